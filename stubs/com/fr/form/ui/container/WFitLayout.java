package com.fr.form.ui.container;

/**
 * Stand-in for the maker's adaptive layout of a form body.
 */
public class WFitLayout extends WLayout {

    private WBodyLayoutType bodyLayoutType = WBodyLayoutType.FIT;

    private int compState;

    private int fontScale;

    public WBodyLayoutType getBodyLayoutType() {
        return bodyLayoutType;
    }

    /** How the components adapt to the browser. */
    public int getCompState() {
        return compState;
    }

    public int getFontScale() {
        return fontScale;
    }
}
