package com.fr.chartx.config.info;

import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's data block of a chart's usage record: how categories, series and summary are set.
 */
public class DataConfig extends AbstractConfig {

    public static final String XML_TAG = "DataConfig";

    private String categorySet = "";
    private String seriesMode = "";
    private String seriesNumber = "";
    private String summaryMethod = "";

    public void setCategorySet(String categorySet) {
        this.categorySet = categorySet;
    }

    public void setSeriesMode(String seriesMode) {
        this.seriesMode = seriesMode;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public void setSummaryMethod(String summaryMethod) {
        this.summaryMethod = summaryMethod;
    }

    @Override
    public void toJSONObject(JSONObject js) {
        js.put("categorySet", categorySet);
        js.put("seriesMode", seriesMode);
        js.put("seriesNumber", seriesNumber);
        js.put("summaryMethod", summaryMethod);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("categorySet", categorySet).attr("seriesMode", seriesMode)
                .attr("seriesNumber", seriesNumber).attr("summaryMethod", summaryMethod).end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            categorySet = reader.getAttrAsString("categorySet", "");
            seriesMode = reader.getAttrAsString("seriesMode", "");
            seriesNumber = reader.getAttrAsString("seriesNumber", "");
            summaryMethod = reader.getAttrAsString("summaryMethod", "");
        }
    }
}
