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
}
