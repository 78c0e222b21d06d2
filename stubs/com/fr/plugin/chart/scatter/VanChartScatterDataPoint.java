package com.fr.plugin.chart.scatter;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.glyph.VanChartDataPoint;

/**
 * Stand-in for the maker's data point of a scatter chart: its x and y.
 */
public class VanChartScatterDataPoint extends VanChartDataPoint {

    private Number sizeValue;

    public void setSizeValue(Number sizeValue) {
        this.sizeValue = sizeValue;
    }

    /** Puts x (the category) and y (the value). */
    protected void addXYJSON(JSONObject itemJSON) throws JSONException {
        itemJSON.put("x", getCategoryName());
        itemJSON.put("y", isValueIsNull() ? null : (Object) getValue());
        if (sizeValue != null) {
            itemJSON.put("size", sizeValue);
        }
    }

    /** Puts the category and value under the names of ordinary charts (inside combined charts). */
    protected void addNormalXYJSON(JSONObject itemJSON) throws JSONException {
        itemJSON.put("category", getCategoryName());
        itemJSON.put("value", isValueIsNull() ? null : (Object) getValue());
    }
}
