package com.fr.web.core;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.SessionProvider;
import com.fr.stable.web.WebContextProvider;

import java.util.Locale;

/**
 * What a session knows of the request that opened it: the session id, the browser and the title
 * the page is shown under.
 */
public class WebContext implements WebContextProvider {

    /**
     * Fixed at creation; the JSON config always carries these three values.
     */
    private final String sessionID;
    private final String browser;
    private final String title;
    private SessionProvider session;

    /**
     * The values are kept as given; none is checked.
     */
    public WebContext(String sessionID, String browser, String title) {
        this.sessionID = sessionID;
        this.browser = browser;
        this.title = title;
    }

    @Override
    public String getSessionID() {
        return sessionID;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** The client's address: the opening request does not give it to the context, so null. */
    @Override
    public String getAddress() {
        return null;
    }

    /** The viewer's user name: the opening request does not give it to the context, so null. */
    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void setSession(SessionProvider session) {
        this.session = session;
    }

    @Override
    public void createJSONConfig(Locale locale, JSONObject jo) throws JSONException {
        // Adds the three keys sessionID, browser and title to jo in place.
        jo.put("sessionID", sessionID).put("browser", browser).put("title", title);
    }
}
