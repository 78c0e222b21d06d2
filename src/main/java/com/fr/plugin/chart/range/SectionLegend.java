/*
 * Sectioned range legend: the colour bands are held in a MapHotAreaColor and the label settings in
 * a LegendLabelFormat. initSectionLegendGlyph refreshes automatic bands from the plot's data
 * range. It then copies the bands, label format, custom flag, theme colour and section count onto
 * the legend glyph. XML, cloning, equality and formula handling delegate to the two parts, and the
 * JSON export's shape depends on the use type.
 */
package com.fr.plugin.chart.range;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.base.AreaColor;
import com.fr.chart.base.LegendLabelFormat;
import com.fr.chart.chartglyph.MapHotAreaColor;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.ToJSONUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.io.Serializable;
import java.util.List;

/**
 * 分段式图例
 */
public class SectionLegend implements XMLable, Cloneable, Serializable{

    public static final String DEFAULT_LABEL_FUNCTION = "function(){ return this.from + '-' + this.to }";
    /**
     * Sentinels passed to the plot's range lookup. A result equal to both means no range was
     * found, and NICEMIN..NICEMAX, 0 to 100, is used instead.
     */
    private static final double DEFAULTMIN = Double.MAX_VALUE;
    private static final double DEFAULTMAX = -Double.MAX_VALUE;
    private static final double NICEMIN = 0;
    private static final double NICEMAX = 100;

    private MapHotAreaColor mapHotAreaColor = new MapHotAreaColor();//分段式图例的设置,详情见该类
    private LegendLabelFormat legendLabelFormat = new LegendLabelFormat(DEFAULT_LABEL_FUNCTION);//关于图例标签的一些设置

    public MapHotAreaColor getMapHotAreaColor() {
        return mapHotAreaColor;
    }

    public void setMapHotAreaColor(MapHotAreaColor mapHotAreaColor) {
        this.mapHotAreaColor = mapHotAreaColor;
    }

    public LegendLabelFormat getLegendLabelFormat() {
        return legendLabelFormat;
    }

    public void setLegendLabelFormat(LegendLabelFormat legendLabelFormat) {
        this.legendLabelFormat = legendLabelFormat;
    }

    /**
     * 初始化分段式图例
     * @param glyph VanChartRangeLegendGlyph
     */
    public void initSectionLegendGlyph(VanChartRangeLegendGlyph glyph, PlotGlyph plotGlyph) {
        //使用类型0为自动分段, 1为自定义分段
        if(mapHotAreaColor.getUseType() == 0 && plotGlyph instanceof PlotGlyphWithRangeLegendProvider){
            // Only automatic mode on a plot that provides a data range recomputes the bands.
            // Custom sections, or any other plot glyph, pass the stored area list through
            // unchanged.
            PlotGlyphWithRangeLegendProvider rangeLegendProvider = (PlotGlyphWithRangeLegendProvider) plotGlyph;
            double[] minAndMax = rangeLegendProvider.getRangeMinAndMaxValue(DEFAULTMIN, DEFAULTMAX);
            double min = minAndMax[0];
            double max = minAndMax[1];
            // The fallback needs both sentinels; if only one side came back unchanged, the pair is
            // used as returned.
            if(min == DEFAULTMIN && max == DEFAULTMAX){
                min = NICEMIN;
                max = NICEMAX;
            }
            // The new bounds are stored on mapHotAreaColor before initColor runs, and both happen
            // before the area list is read below.
            mapHotAreaColor.refreshMinMax(min, max);
            getMapHotAreaColor().initColor();
        }
        glyph.setSectionColors(mapHotAreaColor.getAreaColorList()); //分段式颜色集合,有颜色和上下限
        glyph.setLegendLabelFormat(getLegendLabelFormat());
        // Only use type 1 marks the sections as custom; type 0 and any other value give false.
        glyph.setCustomSection(getMapHotAreaColor().getUseType() == 1);
        glyph.setMainColor(mapHotAreaColor.getMainColor());//主题色
        glyph.setNumber(mapHotAreaColor.getAreaNumber()); //分段数
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        SectionLegend sectionLegend = (SectionLegend) super.clone();
        // Both parts are cloned so the copy gets its own bands and label format.
        sectionLegend.setMapHotAreaColor((MapHotAreaColor) getMapHotAreaColor().clone());
        sectionLegend.setLegendLabelFormat((LegendLabelFormat) getLegendLabelFormat().clone());
        return sectionLegend;
    }

    @Override
    public void writeXML(XMLPrintWriter xmlPrintWriter) {
        xmlPrintWriter.startTAG("SectionLegend");
        getMapHotAreaColor().writeXML(xmlPrintWriter);
        getLegendLabelFormat().writeXML(xmlPrintWriter);
        xmlPrintWriter.end();
    }

    @Override
    public void readXML(XMLableReader xmlableReader) {
        if(xmlableReader.isChildNode()){
            String tagName = xmlableReader.getTagName();
            // Each recognised child replaces its part with a freshly read object; other tags are
            // ignored.
            if (ComparatorUtils.equals(tagName, "MapHotAreaColor")){
                setMapHotAreaColor((MapHotAreaColor) xmlableReader.readXMLObject(new MapHotAreaColor()));
            } else if ("LegendLabelFormat".equals(tagName)) {
                setLegendLabelFormat((LegendLabelFormat) xmlableReader.readXMLObject(new LegendLabelFormat()));
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof  SectionLegend
                && ComparatorUtils.equals(((SectionLegend) obj).getMapHotAreaColor(), getMapHotAreaColor())
                && ComparatorUtils.equals(((SectionLegend) obj).getLegendLabelFormat(), getLegendLabelFormat());
    }

    public void dealFormula(FormulaProcessor processor) {
        if (mapHotAreaColor != null) {
            mapHotAreaColor.dealFormula(processor);
        }
    }

    public JSONObject createAttributeConfig() {
        JSONObject jo = getLegendLabelFormat().createAttributeConfig();
        // initColor is called for every use type, though its returned colours are used only for
        // type 0.
        Color[] colors = getMapHotAreaColor().initColor();
        JSONArray ja = new JSONArray();
        // Type 0 exports the plain colour list under colors, and type 1 exports each custom area's
        // own JSON under areaColors. Any other type adds neither key, leaving only the label
        // format settings.
        switch (getMapHotAreaColor().getUseType()) {
            case 0:
                for (Color color : colors) {
                    ja.put(ToJSONUtils.getStringColor(color));
                }
                jo.put("colors", ja);
                break;
            case 1:
                List<AreaColor> customColors = getMapHotAreaColor().getAreaColorList();
                for(AreaColor color : customColors){
                    ja.put(color.toJSONObject());
                }
                jo.put("areaColors", ja);
                break;
            default:
                break;
        }
        return jo;
    }
}
