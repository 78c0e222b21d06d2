package com.fr.chartx.result.fieldID;

import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.diff.BubbleColumnField;
import com.fr.chartx.data.field.diff.BubbleColumnFieldCollection;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's processor naming the ids of series, x, y (and size) fields.
 */
public class SeriesXYValueFieldIDResultProcessor extends FieldIDResultProcessor {

    @Override
    protected void addFieldIDs(JSONObject jo, AbstractColumnFieldCollection collection) {
        if (!(collection instanceof BubbleColumnFieldCollection)) {
            return;
        }
        JSONArray series = new JSONArray();
        JSONArray x = new JSONArray();
        JSONArray y = new JSONArray();
        JSONArray size = new JSONArray();
        for (BubbleColumnField field : ((BubbleColumnFieldCollection) collection).getList()) {
            series.put(id(field.getSeriesName()));
            x.put(id(field.getXField()));
            y.put(id(field.getYField()));
            size.put(id(field.getSizeField()));
        }
        jo.put("series", series).put("x", x).put("y", y).put("size", size);
    }
}
