package com.fr.form.ui;

/**
 * Stand-in for the maker's store of the widgets defined once on the server, by name.
 */
public class WidgetManager {

    private static final WidgetManager INSTANCE = new WidgetManager();

    public static WidgetManager getProviderInstance() {
        return INSTANCE;
    }

    /** The server widget of that name: none are defined in this build, so null. */
    public WidgetConfig getWidgetConfig(String name) {
        return null;
    }

    /**
     * A widget defined on the server.
     */
    public interface WidgetConfig {

        /** A new widget made from the definition. */
        Widget toWidget();
    }

    /** The widget icon set. */
    public IconManager getIconManager() {
        return WidgetInfoConfig.getInstance().getIconManager();
    }
}
