package com.fr.report.web;

import com.fr.json.JSONArray;
import com.fr.stable.web.Repository;

/**
 * Stand-in for the maker's settings of the paged view: whether pages show centred, and the
 * scripts listening to the page's events. Nothing configures them in this build.
 */
public class WebPage {

    /** Whether pages show centred: not configured, so no. */
    public boolean isViewAtCenter() {
        return false;
    }

    /** The listeners as {eventName, action} objects: there are none, so null. */
    public JSONArray createJSONListener(Repository repo) {
        return null;
    }
}
