package com.fr.chartx.result.fieldID;

import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.diff.StructureColumnFieldCollection;
import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's processor naming the ids of a structure chart's node fields.
 */
public class StructureFieldIDResultProcessor extends FieldIDResultProcessor {

    @Override
    protected void addFieldIDs(JSONObject jo, AbstractColumnFieldCollection collection) {
        if (!(collection instanceof StructureColumnFieldCollection)) {
            return;
        }
        StructureColumnFieldCollection c = (StructureColumnFieldCollection) collection;
        jo.put("nodeId", id(c.getNodeId())).put("nodeName", id(c.getNodeName()))
                .put("nodeValue", id(c.getNodeValue())).put("parentId", id(c.getParentId()));
    }
}
