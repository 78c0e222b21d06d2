package com.fr.web.core.action2;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Writes a print page of the request's session as an image: the page printing of {@link FsPrintCMD}.
 */
final class PngResourceHelper {

    private PngResourceHelper() {
    }

    /**
     * Writes the page the request names ("pn", "id" of the session "sessionID"): as a PNG image,
     * or as Flash when swf is true.
     */
    static void writePng(HttpServletRequest req, HttpServletResponse res, boolean swf) throws Exception {
        // Only forwards the call: the page choice and the format are handled by
        // FsPrintCMD.printPages.
        FsPrintCMD.printPages(req, res, swf);
    }
}
