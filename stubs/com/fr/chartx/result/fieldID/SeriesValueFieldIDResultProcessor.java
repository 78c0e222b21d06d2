package com.fr.chartx.result.fieldID;

import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.SeriesValueField;
import com.fr.chartx.data.field.diff.ColumnFieldCollectionWithSeriesValue;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's processor naming the ids of series and value fields.
 */
public class SeriesValueFieldIDResultProcessor extends FieldIDResultProcessor {

    @Override
    protected void addFieldIDs(JSONObject jo, AbstractColumnFieldCollection collection) {
        if (!(collection instanceof ColumnFieldCollectionWithSeriesValue)) {
            return;
        }
        JSONArray series = new JSONArray();
        JSONArray values = new JSONArray();
        for (SeriesValueField field : ((ColumnFieldCollectionWithSeriesValue) collection)
                .getSeriesValueCorrelationDefinition().getSeriesValueFieldList()) {
            series.put(id(field.getSeries()));
            values.put(id(field.getValue()));
        }
        jo.put("series", series);
        jo.put("value", values);
    }
}
