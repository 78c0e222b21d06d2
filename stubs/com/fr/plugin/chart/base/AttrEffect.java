package com.fr.plugin.chart.base;

import com.fr.chart.base.AttrTagCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's flashing (animation) effect condition of points.
 */
public class AttrEffect extends AttrTagCondition {

    public static final String XML_TAG = "AttrEffect";

    private final double defaultPeriod;
    private boolean enabled = false;
    private double period;

    public AttrEffect() {
        this(XML_TAG, 3.2);
    }

    /** An effect kept under the given tag, starting from the given period. */
    protected AttrEffect(String tag, double defaultPeriod) {
        super(tag);
        this.defaultPeriod = defaultPeriod;
        this.period = defaultPeriod;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public double getPeriod() {
        return period;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("enabled", enabled);
        jo.put("period", period);
        return jo;
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("enabled", enabled).attr("period", period);
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        enabled = reader.getAttrAsBoolean("enabled", false);
        period = reader.getAttrAsDouble("period", defaultPeriod);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        AttrEffect o = (AttrEffect) obj;
        return enabled == o.enabled
                && period == o.period;
    }
}
