package com.fr.plugin.chart.map.attr;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's map conditions made of one part per map layer (areas, points, lines), each under its name.
 */
public abstract class MapPartsCondition<T extends DataSeriesCondition> extends DataSeriesCondition {

    private final String tag;
    private final String partTag;
    private Map<String, T> parts = new LinkedHashMap<String, T>();

    /** The condition kept under the tag, its parts under the part tag inside each part's name. */
    protected MapPartsCondition(String tag, String partTag) {
        this.tag = tag;
        this.partTag = partTag;
    }

    protected void addPart(String name, T part) {
        parts.put(name, part);
    }

    protected T getPart(String name) {
        return parts.get(name);
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = JSONObject.create();
        for (Map.Entry<String, T> entry : parts.entrySet()) {
            jo.put(entry.getKey(), entry.getValue().toJSONObject(repository));
        }
        return jo;
    }

    @Override
    public String getConditionType() {
        return tag;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(tag);
        for (Map.Entry<String, T> entry : parts.entrySet()) {
            writer.startTAG(entry.getKey());
            entry.getValue().writeXML(writer);
            writer.end();
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        final T target = parts.get(reader.getTagName());
        if (target != null) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader r) {
                    if (r.isChildNode() && partTag.equals(r.getTagName())) {
                        r.readXMLObject(target);
                    }
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        MapPartsCondition<T> c = (MapPartsCondition<T>) super.clone();
        c.parts = new LinkedHashMap<String, T>();
        for (Map.Entry<String, T> entry : parts.entrySet()) {
            c.parts.put(entry.getKey(), (T) entry.getValue().clone());
        }
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && parts.equals(((MapPartsCondition<?>) obj).parts);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }
}
