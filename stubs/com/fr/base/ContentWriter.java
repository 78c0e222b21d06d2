package com.fr.base;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's writer of a form's content into a response.
 */
public interface ContentWriter {

    void formWriteContentAction(HttpServletRequest request, HttpServletResponse response, String sessionID);

    /** The writer used when no other is registered: writes nothing. */
    ContentWriter EMPTY = new ContentWriter() {
        @Override
        public void formWriteContentAction(HttpServletRequest request, HttpServletResponse response, String sessionID) {
        }
    };
}
