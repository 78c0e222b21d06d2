package com.fr.js;

import com.fr.stable.ParameterProvider;
import com.fr.stable.web.Repository;

import java.util.Map;

/**
 * Stand-in for the maker's JavaScript interface.
 */
public interface JavaScript {
    /**
     * The parameters of the action, whose values may be formulas.
     */
    ParameterProvider[] getParameterizedConfig();

    ParameterProvider[] getParameters();

    void setParameters(ParameterProvider[] parameters);

    /** Adds the values of the map as parameters of the script. */
    void addParameterMap(Map parameterMap);

    /** Whether the client calculates the report again after the script. */
    void setShouldRecalculate(boolean shouldRecalculate);

    /** The script's JavaScript text for the client. */
    String createJS(Repository repository);

    /** The script's configuration for the page: its kind and its JavaScript text. */
    default com.fr.json.JSONObject createJSONObject(Repository repository) throws com.fr.json.JSONException {
        com.fr.json.JSONObject jo = new com.fr.json.JSONObject();
        jo.put("type", getClass().getSimpleName());
        jo.put("javascript", createJS(repository));
        return jo;
    }
}
