package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's fields of a chart that names its target, kept in an attribute tag of the chart's own name.
 */
public abstract class TargetNameColumnFieldCollection extends AbstractColumnFieldCollection {

    private final String attrTag;
    private String targetName;

    protected TargetNameColumnFieldCollection(String attrTag) {
        this.attrTag = attrTag;
    }

    public void setTargetName(Object targetName) {
        this.targetName = targetName == null ? null : targetName.toString();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && attrTag.equals(reader.getTagName())) {
            targetName = reader.getAttrAsString("targetName", null);
            return;
        }
        super.readXML(reader);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(attrTag).attr("targetName", targetName).end();
        super.writeXML(writer);
    }
}
