package com.fr.form.ui;

import com.fr.base.Icon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's set of widget icons, by name.
 */
public class IconManager {

    private final Map<String, Icon> icons = new ConcurrentHashMap<String, Icon>();

    /** A copy of the icon of that name, or null. */
    public Icon getIcon(String name) throws CloneNotSupportedException {
        Icon icon = name == null ? null : icons.get(name);
        return icon == null ? null : (Icon) icon.clone();
    }

    /** The CSS name the page shows the icon under: its name, when the set holds it; else null. */
    public String getCssInfo(String name, String servletURL) {
        return name != null && icons.containsKey(name) ? name : null;
    }
}
