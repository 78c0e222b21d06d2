package com.fr.io.core;

import com.fr.page.ClippedPageProvider;
import com.fr.page.ReportPageProvider;

/**
 * Stand-in for the maker's export helpers.
 */
public class ExporterUtils {

    private ExporterUtils() {
    }

    /**
     * The page as a clipped page of cells, or null when it is not one.
     */
    public static ClippedPageProvider support(ReportPageProvider page) {
        return page instanceof ClippedPageProvider ? (ClippedPageProvider) page : null;
    }
}
