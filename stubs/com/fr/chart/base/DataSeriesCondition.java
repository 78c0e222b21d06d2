package com.fr.chart.base;

import com.fr.chart.ChartWebParaProvider;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLable;

/**
 * Stand-in for the maker's base of a chart condition attribute (colour, line, label, ...).
 */
public abstract class DataSeriesCondition implements XMLable, Cloneable, java.io.Serializable {

    /** The attribute as the JSON the page reads. */
    public abstract JSONObject toJSONObject(Repository repository) throws JSONException;

    /** The type name the page knows the condition by. */
    public abstract String getConditionType();

    /** Adds this attribute to the series' web config; attributes with none add nothing. */
    public void addAttributeConfig(ChartWebParaProvider webPara, JSONObject jsonObject) throws JSONException {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
