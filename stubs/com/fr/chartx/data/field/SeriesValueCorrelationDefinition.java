package com.fr.chartx.data.field;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's series and value settings of a chart: the series/value field pairs,
 * whether values come from fields, and the series filter.
 */
public class SeriesValueCorrelationDefinition implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "SeriesValueCorrelationDefinition";

    private List<SeriesValueField> seriesValueFieldList = new ArrayList<SeriesValueField>();
    private boolean customFieldValue;
    private DataFilterProperties filterProperties;

    public List<SeriesValueField> getSeriesValueFieldList() {
        return seriesValueFieldList;
    }

    public boolean isCustomFieldValue() {
        return customFieldValue;
    }

    public void setCustomFieldValue(boolean customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public DataFilterProperties getFilterProperties() {
        return filterProperties;
    }

    public void setFilterProperties(DataFilterProperties filterProperties) {
        this.filterProperties = filterProperties;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("customFieldValue", customFieldValue);
        for (SeriesValueField field : seriesValueFieldList) {
            writer.startTAG("SeriesValueField");
            writer.startTAG("series");
            field.getSeries().writeXML(writer);
            writer.end();
            writer.startTAG("value");
            field.getValue().writeXML(writer);
            writer.end();
            writer.end();
        }
        if (filterProperties != null) {
            filterProperties.writeXML(writer);
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            customFieldValue = reader.getAttrAsBoolean("customFieldValue", false);
            seriesValueFieldList = new ArrayList<SeriesValueField>();
        } else if ("SeriesValueField".equals(reader.getTagName())) {
            final SeriesValueField field = new SeriesValueField();
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader r) {
                    if (r.isChildNode() && "series".equals(r.getTagName())) {
                        field.setSeries(r.readXMLObject(new ColumnField()));
                    } else if (r.isChildNode() && "value".equals(r.getTagName())) {
                        field.setValue(r.readXMLObject(new ColumnField()));
                    }
                }
            });
            seriesValueFieldList.add(field);
        } else if (DataFilterProperties.XML_TAG.equals(reader.getTagName())) {
            filterProperties = reader.readXMLObject(new DataFilterProperties());
        }
    }

    @Override
    public SeriesValueCorrelationDefinition clone() throws CloneNotSupportedException {
        SeriesValueCorrelationDefinition c = (SeriesValueCorrelationDefinition) super.clone();
        c.seriesValueFieldList = new ArrayList<SeriesValueField>();
        for (SeriesValueField field : seriesValueFieldList) {
            c.seriesValueFieldList.add(field.clone());
        }
        c.filterProperties = filterProperties == null ? null : filterProperties.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SeriesValueCorrelationDefinition
                && customFieldValue == ((SeriesValueCorrelationDefinition) obj).customFieldValue
                && seriesValueFieldList.equals(((SeriesValueCorrelationDefinition) obj).seriesValueFieldList)
                && ComparatorUtils.equals(filterProperties, ((SeriesValueCorrelationDefinition) obj).filterProperties);
    }

    @Override
    public int hashCode() {
        return seriesValueFieldList.hashCode();
    }
}
