package com.fr.base.background;

import com.fr.general.Background;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;

/**
 * Stand-in for the maker's background helpers.
 */
public final class BackgroundUtils {

    private BackgroundUtils() {
    }

    /** The background's configuration for the page; an empty object for none. */
    public static JSONObject jsonBackground(Background background, Repository repo) throws JSONException {
        return background == null ? new JSONObject() : background.toJSONObject(repo);
    }
}
