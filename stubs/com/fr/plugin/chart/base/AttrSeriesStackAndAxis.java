package com.fr.plugin.chart.base;

import com.fr.chart.base.DataSeriesCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's series stacking and axis condition.
 */
public class AttrSeriesStackAndAxis extends DataSeriesCondition {

    public static final String XML_TAG = "AttrSeriesStackAndAxis";

    private boolean stacked = false;
    private boolean percentStacked = false;
    private int xAxisIndex = 0;
    private int yAxisIndex = 0;

    public void setStacked(boolean stacked) {
        this.stacked = stacked;
    }

    public boolean isPercentStacked() {
        return percentStacked;
    }

    public void setPercentStacked(boolean percentStacked) {
        this.percentStacked = percentStacked;
    }

    public void setXAxisIndex(int xAxisIndex) {
        this.xAxisIndex = xAxisIndex;
    }

    public int getYAxisIndex() {
        return yAxisIndex;
    }

    public void setYAxisIndex(int yAxisIndex) {
        this.yAxisIndex = yAxisIndex;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("stacked", stacked);
        jo.put("percentStacked", percentStacked);
        jo.put("XAxisIndex", xAxisIndex);
        jo.put("YAxisIndex", yAxisIndex);
        return jo;
    }

    @Override
    public String getConditionType() {
        return XML_TAG;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).startTAG("Attr")
                .attr("stacked", stacked)
                .attr("percentStacked", percentStacked)
                .attr("XAxisIndex", xAxisIndex)
                .attr("YAxisIndex", yAxisIndex);
        writer.end().end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "Attr".equals(reader.getTagName())) {
            stacked = reader.getAttrAsBoolean("stacked", false);
            percentStacked = reader.getAttrAsBoolean("percentStacked", false);
            xAxisIndex = reader.getAttrAsInt("XAxisIndex", 0);
            yAxisIndex = reader.getAttrAsInt("YAxisIndex", 0);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttrSeriesStackAndAxis)) {
            return false;
        }
        AttrSeriesStackAndAxis o = (AttrSeriesStackAndAxis) obj;
        return stacked == o.stacked
                && percentStacked == o.percentStacked
                && xAxisIndex == o.xAxisIndex
                && yAxisIndex == o.yAxisIndex;
    }

    @Override
    public int hashCode() {
        return XML_TAG.hashCode();
    }
}
