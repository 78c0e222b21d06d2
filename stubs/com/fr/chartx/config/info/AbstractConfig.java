package com.fr.chartx.config.info;

import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLable;

/**
 * Stand-in for the maker's base of one block of a chart's usage record (title, legend, ...).
 */
public abstract class AbstractConfig implements XMLable, Cloneable {

    /** Puts this block's entries into the shared record object. */
    public abstract void toJSONObject(JSONObject js);

    /** A field-by-field copy; blocks holding mutable parts copy those too. */
    @Override
    public AbstractConfig clone() {
        try {
            return (AbstractConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
