package com.fr.chartx.data;

import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's data definition whose data fills a collection of column fields.
 */
public abstract class ColumnFieldDataDefinition extends AbstractDataDefinitionToResult {

    private AbstractColumnFieldCollection columnFieldCollection;

    public AbstractColumnFieldCollection getColumnFieldCollection() {
        return columnFieldCollection;
    }

    public void setColumnFieldCollection(AbstractColumnFieldCollection columnFieldCollection) {
        this.columnFieldCollection = columnFieldCollection;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "ColumnFieldCollection".equals(reader.getTagName())) {
            columnFieldCollection = (AbstractColumnFieldCollection) GeneralXMLTools.readXMLable(reader);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        GeneralXMLTools.writeXMLable(writer, columnFieldCollection, "ColumnFieldCollection");
    }

    @Override
    public ColumnFieldDataDefinition clone() throws CloneNotSupportedException {
        ColumnFieldDataDefinition c = (ColumnFieldDataDefinition) super.clone();
        c.columnFieldCollection = columnFieldCollection == null ? null : columnFieldCollection.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass()
                && ComparatorUtils.equals(columnFieldCollection, ((ColumnFieldDataDefinition) obj).columnFieldCollection);
    }

    @Override
    public int hashCode() {
        return columnFieldCollection == null ? 0 : columnFieldCollection.hashCode();
    }
}
