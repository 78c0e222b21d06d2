package com.fr.form.stable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's default way of showing a form. Laying out and writing forms is the
 * form engine's work, which this build does not carry.
 */
public class DefaultFormActor implements FormActor {

    private static final DefaultFormActor INSTANCE = new DefaultFormActor();

    public static DefaultFormActor getInstance() {
        return INSTANCE;
    }

    @Override
    public void dealWithFormData(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        throw new UnsupportedOperationException("Showing a form needs the form engine.");
    }
}
