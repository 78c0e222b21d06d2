package com.fr.data;

import com.fr.json.JSONObject;
import com.fr.stable.script.CalculatorKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's feedback of a database commit: the values the commit hands back (such as generated keys), by name.
 */
public class DBFeedback {

    /** Key under which a calculator holds the feedback of the commit. */
    public static final CalculatorKey KEY = CalculatorKey.createKey("$$db_feedback");

    private final Map<String, Object> feedbackMap = new HashMap<String, Object>();

    public Map<String, Object> getFeedbackMap() {
        return feedbackMap;
    }

    public JSONObject toJSON() {
        return new JSONObject(feedbackMap);
    }
}
