package com.fr.chart.chartdata;

import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's summed column of a chart definition: the column, its shown name and its summary function.
 */
public class ChartSummaryColumn implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "ChartSummaryColumn";

    private String name;
    private String customName;
    private DataFunction function;

    public ChartSummaryColumn() {
    }

    public ChartSummaryColumn(String name, String customName, DataFunction function) {
        this.name = name;
        this.customName = customName;
        this.function = function;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public DataFunction getFunction() {
        return function;
    }

    public void setFunction(DataFunction function) {
        this.function = function;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("name", name);
        jo.put("customName", customName);
        if (function != null) {
            jo.put("function", function.getClass().getName());
        }
        return jo;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("name", name).attr("customName", customName);
        if (function != null) {
            writer.attr("function", function.getClass().getName());
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            name = reader.getAttrAsString("name", null);
            customName = reader.getAttrAsString("customName", null);
            String functionName = reader.getAttrAsString("function", null);
            if (functionName != null) {
                try {
                    function = (DataFunction) GeneralUtils.classForName(functionName).newInstance();
                } catch (Exception e) {
                    function = null;
                }
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ChartSummaryColumn c = (ChartSummaryColumn) super.clone();
        c.function = function == null ? null : (DataFunction) function.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChartSummaryColumn && ComparatorUtils.equals(name, ((ChartSummaryColumn) obj).name)
                && ComparatorUtils.equals(customName, ((ChartSummaryColumn) obj).customName)
                && (function == null ? ((ChartSummaryColumn) obj).function == null
                : ((ChartSummaryColumn) obj).function != null
                && function.getClass() == ((ChartSummaryColumn) obj).function.getClass());
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
