package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.DataFilterProperties;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's field collection whose series may be filtered.
 */
public abstract class AbstractColumnFieldCollectionWithSeries extends AbstractColumnFieldCollection {

    private DataFilterProperties filterProperties;

    public void setFilterProperties(DataFilterProperties filterProperties) {
        this.filterProperties = filterProperties;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "SeriesFilter".equals(reader.getTagName())) {
            filterProperties = reader.readXMLObject(new DataFilterProperties());
            return;
        }
        super.readXML(reader);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        if (filterProperties != null) {
            writer.startTAG("SeriesFilter");
            filterProperties.writeXML(writer);
            writer.end();
        }
    }
}
