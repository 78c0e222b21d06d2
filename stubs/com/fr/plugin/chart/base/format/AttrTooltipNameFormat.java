package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's name item of a chart label or tooltip.
 */
public class AttrTooltipNameFormat extends AttrTooltipFormat {

    public AttrTooltipNameFormat() {
        this("AttrTooltipNameFormat", "name", "this.name");
    }

    /** A name-like item of its own tag, name and point property. */
    protected AttrTooltipNameFormat(String xmlTag, String formatName, String jsProperty) {
        super(xmlTag, formatName, jsProperty);
    }
}
