package com.fr.plugin.chart.map.attr;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's tooltip condition of a map: one tooltip each for areas, points and lines.
 */
public class AttrMapTooltip extends DataSeriesCondition {

    public static final String XML_TAG = "AttrMapTooltip";

    private AttrTooltip areaTooltip = new AttrTooltip();
    private AttrTooltip pointTooltip = new AttrTooltip();
    private AttrTooltip lineTooltip = new AttrTooltip();

    public AttrTooltip getAreaTooltip() {
        return areaTooltip;
    }

    public AttrTooltip getPointTooltip() {
        return pointTooltip;
    }

    public AttrTooltip getLineTooltip() {
        return lineTooltip;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        return JSONObject.create().put("areaTooltip", areaTooltip.toJSONObject(repository))
                .put("pointTooltip", pointTooltip.toJSONObject(repository))
                .put("lineTooltip", lineTooltip.toJSONObject(repository));
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        write(writer, "areaTooltip", areaTooltip);
        write(writer, "pointTooltip", pointTooltip);
        write(writer, "lineTooltip", lineTooltip);
        writer.end();
    }

    private static void write(XMLPrintWriter writer, String tag, AttrTooltip tooltip) {
        writer.startTAG(tag);
        tooltip.writeXML(writer);
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        String tag = reader.getTagName();
        final AttrTooltip target = "areaTooltip".equals(tag) ? areaTooltip : "pointTooltip".equals(tag) ? pointTooltip
                : "lineTooltip".equals(tag) ? lineTooltip : null;
        if (target != null) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader r) {
                    if (r.isChildNode() && AttrTooltip.XML_TAG.equals(r.getTagName())) {
                        r.readXMLObject(target);
                    }
                }
            });
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AttrMapTooltip c = (AttrMapTooltip) super.clone();
        c.areaTooltip = (AttrTooltip) areaTooltip.clone();
        c.pointTooltip = (AttrTooltip) pointTooltip.clone();
        c.lineTooltip = (AttrTooltip) lineTooltip.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AttrMapTooltip && ComparatorUtils.equals(areaTooltip, ((AttrMapTooltip) obj).areaTooltip)
                && ComparatorUtils.equals(pointTooltip, ((AttrMapTooltip) obj).pointTooltip)
                && ComparatorUtils.equals(lineTooltip, ((AttrMapTooltip) obj).lineTooltip);
    }

    @Override
    public int hashCode() {
        return areaTooltip.hashCode();
    }
}
