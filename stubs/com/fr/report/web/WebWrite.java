package com.fr.report.web;

/**
 * Stand-in for the maker's settings of the data-entry view: where the sheet tabs go and whether
 * widgets show.
 */
public class WebWrite {

    /** The sheet tabs' place when nothing is configured. */
    private int sheetPosition = 3;
    private boolean showWidgets = true;

    public int getSheetPosition() {
        return sheetPosition;
    }

    public boolean isShowWidgets() {
        return showWidgets;
    }

    private boolean viewAtLeft;

    /** Whether the data-entry page is shown at the left (else centred). */
    public boolean isViewAtLeft() {
        return viewAtLeft;
    }
}
