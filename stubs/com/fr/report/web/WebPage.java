package com.fr.report.web;

import com.fr.js.JavaScript;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's settings of the paged view: whether pages show centred, and the
 * scripts listening to the page's events.
 */
public class WebPage {

    private boolean viewAtCenter;
    private final List<String> eventNames = new ArrayList<String>();
    private final List<JavaScript> actions = new ArrayList<JavaScript>();

    public boolean isViewAtCenter() {
        return viewAtCenter;
    }

    /** The listeners as {eventName, action} objects; null when there are none. */
    public JSONArray createJSONListener(Repository repo) {
        if (actions.isEmpty()) {
            return null;
        }
        JSONArray listeners = new JSONArray();
        for (int i = 0; i < actions.size(); i++) {
            JSONObject listener = new JSONObject();
            listener.put("eventName", eventNames.get(i));
            listener.put("action", actions.get(i).createJS(repo));
            listeners.put(listener);
        }
        return listeners;
    }
}
