package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's category item of a chart label or tooltip.
 */
public class AttrTooltipCategoryFormat extends AttrTooltipFormat {

    public AttrTooltipCategoryFormat() {
        this("AttrTooltipCategoryFormat", "category", "this.category");
    }

    /** A category-like item of its own tag, name and point property. */
    protected AttrTooltipCategoryFormat(String xmlTag, String formatName, String jsProperty) {
        super(xmlTag, formatName, jsProperty);
    }
}
