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

    public void setOpenEmptyDataStyle(boolean openEmptyDataStyle) {
        this.openEmptyDataStyle = openEmptyDataStyle;
    }

    public boolean isCustomEmptyDataStyle() {
        return customEmptyDataStyle;
    }

    public void setCustomEmptyDataStyle(boolean customEmptyDataStyle) {
        this.customEmptyDataStyle = customEmptyDataStyle;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public Image getEmptyDataImage() {
        return emptyDataImage;
    }

    public void setEmptyDataImage(Image emptyDataImage) {
        this.emptyDataImage = emptyDataImage;
    }
}
