package com.fr.file;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's image value given by its web address.
 */
public class WebImage {

    private final String url;

    public WebImage(String url) {
        this.url = url;
    }

    /** The image's configuration for the page. */
    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("type", "image").put("src", url);
    }
}
