package com.fr.chart.base;

import java.awt.Color;

/**
 * Stand-in for the maker's chart constants: the default series colours.
 */
public class ChartConstants {

    /** The default colours of series, in order. */
    public static final Color[] CHART_COLOR_ARRAY = {
            new Color(99, 178, 238), new Color(118, 218, 145), new Color(248, 203, 127),
            new Color(248, 149, 136), new Color(124, 214, 207), new Color(145, 146, 171),
            new Color(120, 152, 225), new Color(239, 166, 102), new Color(237, 221, 134),
            new Color(153, 135, 206)
    };
}
