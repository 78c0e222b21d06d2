package com.fr.report.web;

import com.fr.form.ui.ToolBar;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.web.Repository;

/**
 * Stand-in for the maker's holder of one toolbar of the report page.
 */
public class ToolBarManager implements Cloneable {

    private ToolBar toolBar;

    public ToolBarManager() {
        this(new ToolBar());
    }

    public ToolBarManager(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /** A manager of an empty toolbar. */
    public static ToolBarManager createDefaultToolBar() {
        return new ToolBarManager();
    }

    public ToolBar getToolBar() {
        return toolBar;
    }

    /** The toolbar's configuration for the page: the configurations of its widgets. */
    public JSONObject toJSONConfig(Repository repo, Calculator calculator) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; toolBar != null && i < toolBar.getWidgetSize(); i++) {
            items.put(toolBar.getWidget(i).createJSONConfig(repo, calculator, null));
        }
        return new JSONObject().put("items", items);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ToolBarManager cloned = (ToolBarManager) super.clone();
        if (toolBar != null) {
            cloned.toolBar = (ToolBar) toolBar.clone();
        }
        return cloned;
    }
}
