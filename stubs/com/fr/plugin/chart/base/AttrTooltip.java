package com.fr.plugin.chart.base;

import com.fr.chart.base.AttrTagCondition;
import com.fr.chartx.config.info.TooltipConfig;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's tooltip condition of the newer charts: shown or not, whether it lists
 * all series, and its content.
 */
public class AttrTooltip extends AttrTagCondition {

    public static final String XML_TAG = "AttrTooltip";

    private boolean enable = true;
    private boolean showMutiSeries;
    private AttrTooltipContent content;
    private com.fr.chart.base.TextAttr textAttr = new com.fr.chart.base.TextAttr();

    public AttrTooltip() {
        super(XML_TAG);
        this.content = createAttrTooltipContent();
    }

    /** The content a new tooltip starts with. */
    protected AttrTooltipContent createAttrTooltipContent() {
        return new AttrTooltipContent();
    }

    public void setShowMutiSeries(boolean showMutiSeries) {
        this.showMutiSeries = showMutiSeries;
    }

    public AttrTooltipContent getContent() {
        return content;
    }

    /** The tooltip's settings for the usage record. */
    public TooltipConfig getBuryingPointTooltipConfig() {
        TooltipConfig config = new TooltipConfig();
        config.setTooltipVisible(String.valueOf(enable));
        return config;
    }

    @Override
    public JSONObject toJSONObject(Repository repository) throws JSONException {
        JSONObject jo = content.toJSONObject();
        jo.put("enabled", enable);
        jo.put("shared", showMutiSeries);
        return jo;
    }

    @Override
    protected void writeAttr(XMLPrintWriter writer) {
        writer.attr("enable", enable).attr("showMutiSeries", showMutiSeries);
    }

    @Override
    protected void writeParts(XMLPrintWriter writer) {
        content.writeXML(writer);
    }

    @Override
    protected void readAttr(XMLableReader reader) {
        enable = reader.getAttrAsBoolean("enable", true);
        showMutiSeries = reader.getAttrAsBoolean("showMutiSeries", false);
    }

    @Override
    protected void readPart(XMLableReader reader) {
        if (AttrTooltipContent.XML_TAG.equals(reader.getTagName())) {
            reader.readXMLObject(content);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AttrTooltip c = (AttrTooltip) super.clone();
        c.content = (AttrTooltipContent) content.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && enable == ((AttrTooltip) obj).enable
                && showMutiSeries == ((AttrTooltip) obj).showMutiSeries
                && ComparatorUtils.equals(content, ((AttrTooltip) obj).content);
    }

    public com.fr.chart.base.TextAttr getTextAttr() {
        return textAttr;
    }

    /** The tooltip's font as the page reads it. */
    protected JSONObject fontStyleToJSONObject(Repository repository) throws JSONException {
        return com.fr.chart.base.ChartBaseUtils.getCSSFontJSON(textAttr.getFRFont(), repository);
    }
}
