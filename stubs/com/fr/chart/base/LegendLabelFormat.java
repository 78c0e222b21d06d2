package com.fr.chart.base;

import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's label format of a range legend: a label script, or none.
 */
public class LegendLabelFormat implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "LegendLabelFormat";

    private String labelFunction = "";

    public LegendLabelFormat() {
    }

    public LegendLabelFormat(String labelFunction) {
        this.labelFunction = labelFunction == null ? "" : labelFunction;
    }

    /** The label settings the page reads: the script, when there is one. */
    public JSONObject createAttributeConfig() {
        JSONObject jo = new JSONObject();
        if (labelFunction.length() > 0) {
            jo.put("formatter", labelFunction);
        }
        return jo;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("labelFunction", labelFunction).end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            labelFunction = reader.getAttrAsString("labelFunction", "");
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LegendLabelFormat && labelFunction.equals(((LegendLabelFormat) obj).labelFunction);
    }

    @Override
    public int hashCode() {
        return labelFunction.hashCode();
    }
}
