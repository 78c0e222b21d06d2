package com.fr.plugin.chart.base;

import com.fr.chartx.config.info.constant.ConfigConstant;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.base.format.AttrTooltipCategoryFormat;
import com.fr.plugin.chart.base.format.AttrTooltipChangedPercentFormat;
import com.fr.plugin.chart.base.format.AttrTooltipChangedValueFormat;
import com.fr.plugin.chart.base.format.AttrTooltipFormat;
import com.fr.plugin.chart.base.format.AttrTooltipNameFormat;
import com.fr.plugin.chart.base.format.AttrTooltipPercentFormat;
import com.fr.plugin.chart.base.format.AttrTooltipSeriesFormat;
import com.fr.plugin.chart.base.format.AttrTooltipValueFormat;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's content of a chart label or tooltip: which items it shows (category,
 * series, value, percent, changes), or a custom label script.
 */
public class AttrTooltipContent implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "AttrToolTipContent";

    private boolean common = true;
    private VanChartHtmlLabel htmlLabel;
    private AttrTooltipFormat categoryFormat = new AttrTooltipCategoryFormat();
    private AttrTooltipNameFormat seriesFormat = new AttrTooltipSeriesFormat();
    private AttrTooltipFormat valueFormat = new AttrTooltipValueFormat();
    private AttrTooltipFormat percentFormat = new AttrTooltipPercentFormat();
    private AttrTooltipFormat changedValueFormat = new AttrTooltipChangedValueFormat();
    private AttrTooltipFormat changedPercentFormat = new AttrTooltipChangedPercentFormat();

    public boolean isCommon() {
        return common;
    }

    public void setCommon(boolean common) {
        this.common = common;
    }

    public VanChartHtmlLabel getHtmlLabel() {
        return htmlLabel;
    }

    public void setHtmlLabel(VanChartHtmlLabel htmlLabel) {
        this.htmlLabel = htmlLabel;
    }

    public AttrTooltipFormat getCategoryFormat() {
        return categoryFormat;
    }

    public void setCategoryFormat(AttrTooltipFormat categoryFormat) {
        this.categoryFormat = categoryFormat;
    }

    public AttrTooltipNameFormat getSeriesFormat() {
        return seriesFormat;
    }

    public void setSeriesFormat(AttrTooltipNameFormat seriesFormat) {
        this.seriesFormat = seriesFormat;
    }

    public AttrTooltipFormat getValueFormat() {
        return valueFormat;
    }

    public AttrTooltipFormat getPercentFormat() {
        return percentFormat;
    }

    public AttrTooltipFormat getChangedValueFormat() {
        return changedValueFormat;
    }

    private AttrTooltipFormat[] formats() {
        return new AttrTooltipFormat[]{categoryFormat, seriesFormat, valueFormat, percentFormat,
                changedValueFormat, changedPercentFormat};
    }

    /** True when any item is shown. */
    public boolean hasLabelContent() {
        for (AttrTooltipFormat format : formats()) {
            if (format.isEnable()) {
                return true;
            }
        }
        return false;
    }

    /** Shows no item. */
    public void setAllSelectFalse() {
        for (AttrTooltipFormat format : formats()) {
            format.setEnable(false);
        }
    }

    /** The content as the page reads it: the shown items, their names and the label script. */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        addFormat2JSON(jo);
        JSONArray names = new JSONArray();
        addFormatName2JSONArray(names);
        jo.put("formatNames", names);
        if (common) {
            jo.put("formatter", getFormatterTextFromCommon());
        } else if (htmlLabel != null) {
            jo.put("formatter", htmlLabel.getCustomText());
            jo.put("useHtml", htmlLabel.isUseHtml());
        }
        return jo;
    }

    protected void addFormat2JSON(JSONObject jo) throws JSONException {
        for (AttrTooltipFormat format : formats()) {
            format.add2JSON(jo);
        }
    }

    protected void addFormatName2JSONArray(JSONArray jsonArray) throws JSONException {
        seriesFormat.addFormatName2JSONArray(jsonArray);
    }

    /** The label text with a placeholder per shown item. */
    public String getCommonLabelContent() {
        String text = "";
        for (AttrTooltipFormat format : formats()) {
            text += format.getJsText();
        }
        return text;
    }

    /** The label script of the shown items, or "" when none is shown. */
    public String getFormatterTextFromCommon() {
        String text = "";
        for (AttrTooltipFormat format : formats()) {
            text += format.getFormatterString(text);
        }
        if (!ComparatorUtils.equals(text, "")) {
            text = "function(){ return " + text + ";}";
        }
        return text;
    }

    /** The shown items for the usage record, comma-joined, or "custom". */
    public String getBuryingPointLabelContent() {
        if (!common) {
            return ConfigConstant.ContentText.CUSTOM.toString();
        }
        StringBuilder sb = new StringBuilder();
        if (categoryFormat.isEnable()) {
            sb.append(ConfigConstant.ContentText.CATEGORY).append(',');
        }
        if (seriesFormat.isEnable()) {
            sb.append(ConfigConstant.ContentText.SERIES).append(',');
        }
        if (valueFormat.isEnable()) {
            sb.append(ConfigConstant.ContentText.VALUE).append(',');
        }
        if (percentFormat.isEnable()) {
            sb.append(ConfigConstant.ContentText.PERCENT).append(',');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        writeFormat(writer);
        writer.end();
    }

    protected void writeFormat(XMLPrintWriter writer) {
        writer.startTAG("CommonAttr").attr("isCommon", common).end();
        for (AttrTooltipFormat format : formats()) {
            format.writeXML(writer);
        }
        if (htmlLabel != null) {
            htmlLabel.writeXML(writer);
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            return;
        }
        String tag = reader.getTagName();
        if ("CommonAttr".equals(tag)) {
            common = reader.getAttrAsBoolean("isCommon", true);
        } else if ("AttrTooltipCategoryFormat".equals(tag)) {
            categoryFormat = reader.readXMLObject(new AttrTooltipCategoryFormat());
        } else if ("AttrTooltipAreaNameFormat".equals(tag)) {
            categoryFormat = reader.readXMLObject(new com.fr.plugin.chart.base.format.AttrTooltipAreaNameFormat());
        } else if ("AttrTooltipMultiLevelNameFormat".equals(tag)) {
            categoryFormat = reader.readXMLObject(new com.fr.plugin.chart.multilayer.style.AttrTooltipMultiLevelNameFormat());
        } else if ("AttrTooltipSeriesFormat".equals(tag)) {
            seriesFormat = reader.readXMLObject(new AttrTooltipSeriesFormat());
        } else if ("AttrTooltipNameFormat".equals(tag)) {
            seriesFormat = reader.readXMLObject(new AttrTooltipNameFormat());
        } else if ("AttrTooltipValueFormat".equals(tag)) {
            valueFormat = reader.readXMLObject(new AttrTooltipValueFormat());
        } else if ("AttrTooltipPercentFormat".equals(tag)) {
            percentFormat = reader.readXMLObject(new AttrTooltipPercentFormat());
        } else if ("AttrTooltipChangedValueFormat".equals(tag)) {
            changedValueFormat = reader.readXMLObject(new AttrTooltipChangedValueFormat());
        } else if ("AttrTooltipChangedPercentFormat".equals(tag)) {
            changedPercentFormat = reader.readXMLObject(new AttrTooltipChangedPercentFormat());
        } else if (VanChartHtmlLabel.XML_TAG.equals(tag)) {
            htmlLabel = reader.readXMLObject(new VanChartHtmlLabel());
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AttrTooltipContent c = (AttrTooltipContent) super.clone();
        c.categoryFormat = (AttrTooltipFormat) categoryFormat.clone();
        c.seriesFormat = (AttrTooltipNameFormat) seriesFormat.clone();
        c.valueFormat = (AttrTooltipFormat) valueFormat.clone();
        c.percentFormat = (AttrTooltipFormat) percentFormat.clone();
        c.changedValueFormat = (AttrTooltipFormat) changedValueFormat.clone();
        c.changedPercentFormat = (AttrTooltipFormat) changedPercentFormat.clone();
        c.htmlLabel = htmlLabel == null ? null : (VanChartHtmlLabel) htmlLabel.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttrTooltipContent)) {
            return false;
        }
        AttrTooltipContent c = (AttrTooltipContent) obj;
        return common == c.common && ComparatorUtils.equals(htmlLabel, c.htmlLabel)
                && ComparatorUtils.equals(categoryFormat, c.categoryFormat) && ComparatorUtils.equals(seriesFormat, c.seriesFormat)
                && ComparatorUtils.equals(valueFormat, c.valueFormat) && ComparatorUtils.equals(percentFormat, c.percentFormat)
                && ComparatorUtils.equals(changedValueFormat, c.changedValueFormat)
                && ComparatorUtils.equals(changedPercentFormat, c.changedPercentFormat);
    }

    @Override
    public int hashCode() {
        return common ? 1 : 0;
    }
}
