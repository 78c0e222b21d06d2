package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.field.ColumnField;
import com.fr.chartx.data.field.SeriesValueCorrelationDefinition;
import com.fr.chartx.data.field.SeriesValueField;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.List;

/**
 * Stand-in for the maker's field collection with series/value pairs.
 */
public class ColumnFieldCollectionWithSeriesValue extends AbstractColumnFieldCollectionWithSeries {

    private SeriesValueCorrelationDefinition seriesValueCorrelationDefinition = new SeriesValueCorrelationDefinition();

    public SeriesValueCorrelationDefinition getSeriesValueCorrelationDefinition() {
        return seriesValueCorrelationDefinition;
    }

    /**
     * The data fields and each pair's value field, with its series field where the series names
     * come from a column (not custom names).
     */
    @Override
    protected List<ColumnField> allFields() {
        List<ColumnField> list = super.allFields();
        for (SeriesValueField field : seriesValueCorrelationDefinition.getSeriesValueFieldList()) {
            if (!seriesValueCorrelationDefinition.isCustomFieldValue()) {
                list.add(field.getSeries());
            }
            list.add(field.getValue());
        }
        return list;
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
