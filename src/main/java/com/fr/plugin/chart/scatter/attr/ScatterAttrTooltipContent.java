/*
 * Holds the tooltip content settings for scatter and bubble points as six formats: series, x, y,
 * bubble size, size change value and size change percent. Each format has its own enable flag. The
 * instance initializer turns off the inherited value format, so the size format stands in for the
 * point value. XML writing and reading, JSON options, JS text, the formatter function, the
 * format-name array, clone and equals each go through these formats, so a new format has to be
 * added to every one of those paths.
 */
package com.fr.plugin.chart.scatter.attr;

import com.fr.chartx.config.info.constant.ConfigConstant;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.base.AttrTooltipContent;
import com.fr.plugin.chart.base.VanChartHtmlLabel;
import com.fr.plugin.chart.base.format.AttrTooltipChangedPercentFormat;
import com.fr.plugin.chart.base.format.AttrTooltipChangedValueFormat;
import com.fr.plugin.chart.base.format.AttrTooltipSeriesFormat;
import com.fr.plugin.chart.base.format.AttrTooltipSizeFormat;
import com.fr.plugin.chart.base.format.AttrTooltipXFormat;
import com.fr.plugin.chart.base.format.AttrTooltipYFormat;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * 散点图没有数值格式,数值格式与气泡大小共用
 */
public class ScatterAttrTooltipContent extends AttrTooltipContent {

    // 数据点 x
    private AttrTooltipXFormat xFormat = new AttrTooltipXFormat();
    // 数据点 y
    private AttrTooltipYFormat yFormat = new AttrTooltipYFormat();
    // 气泡大小
    private AttrTooltipSizeFormat sizeFormat = new AttrTooltipSizeFormat();
    // 气泡大小变化值
    private AttrTooltipChangedValueFormat  changeSizeFormat = new AttrTooltipChangedValueFormat();
    // 气泡大小变化百分比
    private AttrTooltipChangedPercentFormat changedSizePercentFormat = new AttrTooltipChangedPercentFormat();


    {
        //散点的数值格式与气泡大小共用格式
        getValueFormat().setEnable(false);
    }

    /**
     * Getters return the stored format object itself, so callers such as setAllSelectFalse change
     * enable flags on it directly.
     */
    public AttrTooltipXFormat getXFormat() {
        return xFormat;
    }

    /**
     * Setters replace the stored reference; clone and readXML both use them to put in new format
     * objects.
     */
    public void setXFormat(AttrTooltipXFormat xFormat) {
        this.xFormat = xFormat;
    }

    public AttrTooltipYFormat getYFormat() {
        return yFormat;
    }

    public void setYFormat(AttrTooltipYFormat yFormat) {
        this.yFormat = yFormat;
    }

    public AttrTooltipSizeFormat getSizeFormat() {
        return sizeFormat;
    }

    public void setSizeFormat(AttrTooltipSizeFormat sizeFormat) {
        this.sizeFormat = sizeFormat;
    }

    public AttrTooltipChangedValueFormat getChangeSizeFormat() {
        return changeSizeFormat;
    }

    public void setChangeSizeFormat(AttrTooltipChangedValueFormat changeSizeFormat) {
        this.changeSizeFormat = changeSizeFormat;
    }

    public AttrTooltipChangedPercentFormat getChangedSizePercentFormat() {
        return changedSizePercentFormat;
    }

    public void setChangedSizePercentFormat(AttrTooltipChangedPercentFormat changedSizePercentFormat) {
        this.changedSizePercentFormat = changedSizePercentFormat;
    }

    @Override
    public void setAllSelectFalse() {
        // Turns off the series format and the five scatter formats; the inherited value format is
        // not touched here, as the initializer already turns it off.
        this.getSeriesFormat().setEnable(false);
        this.getXFormat().setEnable(false);
        this.getYFormat().setEnable(false);
        this.getSizeFormat().setEnable(false);
        this.getChangeSizeFormat().setEnable(false);
        this.getChangedSizePercentFormat().setEnable(false);
    }

