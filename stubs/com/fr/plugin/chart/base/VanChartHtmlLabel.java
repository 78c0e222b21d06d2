package com.fr.plugin.chart.base;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's custom (HTML) label of a chart: the label script and whether HTML is used.
 */
public class VanChartHtmlLabel implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "HtmlLabel";

    private String customText = "";
    private boolean useHtml;

    public String getCustomText() {
        return customText;
    }

    public boolean isUseHtml() {
        return useHtml;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("customText", customText).attr("useHtml", useHtml).end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            customText = reader.getAttrAsString("customText", "");
            useHtml = reader.getAttrAsBoolean("useHtml", false);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VanChartHtmlLabel && ComparatorUtils.equals(customText, ((VanChartHtmlLabel) obj).customText)
                && useHtml == ((VanChartHtmlLabel) obj).useHtml;
    }

    @Override
    public int hashCode() {
        return customText.hashCode();
    }
}
