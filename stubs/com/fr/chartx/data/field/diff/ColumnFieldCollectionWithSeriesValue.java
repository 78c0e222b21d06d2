package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.field.SeriesValueCorrelationDefinition;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's field collection with series/value pairs.
 */
public class ColumnFieldCollectionWithSeriesValue extends AbstractColumnFieldCollectionWithSeries {

    private SeriesValueCorrelationDefinition seriesValueCorrelationDefinition = new SeriesValueCorrelationDefinition();

    public SeriesValueCorrelationDefinition getSeriesValueCorrelationDefinition() {
        return seriesValueCorrelationDefinition;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && SeriesValueCorrelationDefinition.XML_TAG.equals(reader.getTagName())) {
            seriesValueCorrelationDefinition = reader.readXMLObject(new SeriesValueCorrelationDefinition());
            return;
        }
        super.readXML(reader);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        seriesValueCorrelationDefinition.writeXML(writer);
    }
}
