package com.fr.form.ui;

/**
 * Stand-in for the maker's configuration of widget resources (the icon set).
 */
public class WidgetInfoConfig {

    private static final WidgetInfoConfig INSTANCE = new WidgetInfoConfig();

    private final IconManager iconManager = new IconManager();

    public static WidgetInfoConfig getInstance() {
        return INSTANCE;
    }

    public IconManager getIconManager() {
        return iconManager;
    }
}
