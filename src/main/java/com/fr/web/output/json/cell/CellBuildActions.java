package com.fr.web.output.json.cell;

import com.fr.web.output.json.JSONOutlet.ApiVersion;
import com.fr.web.output.json.JSONOutlet.JsonOutletType;

/**
 * Registers with {@link JSONCellOutletFactory} the steps that write a cell as JSON, for each kind
 * of JSON outlet and API version: place and spans, style, hyperlinks and value. From
 * {@link ApiVersion#IMAGE_URL} on, image values are written as links instead of inline data.
 */
public final class CellBuildActions {

    /**
     * Here the value is written by PageCellValueBuildAction, the original form.
     */
    private static final Class[] ORIGINAL_ACTIONS = {
            CellColRowBuildAction.class, CellStyleBuildAction.class,
            CellNameHyperlinkGroupBuildAction.class, PageCellValueBuildAction.class
    };

    /**
     * The same steps, except that the value step is PageCellValueBuildV2Action, which writes
     * images as links.
     */
    private static final Class[] IMAGE_URL_ACTIONS = {
            CellColRowBuildAction.class, CellStyleBuildAction.class,
            CellNameHyperlinkGroupBuildAction.class, PageCellValueBuildV2Action.class
    };

    private CellBuildActions() {
    }

    /** Registers the build actions; registering again replaces them with the same. */
    public static void register() {
        // Every outlet type gets all three versions; IMAGE_URL_2 reuses the IMAGE_URL steps.
        for (JsonOutletType type : JsonOutletType.values()) {
            JSONCellOutletFactory.registerBuildActions(type, ApiVersion.ORIGINAL, ORIGINAL_ACTIONS);
            JSONCellOutletFactory.registerBuildActions(type, ApiVersion.IMAGE_URL, IMAGE_URL_ACTIONS);
            JSONCellOutletFactory.registerBuildActions(type, ApiVersion.IMAGE_URL_2, IMAGE_URL_ACTIONS);
        }
    }
}
