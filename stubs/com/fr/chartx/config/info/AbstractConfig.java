package com.fr.chartx.config.info;

import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLable;

/**
 * Stand-in for the maker's base of one block of a chart's usage record (title, legend, ...).
 */
public abstract class AbstractConfig implements XMLable, Cloneable {

    /** Puts this block's entries into the shared record object. */
    public abstract void toJSONObject(JSONObject js);

    @Override
    public abstract AbstractConfig clone();
}
