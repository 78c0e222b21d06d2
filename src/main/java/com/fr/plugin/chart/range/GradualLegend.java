/*
 * Settings of a gradual legend: pairs a GradualIntervalConfig with a LegendLabelFormat and
 * transfers both onto a VanChartRangeLegendGlyph. initGradualLegendGlyph applies them in order:
 * first the stop list, then the bounds worked out by the config, then the label format. Saving,
 * reading, cloning, equality, formula handling and JSON export each delegate to the two parts.
 */
package com.fr.plugin.chart.range;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.base.LegendLabelFormat;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.io.Serializable;

/**
 * 渐变色图例
 */
public class GradualLegend  implements XMLable, Cloneable, Serializable {

    private GradualIntervalConfig gradualIntervalConfig = new GradualIntervalConfig();//渐变色区间的配置
    private LegendLabelFormat legendLabelFormat = new LegendLabelFormat();//图例标签的相关设置

    public GradualIntervalConfig getGradualIntervalConfig() {
        return gradualIntervalConfig;
    }

    public void setGradualIntervalConfig(
            GradualIntervalConfig gradualIntervalConfig) {
        this.gradualIntervalConfig = gradualIntervalConfig;
    }

    /**
     * Replaces the stops with caller-supplied ones. divStage is set to colors.length - 1 before
     * the rebuild because initGradualColorDistList creates divStage + 1 stops, so 4 colours give
     * divStage 3 and exactly 4 stops. dists needs at least as many entries as colors.
     */
    public void setColorsAndDist(Color[] colors, float[] dists) {
        getGradualIntervalConfig().getGradualColorDistList().clear();
        getGradualIntervalConfig().setDivStage(colors.length - 1);
        getGradualIntervalConfig().initGradualColorDistList(colors, dists);
    }

    public LegendLabelFormat getLegendLabelFormat() {
        return legendLabelFormat;
    }

    public void setLegendLabelFormat(LegendLabelFormat legendLabelFormat) {
        this.legendLabelFormat = legendLabelFormat;
    }

    /**
     * 为渐变图例设置GradualColors,MinAndMaxValue,LegendLabelFormat
     * @param glyph VanChartRangeLegendGlyph
     * @param plotGlyph
     */
    public void initGradualLegendGlyph(VanChartRangeLegendGlyph glyph, PlotGlyph plotGlyph) {
        // The glyph receives the config's live stop list rather than a copy.
        glyph.setGradualColors(getGradualIntervalConfig().getGradualColorDistList());
        getGradualIntervalConfig().dealGradualLegendMinAndMaxValue(glyph, plotGlyph);
        glyph.setLegendLabelFormat(getLegendLabelFormat());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Both parts are cloned so the copy gets its own config and label format instead of
        // sharing the original's.
        GradualLegend gradualLegend = (GradualLegend) super.clone();
        gradualLegend.setGradualIntervalConfig((GradualIntervalConfig) getGradualIntervalConfig().clone());
        gradualLegend.setLegendLabelFormat((LegendLabelFormat) getLegendLabelFormat().clone());
        return gradualLegend;
    }

    @Override
    public void writeXML(XMLPrintWriter xmlPrintWriter) {
        xmlPrintWriter.startTAG("GradualLegend");
        getGradualIntervalConfig().writeXML(xmlPrintWriter);
        getLegendLabelFormat().writeXML(xmlPrintWriter);
        xmlPrintWriter.end();
    }

    @Override
    public void readXML(XMLableReader xmlableReader) {
        if(xmlableReader.isChildNode()) {
            String tagName = xmlableReader.getTagName();
            // Each child replaces its whole part with a freshly read object. The fresh config's
            // default stops are cleared once its ColorDistList child is read; other tags are
            // ignored.
            if(GradualIntervalConfig.XML.equals(tagName)) {
                setGradualIntervalConfig((GradualIntervalConfig)xmlableReader.readXMLObject(new GradualIntervalConfig()));
            }else if("LegendLabelFormat".equals(tagName)) {
                setLegendLabelFormat((LegendLabelFormat)xmlableReader.readXMLObject(new LegendLabelFormat()));
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof GradualLegend && ComparatorUtils.equals(((GradualLegend) object).getGradualIntervalConfig(), getGradualIntervalConfig())
                && ComparatorUtils.equals(((GradualLegend) object).getLegendLabelFormat(), getLegendLabelFormat());
    }

    public void dealFormula(FormulaProcessor processor) {
        if (gradualIntervalConfig != null) {
            gradualIntervalConfig.dealFormula(processor);
        }
    }

    public JSONObject createAttributeConfig() {
        // The label format's JSON object is the base, and the interval config is nested under
        // gradualInterval.
        JSONObject jo = getLegendLabelFormat().createAttributeConfig();
        jo.put("gradualInterval", getGradualIntervalConfig().createAttributeConfig());
        return jo;
    }
}
