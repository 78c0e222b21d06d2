package com.fr.chartx.result.fieldID;

import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.diff.MultiCategoryColumnFieldCollection;
import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's processor naming the ids of category, series and value fields.
 */
public class MultiCategoryFieldIDResultProcessor extends SeriesValueFieldIDResultProcessor {

    @Override
    protected void addFieldIDs(JSONObject jo, AbstractColumnFieldCollection collection) {
        super.addFieldIDs(jo, collection);
        if (collection instanceof MultiCategoryColumnFieldCollection) {
            jo.put("category", ids(((MultiCategoryColumnFieldCollection) collection).getCategoryList()));
        }
    }
}
