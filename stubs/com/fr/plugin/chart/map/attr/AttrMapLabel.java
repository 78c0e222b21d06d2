package com.fr.plugin.chart.map.attr;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.base.AttrLabel;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's label condition of a map: one label for areas and one for points.
 */
public class AttrMapLabel extends DataSeriesCondition {

    public static final String XML_TAG = "AttrMapLabel";

    private AttrLabel areaLabel = new AttrLabel();
    private AttrLabel pointLabel = new AttrLabel();

    public AttrLabel getAreaLabel() {
        return areaLabel;
    }

    public AttrLabel getPointLabel() {
        return pointLabel;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        return JSONObject.create().put("areaLabel", areaLabel.toJSONObject(repository))
                .put("pointLabel", pointLabel.toJSONObject(repository));
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        writer.startTAG("areaLabel");
        areaLabel.writeXML(writer);
        writer.end();
        writer.startTAG("pointLabel");
        pointLabel.writeXML(writer);
        writer.end();
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        final AttrLabel target = "areaLabel".equals(reader.getTagName()) ? areaLabel
                : "pointLabel".equals(reader.getTagName()) ? pointLabel : null;
        if (target != null) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader r) {
                    if (r.isChildNode() && AttrLabel.XML_TAG.equals(r.getTagName())) {
                        r.readXMLObject(target);
                    }
                }
            });
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AttrMapLabel c = (AttrMapLabel) super.clone();
        c.areaLabel = (AttrLabel) areaLabel.clone();
        c.pointLabel = (AttrLabel) pointLabel.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AttrMapLabel && ComparatorUtils.equals(areaLabel, ((AttrMapLabel) obj).areaLabel)
                && ComparatorUtils.equals(pointLabel, ((AttrMapLabel) obj).pointLabel);
    }

    @Override
    public int hashCode() {
        return areaLabel.hashCode();
    }
}
