package com.fr.chartx.config.info;

import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's block of a chart's usage record made of named string entries, under its own tag.
 */
public abstract class EntriesConfig extends AbstractConfig {

    private final String tag;
    private Map<String, String> entries = new LinkedHashMap<String, String>();

    protected EntriesConfig(String tag) {
        this.tag = tag;
    }

    @Override
    public void toJSONObject(JSONObject js) {
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            js.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(tag);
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
    public EntriesConfig clone() {
        EntriesConfig c = (EntriesConfig) super.clone();
        c.entries = new LinkedHashMap<String, String>(entries);
        return c;
    }
}
