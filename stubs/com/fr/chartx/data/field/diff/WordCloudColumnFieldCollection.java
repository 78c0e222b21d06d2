package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.ColumnField;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's fields of a word cloud: word name and value, and the target name.
 */
public class WordCloudColumnFieldCollection extends AbstractColumnFieldCollection {

    private String targetName;
    @KeyField
    private ColumnField wordName = new ColumnField();
    private ColumnField wordValue = new ColumnField();

    public void setTargetName(Object targetName) {
        this.targetName = targetName == null ? null : targetName.toString();
    }

    public ColumnField getWordName() {
        return wordName;
    }

    public ColumnField getWordValue() {
        return wordValue;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "WordCloudAttr".equals(reader.getTagName())) {
            targetName = reader.getAttrAsString("targetName", null);
            return;
        }
        super.readXML(reader);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("WordCloudAttr").attr("targetName", targetName).end();
        super.writeXML(writer);
    }
}
