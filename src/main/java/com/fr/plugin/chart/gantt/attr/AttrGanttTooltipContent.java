/*
 * Holds the Gantt chart's tooltip content settings. Besides the series format it inherits from the
 * base content, it owns five more formats: processes, start time, end time, duration and progress,
 * each with its own enable flag. Checking for content, clearing selections, JSON export, text
 * building, clone, equals, XML read and write and the summary string each walk these formats in a
 * fixed order. Adding a format means touching each of those methods. The constructor creates all
 * five, so the methods below can call them without null checks.
 */
package com.fr.plugin.chart.gantt.attr;

import com.fr.chartx.config.info.constant.ConfigConstant;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.base.AttrTooltipContent;
import com.fr.plugin.chart.base.format.AttrTooltipDurationFormat;
import com.fr.plugin.chart.base.format.AttrTooltipEndTimeFormat;
import com.fr.plugin.chart.base.format.AttrTooltipProcessesFormat;
import com.fr.plugin.chart.base.format.AttrTooltipProgressFormat;
import com.fr.plugin.chart.base.format.AttrTooltipStartTimeFormat;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class AttrGanttTooltipContent extends AttrTooltipContent {

    /**
     * The constructor creates these and they are replaced through the setters, readXML or clone.
     * The methods below dereference them directly, so each must stay non-null.
     */
    private AttrTooltipProcessesFormat processesFormat;
    private AttrTooltipStartTimeFormat startTimeFormat;
    private AttrTooltipEndTimeFormat endTimeFormat;
    private AttrTooltipDurationFormat durationFormat;
    private AttrTooltipProgressFormat progressFormat;

    public AttrGanttTooltipContent() {
        super();
        processesFormat = new AttrTooltipProcessesFormat();
        startTimeFormat = new AttrTooltipStartTimeFormat();
        endTimeFormat = new AttrTooltipEndTimeFormat();
        durationFormat =new AttrTooltipDurationFormat();
        progressFormat = new AttrTooltipProgressFormat();
    }

    public AttrTooltipProcessesFormat getProcessesFormat() {
        return processesFormat;
    }

    public void setProcessesFormat(AttrTooltipProcessesFormat processesFormat) {
        this.processesFormat = processesFormat;
    }

    public AttrTooltipStartTimeFormat getStartTimeFormat() {
        return startTimeFormat;
    }

    public void setStartTimeFormat(AttrTooltipStartTimeFormat startTimeFormat) {
        this.startTimeFormat = startTimeFormat;
    }

    public AttrTooltipEndTimeFormat getEndTimeFormat() {
        return endTimeFormat;
    }

    public void setEndTimeFormat(AttrTooltipEndTimeFormat endTimeFormat) {
        this.endTimeFormat = endTimeFormat;
    }

    public AttrTooltipDurationFormat getDurationFormat() {
        return durationFormat;
    }

    public void setDurationFormat(AttrTooltipDurationFormat durationFormat) {
        this.durationFormat = durationFormat;
    }

    public AttrTooltipProgressFormat getProgressFormat() {
        return progressFormat;
    }

    public void setProgressFormat(AttrTooltipProgressFormat progressFormat) {
        this.progressFormat = progressFormat;
    }

    @Override
    public boolean hasLabelContent() {
        // True as soon as any one format, the inherited series format included, is enabled. False
        // only when all six are off.
        return getSeriesFormat().isEnable()
                || processesFormat.isEnable()
                || startTimeFormat.isEnable()
                || endTimeFormat.isEnable()
                || durationFormat.isEnable()
                || progressFormat.isEnable();
    }


    @Override
    public void setAllSelectFalse() {
        // Turns off all six formats, so hasLabelContent returns false right after this call.
        getSeriesFormat().setEnable(false);
        processesFormat.setEnable(false);
        startTimeFormat.setEnable(false);
        endTimeFormat.setEnable(false);
        durationFormat.setEnable(false);
        progressFormat.setEnable(false);
    }

    @Override
    protected void addFormat2JSON(JSONObject configJO) throws JSONException {
        // Each format adds its own entries to the same configJO. The series format goes first,
        // then the five Gantt formats.
        getSeriesFormat().add2JSON(configJO);
        processesFormat.add2JSON(configJO);
        startTimeFormat.add2JSON(configJO);
        endTimeFormat.add2JSON(configJO);
        durationFormat.add2JSON(configJO);
        progressFormat.add2JSON(configJO);
    }

    @Override
    public String getCommonLabelContent() {
        // Joins each format's JS text in a fixed order, with processes placed ahead of series,
        // unlike the order used in addFormat2JSON.
        return ""
                + processesFormat.getJsText()
                + getSeriesFormat().getJsText()
                + startTimeFormat.getJsText()
                + endTimeFormat.getJsText()
                + durationFormat.getJsText()
                + progressFormat.getJsText();
    }

    @Override
    public String getFormatterTextFromCommon() {
        String formatter = "";
        // Each format is handed the text built so far, so its piece can depend on what earlier
        // formats produced. Only that returned piece is appended.
        formatter += processesFormat.getFormatterString(formatter);
        formatter += getSeriesFormat().getFormatterString(formatter);
        formatter += startTimeFormat.getFormatterString(formatter);
        formatter += endTimeFormat.getFormatterString(formatter);
        formatter += durationFormat.getFormatterString(formatter);
        formatter += progressFormat.getFormatterString(formatter);
        // Wraps the result only when at least one piece was produced. If every format returns "",
        // the method returns "" rather than a function with an empty body; pieces forming X give
        // "function(){ return X;}".
        if (!ComparatorUtils.equals(formatter, "")) {
            formatter  = "function(){ return " + formatter + ";}";
        }
        return formatter;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // After the base clone, each of the five Gantt formats is cloned and set on the copy, so
        // the copy does not share them with this object. The series format is left to the base
        // clone.
        AttrGanttTooltipContent tooltipContent = (AttrGanttTooltipContent) super.clone();
        tooltipContent.setProcessesFormat((AttrTooltipProcessesFormat) this.getProcessesFormat().clone());
        tooltipContent.setStartTimeFormat((AttrTooltipStartTimeFormat) this.getStartTimeFormat().clone());
        tooltipContent.setEndTimeFormat((AttrTooltipEndTimeFormat) this.getEndTimeFormat().clone());
        tooltipContent.setDurationFormat((AttrTooltipDurationFormat) this.getDurationFormat().clone());
        tooltipContent.setProgressFormat((AttrTooltipProgressFormat) this.getProgressFormat().clone());
        return tooltipContent;
    }

    @Override
    public boolean equals(Object o) {
        // The base fields must match too, then each of the five Gantt formats is compared in turn.
        return o instanceof AttrGanttTooltipContent
                && super.equals(o)
                && ComparatorUtils.equals(((AttrGanttTooltipContent) o).getProcessesFormat(), this.getProcessesFormat())
                && ComparatorUtils.equals(((AttrGanttTooltipContent) o).getStartTimeFormat(), this.getStartTimeFormat())
                && ComparatorUtils.equals(((AttrGanttTooltipContent) o).getEndTimeFormat(), this.getEndTimeFormat())
                && ComparatorUtils.equals(((AttrGanttTooltipContent) o).getDurationFormat(), this.getDurationFormat())
                && ComparatorUtils.equals(((AttrGanttTooltipContent) o).getProgressFormat(), this.getProgressFormat())
                ;
    }

    @Override
    public void readXML(XMLableReader reader) {
        // The base class handles its own child tags first, then the same child tag is checked
        // against the five Gantt tags. A matched tag replaces the whole format object; unknown
        // tags are ignored. The end-time format is read from the tag AttrTooltipFinishTimeFormat,
        // so renaming that tag would stop saved end-time settings from loading.
        super.readXML(reader);
        if(reader.isChildNode()) {
            String tagName = reader.getTagName();
            if(tagName.equals("AttrTooltipProcessesFormat")) {
                this.setProcessesFormat((AttrTooltipProcessesFormat) reader.readXMLObject(new AttrTooltipProcessesFormat()));
            } else if(tagName.equals("AttrTooltipStartTimeFormat")) {
                this.setStartTimeFormat((AttrTooltipStartTimeFormat) reader.readXMLObject(new AttrTooltipStartTimeFormat()));
            }  else if(tagName.equals("AttrTooltipFinishTimeFormat")) {
                this.setEndTimeFormat((AttrTooltipEndTimeFormat) reader.readXMLObject(new AttrTooltipEndTimeFormat()));
            }  else if(tagName.equals("AttrTooltipDurationFormat")) {
                this.setDurationFormat((AttrTooltipDurationFormat) reader.readXMLObject(new AttrTooltipDurationFormat()));
            }  else if(tagName.equals("AttrTooltipProgressFormat")) {
                this.setProgressFormat((AttrTooltipProgressFormat) reader.readXMLObject(new AttrTooltipProgressFormat()));
            }
        }
    }

    @Override
    protected void writeFormat(XMLPrintWriter writer) {
        // The base formats are written first, then processes, start, end, duration and progress.
        // readXML dispatches by tag name, so this order does not matter when reading back.
        super.writeFormat(writer);
        processesFormat.writeXML(writer);
        startTimeFormat.writeXML(writer);
        endTimeFormat.writeXML(writer);
        durationFormat.writeXML(writer);
        progressFormat.writeXML(writer);
    }

    @Override
    public String getBuryingPointLabelContent() {
        // In common mode this returns a comma-separated list naming each enabled format. In any
        // other mode it returns only the CUSTOM text.
        if (isCommon()) {
            StringBuilder buf = new StringBuilder();
            if (this.getSeriesFormat().isEnable()) {
                buf.append(ConfigConstant.ContentText.SERIES.toString());
                buf.append(",");
            }

            if (this.getProcessesFormat().isEnable()) {
                buf.append(ConfigConstant.ContentText.PROCESSES.toString());
                buf.append(",");
            }
            if (this.getStartTimeFormat().isEnable()) {
                buf.append(ConfigConstant.ContentText.START_TIME.toString());
                buf.append(",");
            }
            if (this.getEndTimeFormat().isEnable()) {
                buf.append(ConfigConstant.ContentText.END_TIME.toString());
                buf.append(",");
            }
            if (this.getDurationFormat().isEnable()) {
                buf.append(ConfigConstant.ContentText.DURATION.toString());
                buf.append(",");
            }
            if (this.getProgressFormat().isEnable()) {
                buf.append(ConfigConstant.ContentText.PROGRESS.toString());
                buf.append(",");
            }
            // Drops the trailing comma. With series and progress enabled, the buffer holds series
            // text, a comma, progress text and a comma, and the last comma is removed. With
            // nothing enabled, the result is the empty string.
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        }
        return ConfigConstant.ContentText.CUSTOM.toString();

    }

}
