package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.ColumnField;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's fields of a multi-level pie: the level fields, the value and the target name.
 */
public class MultiPieColumnFieldCollection extends AbstractColumnFieldCollection {

    private String targetName;
    @KeyField
    private List<ColumnField> levels = new ArrayList<ColumnField>();
    private ColumnField value = new ColumnField();

    public void setTargetName(Object targetName) {
        this.targetName = targetName == null ? null : targetName.toString();
    }

    public void setLevels(List<ColumnField> levels) {
        this.levels = levels;
    }

    public ColumnField getValue() {
        return value;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "MultiPieAttr".equals(reader.getTagName())) {
            targetName = reader.getAttrAsString("targetName", null);
            return;
        }
        super.readXML(reader);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("MultiPieAttr").attr("targetName", targetName).end();
        super.writeXML(writer);
    }
}
