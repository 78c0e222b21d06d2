package com.fr.page;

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
}
