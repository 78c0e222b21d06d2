/*
 * Holds the line style of a curve (width, bending and alpha) as a data series condition. It saves
 * itself as an AttrCurve element with one "attr" child carrying the three values, and reads them
 * back from that child. Only the bending value reaches the web JSON, under the key "curvature".
 */
package com.fr.plugin.chart.map.line.condition;

import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.base.DataSeriesCondition;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * 曲线的线型attr：线宽、弯度、透明度
 */
public class AttrCurve extends DataSeriesCondition {
    public static final String XML_TAG = "AttrCurve";

    /**
     * The defaults 0.5, 30 and 100 match the fallbacks in readAttr, so an element with missing
     * attributes reads back the same as a new instance.
     */
    private double lineWidth = 0.5;// 线宽
    private double bending = 30;//弯度
    private double alpha = 100;//透明度

    public AttrCurve() {
    }

    public double getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(double lineWidth) {
        this.lineWidth = lineWidth;
    }

    public double getBending() {
        return bending;
    }

    public void setBending(double bending) {
        this.bending = bending;
    }

    public double getAlpha() {
        return alpha;
    }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }

    @Override
    public void readXML(XMLableReader xmlr) {
        // Only child nodes carry data; the outer AttrCurve tag itself holds no attributes.
        if (xmlr.isChildNode()) {
            readAttr(xmlr);
        }
    }

    protected void readAttr(XMLableReader xmlr) {
        String tagName = xmlr.getTagName();
        // Tags other than "attr" are ignored, so the fields keep their current values.
        if (tagName.equals("attr")) {
            this.setAlpha(xmlr.getAttrAsDouble("alpha", 100.0));
            this.setBending(xmlr.getAttrAsDouble("bending", 30.00));
            this.setLineWidth(xmlr.getAttrAsDouble("lineWidth", 0.5));
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        writeAttr(writer);
        writer.end();
    }

    protected void writeAttr(XMLPrintWriter writer) {
        writer.startTAG("attr");
        writer.attr("lineWidth", lineWidth);
        writer.attr("bending", bending);
        writer.attr("alpha", alpha);
        writer.end();
    }


    public Object clone() throws CloneNotSupportedException {
        // The three values are copied again onto the superclass clone, so the copy carries them
        // whatever that clone does with the fields.
        AttrCurve que = (AttrCurve) super.clone();
        que.setLineWidth(this.getLineWidth());
        que.setBending(this.getBending());
        que.setAlpha(this.getAlpha());
        return que;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares only the three doubles, boxed for ComparatorUtils, and ignores any
        // state held in DataSeriesCondition.
        return obj instanceof AttrCurve
                && ComparatorUtils.equals(((AttrCurve) obj).getLineWidth(), this.getLineWidth())
                && ComparatorUtils.equals(((AttrCurve) obj).getBending(), this.getBending())
                && ComparatorUtils.equals(((AttrCurve) obj).getAlpha(), this.getAlpha());
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        return null;
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void addAttributeConfig(ChartWebParaProvider conditionPara, JSONObject jsonObject) throws JSONException {
        // Line width and alpha are not written here; only bending is exported, renamed to
        // "curvature".
        jsonObject.put("curvature", bending);
    }
}
