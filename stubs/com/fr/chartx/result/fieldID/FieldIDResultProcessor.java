package com.fr.chartx.result.fieldID;

import com.fr.chartx.data.CellDataDefinition;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.DataSetDefinition;
import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.ColumnField;
import com.fr.chartx.result.ResultProcessor;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the maker's base of the processors that name the ids of a definition's data
 * fields for the page: each kind puts its fields' ids under their roles.
 */
public abstract class FieldIDResultProcessor implements ResultProcessor<JSONObject> {

    @Override
    public JSONObject process(ChartDataDefinitionProvider definition) {
        JSONObject jo = new JSONObject();
        AbstractColumnFieldCollection collection = null;
        if (definition instanceof DataSetDefinition) {
            collection = ((DataSetDefinition) definition).getColumnFieldCollection();
        } else if (definition instanceof CellDataDefinition) {
            collection = ((CellDataDefinition) definition).getColumnFieldCollection();
        }
        if (collection != null) {
            addFieldIDs(jo, collection);
        }
        return jo;
    }

    /** Puts the ids of the collection's fields under their roles. */
    protected abstract void addFieldIDs(JSONObject jo, AbstractColumnFieldCollection collection);

    protected static String id(ColumnField field) {
        return field == null ? null : field.uuid();
    }

    protected static JSONArray ids(List<ColumnField> fields) {
        JSONArray array = new JSONArray();
        for (ColumnField field : fields) {
            array.put(field.uuid());
        }
        return array;
    }
}
