package com.fr.page;

import com.fr.stable.unit.UNIT;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's single page of a report.
 */
public interface ReportPageProvider {

    /**
     * The same page laid out at the given resolution (dots per inch).
     */
    ReportPageProvider deriveResolution(int resolution);

    ReportSettingsProvider getReportSettings();

    int getWebPageWidth();

    int getWebPageHeight();

    Object clone() throws CloneNotSupportedException;

    void setCurrentPageNumber(int pageNumber);

    void setTotalPages(int totalPages);

    UNIT getPaperWidth();

    UNIT getPaperHeight();

    UNIT getMarginLeft();

    UNIT getMarginRight();

    UNIT getMarginTop();

    UNIT getMarginBottom();

    int getCurrentPageNumber();

    int getTotalPages();

    /** The number the first page is shown with. */
    int getFirstPage();

    /**
     * The header of a kind of page (0 default, 1 first, 3 odd, 4 even), or null.
     */
    ReportHFProvider getHeader(int type);

    /**
     * The footer of a kind of page (0 default, 1 first, 3 odd, 4 even), or null.
     */
    ReportHFProvider getFooter(int type);

    /** The page painted as an image. */
    BufferedImage toImage();

    /** Writes the page's number and count into the JSON. */
    void writePageIndex(com.fr.json.JSONObject json) throws com.fr.json.JSONException;

    /** The header of this page, or null. */
    ReportHFProvider getHeader();

    /** The footer of this page, or null. */
    ReportHFProvider getFooter();

    /** The clipped parts the page is made of. */
    ClippedPageProvider[] getPages();

    /** The report's page settings (freeze, ...), or null. */
    ReportPageAttrProvider getReportPageAttr();
}
