package com.fr.web.output.adapter;

import com.fr.json.JSONArray;

/**
 * A style seen as the list of its CSS classes.
 */
public interface StyleAdapter {

    /** The CSS classes, each once. */
    JSONArray getClassArray();
}
