package com.fr.base.background;

import com.fr.general.Background;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;

import java.awt.Image;

/**
 * Stand-in for the maker's texture background; no texture painter: it holds no image.
 */
public class TextureBackground extends Background {

    public Image getImage() {
        return null;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return JSONObject.create().put("type", "texture");
    }
}
