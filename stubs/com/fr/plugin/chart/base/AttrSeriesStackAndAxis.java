package com.fr.plugin.chart.base;

import com.fr.chart.base.AttrTagCondition;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's series stacking and axis condition.
 */
public class AttrSeriesStackAndAxis extends AttrTagCondition {

    public static final String XML_TAG = "AttrSeriesStackAndAxis";

    private boolean stacked = false;
    private boolean percentStacked = false;
    private int xAxisIndex = 0;
    private int yAxisIndex = 0;

    public AttrSeriesStackAndAxis() {
        super(XML_TAG);
    }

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
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("stacked", stacked)
                .attr("percentStacked", percentStacked)
                .attr("XAxisIndex", xAxisIndex)
                .attr("YAxisIndex", yAxisIndex);
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        stacked = reader.getAttrAsBoolean("stacked", false);
        percentStacked = reader.getAttrAsBoolean("percentStacked", false);
        xAxisIndex = reader.getAttrAsInt("XAxisIndex", 0);
        yAxisIndex = reader.getAttrAsInt("YAxisIndex", 0);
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
}
