package com.fr.base;

import java.awt.Image;

/**
 * Stand-in for the maker's server setting of how charts without data look: on or off, a custom image and its sizing.
 */
public class ChartEmptyDataStyleConf {

    private static final ChartEmptyDataStyleConf INSTANCE = new ChartEmptyDataStyleConf();

    private boolean openEmptyDataStyle;
    private boolean customEmptyDataStyle;
    private boolean adjust = true;
    private Image emptyDataImage;

    public static ChartEmptyDataStyleConf getInstance() {
        return INSTANCE;
    }

    public boolean isOpenEmptyDataStyle() {
        return openEmptyDataStyle;
    }

    public boolean isCustomEmptyDataStyle() {
        return customEmptyDataStyle;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public Image getEmptyDataImage() {
        return emptyDataImage;
    }
}
