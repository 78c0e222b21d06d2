package com.fr.form.ui;

import com.fr.base.Icon;

/**
 * Stand-in for the maker's set of widget icons, by name. Icons are installed with the designer's
 * resources, which this build does not carry, so the set is empty.
 */
public class IconManager {

    /** A copy of the icon of that name: the set is empty, so null. */
    public Icon getIcon(String name) throws CloneNotSupportedException {
        return null;
    }

    /** The CSS name the page shows the icon under: the set is empty, so null. */
    public String getCssInfo(String name, String servletURL) {
        return null;
    }
}
