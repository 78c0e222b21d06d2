package com.fr.page;

import java.io.OutputStream;

/**
 * Stand-in for the maker's writer of pages as XML for the print client.
 */
public interface PageXmlProvider {

    /** Writes the page as XML to the stream. */
    void xmlizable(ReportPageProvider page, OutputStream out, boolean isShowAsImage) throws Exception;

    /** Writes the printables of single pages as XML to the stream. */
    void xmlizable4SinglePage(BaseSinglePagePrintable[] printables, OutputStream out) throws Exception;
}
