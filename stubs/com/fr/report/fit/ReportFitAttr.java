package com.fr.report.fit;

/**
 * Stand-in for the maker's adaptive-display settings of a template or report block.
 */
public class ReportFitAttr {

    private int fitStateInPC;

    private boolean fitFont;

    /** How the content adapts to the browser on a computer. */
    public int fitStateInPC() {
        return fitStateInPC;
    }

    /** Whether fonts scale with the content. */
    public boolean isFitFont() {
        return fitFont;
    }
}
