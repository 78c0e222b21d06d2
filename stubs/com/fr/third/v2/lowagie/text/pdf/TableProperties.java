package com.fr.third.v2.lowagie.text.pdf;

import java.util.Map;

/**
 * Stand-in for the repackaged PDF library's attributes of an HTML table: border, spacing,
 * padding, background and border collapse.
 */
public class TableProperties {

    private BorderStyle borderStyle = new BorderStyle();

    private float cellspacing;

    private float cellpadding;

    private boolean collapse;

    private Map<String, String> background;

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public float getCellspacing() {
        return cellspacing;
    }

    public float getCellpadding() {
        return cellpadding;
    }

    public boolean isCollapse() {
        return collapse;
    }

    /**
     * The CSS background properties by name ("background-color", ...), or null when none.
     */
    public Map<String, String> getBackground() {
        return background;
    }

    /**
     * The table's own attributes as HTML, each followed by a space, e.g. "border='1' ".
     */
    public String toHtmlString() {
        StringBuilder sb = new StringBuilder();
        sb.append("border='").append(borderStyle.getBorderWidth()).append("' ");
        sb.append("cellspacing='").append(cellspacing).append("' ");
        sb.append("cellpadding='").append(cellpadding).append("' ");
        return sb.toString();
    }
}