    /**
     * 克隆
     *
     * @return 克隆内容
     * @throws CloneNotSupportedException 不支持克隆
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The superclass clone is taken first, then each format field declared here is replaced
        // with a clone of this instance's format, so the copy does not share those objects with
        // the original.
        ScatterAttrTooltipContent content = (ScatterAttrTooltipContent) super.clone();
        content.setSizeFormat((AttrTooltipSizeFormat) this.getSizeFormat().clone());
        content.setXFormat((AttrTooltipXFormat) this.getXFormat().clone());
        content.setYFormat((AttrTooltipYFormat) this.getYFormat().clone());
        content.setChangeSizeFormat((AttrTooltipChangedValueFormat) this.getChangeSizeFormat().clone());
        content.setChangedSizePercentFormat((AttrTooltipChangedPercentFormat) this.getChangedSizePercentFormat().clone());
        return content;
    }


    @Override
    public boolean equals(Object obj) {
        // Compares the common flag, the HTML label and the six formats shown here; the inherited
        // value format is not part of the comparison.
        return obj instanceof ScatterAttrTooltipContent &&
                ComparatorUtils.equals(((ScatterAttrTooltipContent) obj).isCommon(), this.isCommon()) &&
                ComparatorUtils.equals(((ScatterAttrTooltipContent) obj).getHtmlLabel(), this.getHtmlLabel()) &&
                ComparatorUtils.equals(((ScatterAttrTooltipContent) obj).getSeriesFormat(), this.getSeriesFormat()) &&
                ComparatorUtils.equals(((ScatterAttrTooltipContent) obj).getSizeFormat(), this.getSizeFormat()) &&
                ComparatorUtils.equals(((ScatterAttrTooltipContent) obj).getXFormat(), this.getXFormat()) &&
                ComparatorUtils.equals(((ScatterAttrTooltipContent) obj).getYFormat(), this.getYFormat()) &&
                ComparatorUtils.equals(((ScatterAttrTooltipContent) obj).getChangeSizeFormat(), this.getChangeSizeFormat()) &&
                ComparatorUtils.equals(((ScatterAttrTooltipContent) obj).getChangedSizePercentFormat(), this.getChangedSizePercentFormat());
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Called for each node the reader visits, and only child nodes are handled; each known tag
        // replaces one field with a freshly read object. Unknown tags are ignored, and a tag that
        // is absent leaves the field at its default.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (tagName.equals("CommonAttr")) {
                // When the isCommon attribute is missing, the common flag defaults to true.
                setCommon(reader.getAttrAsBoolean("isCommon", true));
            } else if (tagName.equals("AttrTooltipSeriesFormat")) {
                setSeriesFormat((AttrTooltipSeriesFormat) reader.readXMLObject(new AttrTooltipSeriesFormat()));
            } else if (tagName.equals("AttrTooltipXFormat")) {
                setXFormat((AttrTooltipXFormat) reader.readXMLObject(new AttrTooltipXFormat()));
            } else if (tagName.equals("AttrTooltipYFormat")) {
                setYFormat((AttrTooltipYFormat) reader.readXMLObject(new AttrTooltipYFormat()));
            } else if (tagName.equals("AttrTooltipSizeFormat")) {
                setSizeFormat((AttrTooltipSizeFormat) reader.readXMLObject(new AttrTooltipSizeFormat()));
            } else if (tagName.equals("AttrTooltipChangedValueFormat")) {
                setChangeSizeFormat((AttrTooltipChangedValueFormat) reader.readXMLObject(new AttrTooltipChangedValueFormat()));
            } else if (tagName.equals("AttrTooltipChangedPercentFormat")) {
                setChangedSizePercentFormat((AttrTooltipChangedPercentFormat) reader.readXMLObject(new AttrTooltipChangedPercentFormat()));
            } else if(tagName.equals("HtmlLabel")) {
                setHtmlLabel((VanChartHtmlLabel) reader.readXMLObject(new VanChartHtmlLabel()));
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        // Children go inside an AttrToolTipContent wrapper; the tag names they write must match
        // the ones readXML dispatches on, or those settings are lost on reload.
        writer.startTAG("AttrToolTipContent");
        writer.startTAG("CommonAttr").attr("isCommon", isCommon()).end();
        this.getSeriesFormat().writeXML(writer);
        xFormat.writeXML(writer);
        yFormat.writeXML(writer);
        sizeFormat.writeXML(writer);
        changeSizeFormat.writeXML(writer);
        changedSizePercentFormat.writeXML(writer);
        // The HTML label is optional and is written only when it has been set, which matches
        // readXML leaving it unchanged when the tag is absent.
        if(this.getHtmlLabel() != null) {
            this.getHtmlLabel().writeXML(writer);
        }
        writer.end();
    }


    @Override
    protected void addFormat2JSON(JSONObject jo) throws JSONException {
        // Each format adds its own entries to the same JSON object; here size is added before x
        // and y, an order that differs from the XML order.
        this.getSeriesFormat().add2JSON(jo);
        sizeFormat.add2JSON(jo);
        xFormat.add2JSON(jo);
        yFormat.add2JSON(jo);
        changeSizeFormat.add2JSON(jo);
        changedSizePercentFormat.add2JSON(jo);
    }

    @Override
    public String getCommonLabelContent() {
        // Joins the JS text of each format in the fixed order series, x, y, size, change value,
        // change percent, with no separator added here.
        String text = "";
        text += this.getSeriesFormat().getJsText();
        text += xFormat.getJsText();
        text += yFormat.getJsText();
        text += sizeFormat.getJsText();
        text += changeSizeFormat.getJsText();
        text += changedSizePercentFormat.getJsText();
        return text;
    }

    @Override
    public String getFormatterTextFromCommon() {
        String text = "";
        // Each format gets the text built so far as its argument, and its result is appended to
        // that text.
        text += this.getSeriesFormat().getFormatterString(text);
        text += xFormat.getFormatterString(text);
        text += yFormat.getFormatterString(text);
        text += sizeFormat.getFormatterString(text);
        text += changeSizeFormat.getFormatterString(text);
        text += changedSizePercentFormat.getFormatterString(text);
        // When every format adds nothing, the result stays empty and is not wrapped. When the
        // joined expression is A, the result is "function(){ return A;}".
        if (!ComparatorUtils.equals(text, "")) {
            text = "function(){ return " + text + ";}";
        }
        return text;
    }


    @Override
    public boolean hasLabelContent() {
        // True when at least one of the six formats is enabled; the inherited value format is not
        // checked.
        return this.getSeriesFormat().isEnable() || xFormat.isEnable() || yFormat.isEnable() ||
                sizeFormat.isEnable() || changeSizeFormat.isEnable() || changedSizePercentFormat.isEnable();
    }

    @Override
    protected void addFormatName2JSONArray(JSONArray jsonArray) throws JSONException {
        // The superclass adds its format names first, then the five scatter-specific formats
        // follow in x, y, size, change value, change percent order.
        super.addFormatName2JSONArray(jsonArray);
        xFormat.addFormatName2JSONArray(jsonArray);
        yFormat.addFormatName2JSONArray(jsonArray);
        sizeFormat.addFormatName2JSONArray(jsonArray);
        changeSizeFormat.addFormatName2JSONArray(jsonArray);
        changedSizePercentFormat.addFormatName2JSONArray(jsonArray);
    }

    @Override
    public String getBuryingPointLabelContent(){
        // In common mode this builds a comma-separated list from the enabled series, size, x and y
        // formats, in that order. The size format is reported with the VALUE text, and the two
        // change formats are never listed. Outside common mode the CUSTOM text is returned.
        if (isCommon()){
            StringBuilder buffer = new StringBuilder();
            if (this.getSeriesFormat().isEnable()){
                buffer.append(ConfigConstant.ContentText.SERIES.toString());
                buffer.append(",");
            }
            if (this.getSizeFormat().isEnable()){
                buffer.append(ConfigConstant.ContentText.VALUE.toString());
                buffer.append(",");
            }

            if (this.getXFormat().isEnable()){
                buffer.append(ConfigConstant.ContentText.X.toString());
                buffer.append(",");
            }

            if (this.getYFormat().isEnable()){
                buffer.append(ConfigConstant.ContentText.Y.toString());
                buffer.append(",");
            }

            // Every entry is followed by a comma, so the last one is removed. For example, with
            // series and y enabled the result is the SERIES and Y texts joined by a single comma.
            // The length check keeps deleteCharAt from running on an empty buffer when nothing is
            // enabled, and in that case the result is an empty string.
            if (buffer.length() >0){
                buffer.deleteCharAt(buffer.length() - 1);
            }

            return buffer.toString();
        }
        return ConfigConstant.ContentText.CUSTOM.toString();
    }
}
