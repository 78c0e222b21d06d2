package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.ColumnField;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's fields of a structure (tree) chart: node id, name, value and parent id, and the series name.
 */
public class StructureColumnFieldCollection extends AbstractColumnFieldCollection {

    @KeyField
    private ColumnField nodeId = new ColumnField();
    private ColumnField nodeName = new ColumnField();
    private ColumnField nodeValue = new ColumnField();
    @KeyField
    private ColumnField parentId = new ColumnField();
    private String seriesName;

    public ColumnField getNodeId() {
        return nodeId;
    }

    public ColumnField getNodeName() {
        return nodeName;
    }

    public ColumnField getNodeValue() {
        return nodeValue;
    }

    public ColumnField getParentId() {
        return parentId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(Object seriesName) {
        this.seriesName = seriesName == null ? null : seriesName.toString();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "StructureAttr".equals(reader.getTagName())) {
            seriesName = reader.getAttrAsString("seriesName", null);
            return;
        }
        super.readXML(reader);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("StructureAttr").attr("seriesName", seriesName).end();
        super.writeXML(writer);
    }
}
