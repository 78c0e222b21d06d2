package com.fr.chart.base;

import com.fr.base.ChartColorMatching;
import com.fr.base.ChartPreStyleConfig;

import java.awt.Color;

/**
 * Stand-in for the maker's chart helpers for preset colour schemes.
 */
public class ChartUtils {

    /** The fill style of the server's current preset, or the default (colour style 0) when none is set. */
    public static AttrFillStyle getColorFillStyleInPre() {
        ChartPreStyleConfig config = ChartPreStyleConfig.getInstance();
        Object pre = config.getPreStyle(config.getCurrentStyle());
        if (pre instanceof ChartColorMatching) {
            return chartColorMatching2AttrFillStyle((ChartColorMatching) pre);
        }
        return new AttrFillStyle();
    }

    /** The fill style holding the preset's name and colours: 2 when gradient, else 1. */
    public static AttrFillStyle chartColorMatching2AttrFillStyle(ChartColorMatching matching) {
        AttrFillStyle style = new AttrFillStyle();
        style.setFillStyleName(matching.getId());
        style.setColorStyle(matching.getGradient() ? 2 : 1);
        for (Color color : matching.getColorList()) {
            style.addColor(color);
        }
        return style;
    }
}
