package com.fr.base.parameter;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.web.Repository;

/**
 * Stand-in for the maker's parameter panel of a template.
 */
public interface ParameterUI {

    /** Adds the panel's description for a mobile client to the JSON object. */
    void createPara4Mobile(Repository repository, Calculator calculator, JSONObject jo) throws JSONException;

    /** The panel's description for the page, built on the given settings. */
    JSONObject executedFormJS(Repository repository, JSONObject config) throws JSONException;
}
