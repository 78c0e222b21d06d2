package com.fr.general;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's background of a cell, chart or page.
 */
public abstract class Background implements Cloneable, java.io.Serializable {

    /** The background as the JSON the page draws it from. */
    public abstract JSONObject toJSONObject() throws JSONException;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Paints the background into the shape; this base draws nothing, the kinds that have
     * something to draw do.
     */
    public void paint(java.awt.Graphics g, java.awt.Shape shape) {
    }

    /** The background's configuration for the page, for the request's repository. */
    public JSONObject toJSONObject(com.fr.stable.web.Repository repository) throws JSONException {
        return toJSONObject();
    }

    /** The background's configuration for a cell of the size. */
    public JSONObject toJSONObject(com.fr.stable.web.Repository repository, java.awt.Dimension dimension) throws JSONException {
        return toJSONObject(repository);
    }
}
