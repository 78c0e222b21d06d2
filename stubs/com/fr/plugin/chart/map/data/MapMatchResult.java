package com.fr.plugin.chart.map.data;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's custom matching of data names to map area names.
 */
public class MapMatchResult implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "MapMatchResult";

    private Map<String, String> customResult;

    public Map<String, String> getCustomResult() {
        return customResult;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        if (customResult != null) {
            for (Map.Entry<String, String> entry : customResult.entrySet()) {
                writer.startTAG("Match").attr("name", entry.getKey()).attr("area", entry.getValue()).end();
            }
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Match".equals(reader.getTagName())) {
            if (customResult == null) {
                customResult = new LinkedHashMap<String, String>();
            }
            customResult.put(reader.getAttrAsString("name", ""), reader.getAttrAsString("area", ""));
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MapMatchResult c = (MapMatchResult) super.clone();
        c.customResult = customResult == null ? null : new LinkedHashMap<String, String>(customResult);
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MapMatchResult && (customResult == null ? ((MapMatchResult) obj).customResult == null
                : customResult.equals(((MapMatchResult) obj).customResult));
    }

    @Override
    public int hashCode() {
        return customResult == null ? 0 : customResult.hashCode();
    }
}
