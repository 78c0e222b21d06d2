package com.fr.form.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's store of the widgets defined once on the server, by name.
 */
public class WidgetManager {

    private static final WidgetManager INSTANCE = new WidgetManager();

    private final Map<String, WidgetConfig> widgetConfigs = new ConcurrentHashMap<String, WidgetConfig>();

    public static WidgetManager getProviderInstance() {
        return INSTANCE;
    }

    /** The server widget of that name, or null. */
    public WidgetConfig getWidgetConfig(String name) {
        return name == null ? null : widgetConfigs.get(name);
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
