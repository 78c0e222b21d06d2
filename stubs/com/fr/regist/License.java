package com.fr.regist;

import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's licence object. Nothing in this build implements it:
 * {@link FRCoreContext} never holds a licence.
 */
public interface License {

    boolean isOnTrial();

    /** The licence's terms as JSON. */
    JSONObject getJSONObject();

    int maxDataConnectionLevel();

    int maxConcurrencyLevel();

    int maxDecisionUserLevel();

    int maxMobileUserLevel();

    int maxReportletLevel();

    String getMacAddress();

    String getUUID();

    String getAppName();

    String getAppContent();
}
