package com.fr.chartx.config.info;

import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's DataTableConfig block of a chart's usage record: named string entries.
 */
public class DataTableConfig extends AbstractConfig {

    public static final String XML_TAG = "DataTableConfig";

    private Map<String, String> entries = new LinkedHashMap<String, String>();

    @Override
    public void toJSONObject(JSONObject js) {
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            js.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            writer.startTAG("Entry").attr("key", entry.getKey()).attr("value", entry.getValue()).end();
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Entry".equals(reader.getTagName())) {
            entries.put(reader.getAttrAsString("key", ""), reader.getAttrAsString("value", ""));
        }
    }

    @Override
    public DataTableConfig clone() {
        DataTableConfig c = new DataTableConfig();
        c.entries = new LinkedHashMap<String, String>(entries);
        return c;
    }
}
