package com.fr.page;

/**
 * Stand-in for the maker's set of pages a report is cut into.
 */
public interface PageSetProvider {

    /** The page at that index, or null past the last one. */
    ReportPageProvider getPage(int index);

    int size();

    /** The page set to export, walked page by page. */
    PageSetProvider traverse4Export();

    /** Frees what the pages hold. */
    void release();
}
