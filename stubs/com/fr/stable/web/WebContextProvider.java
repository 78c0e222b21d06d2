package com.fr.stable.web;

/**
 * Stand-in for the maker's web context of a session: where the viewer is and who they are.
 */
public interface WebContextProvider {

    String getAddress();

    String getUserName();

    /** The id of the session this context belongs to. */
    String getSessionID();

    /** The title the page of the session is shown under, or null. */
    String getTitle();

    /** Links the context to its session. */
    void setSession(SessionProvider session);

    /** Writes what the context knows into the JSON object. */
    void createJSONConfig(java.util.Locale locale, com.fr.json.JSONObject jo) throws com.fr.json.JSONException;
}
