package com.fr.report.enhancement.params.template;

import com.fr.web.core.ActionNoSessionCMD;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's action that looks up a user's favourite parameter sets of a template;
 * the store of favourites is the platform's, which this program does not hold.
 */
public class QueryFavoriteParamsAction extends ActionNoSessionCMD {

    /** Called by its controller's mapping only, so it has no cmd. */
    @Override
    public String getCMD() {
        return null;
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        throw new UnsupportedOperationException("Favourite parameters are kept by the platform.");
    }
}
