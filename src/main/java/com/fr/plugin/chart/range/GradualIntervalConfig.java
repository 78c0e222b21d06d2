/*
 * Holds the settings of a gradual-colour range legend: a theme colour, a stage count, a list of
 * colour stops each paired with a position, and optional custom minimum and maximum formulas.
 * Construction derives the default stops from the theme colour. dealGradualLegendMinAndMaxValue
 * later works out the legend bounds, from the custom values or from the plot's data, and writes
 * them onto the legend glyph. The same state is saved to and read back from XML, cloned deeply,
 * compared field by field and exported as a JSON attribute object.
 */
package com.fr.plugin.chart.range;

import com.fr.base.BaseFormula;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.base.AreaColor;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.chart.chartglyph.MapHotAreaColor;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.ToJSONUtils;
import com.fr.plugin.chart.range.glyph.GradualColorDist;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 渐变色区间配置
 */
public class GradualIntervalConfig implements XMLable, Cloneable, Serializable{

    public static final String XML = "GradualIntervalConfig";
    /**
     * Both bounds start as the formula "0". dealGradualLegendMinAndMaxValue, writeValueRangeXML
     * and createAttributeConfig check the custom-min and custom-max flags before using these
     * values.
     */
    private MinAndMaxValue minAndMaxValue 	 = new MinAndMaxValue(BaseFormula.createFormulaBuilder().build("0"), BaseFormula.createFormulaBuilder().build("0"));//最大最小值
    private  Color subColor				 = new Color(36, 167, 255);//主题色
    /**
     * Number of intervals. The stop count is divStage + 1, so the default 2 gives three stops; it
     * is truncated to int wherever it sizes the stops or the area colours.
     */
    private  double   divStage 				 = 2;//区间数
    private  ArrayList<GradualColorDist> gradualColorDistList = new ArrayList<GradualColorDist>();//GradualColorDist对象的集合(颜色和分布比例)

    /**
     * Sentinels handed to the plot's range lookup as starting values. MIN starts at the largest
     * double and MAX at the most negative one; a result still equal to both afterwards is treated
     * as no data range.
     */
    private static final double DEFAULTMIN = Double.MAX_VALUE;
    private static final double DEFAULTMAX = -Double.MAX_VALUE;

    public GradualIntervalConfig(){
        initDistAndColors();
    }

    /**
     * The theme colour is assigned before initDistAndColors because the stop colours are derived
     * from it.
     */
    public GradualIntervalConfig(Color subColor){
        this.subColor = subColor;
        initDistAndColors();
    }

    /**
     * Traced with divStage 2: num is 3, three shades are generated, the first stop takes the last
     * shade, and positions are 0/2, 1/2 and 2/2, i.e. 0, 0.5 and 1.
     */
    private void initDistAndColors() {
        //按主题色生成divStage + 1个颜色, 倒序后按均匀比例分布
        int num = (int) getDivStage() + 1;
        Color[] colorsWithHSB = ChartBaseUtils.createColorsWithHSB(getSubColor(), num);
        Color[] colors = new Color[num];
        for(int i = 0;i < num; i++){
            colors[i] = colorsWithHSB[num  - 1 - i];
        }
        float[] percents = new float[num];
        for(int i = 0; i < num; i++){
            // The cast to float happens before the division, so the result is a fraction rather
            // than an integer quotient that could only be 0 or 1.
            percents[i] = (float) i / (num - 1);
        }
        initGradualColorDistList(colors, percents);
    }

    /**
     * Appends divStage + 1 stops, pairing percents[i] with colors[i]. It does not clear the list,
     * so callers replacing stops must clear it first, as GradualLegend.setColorsAndDist does. Both
     * arrays need at least divStage + 1 entries, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public void initGradualColorDistList(Color[] colors, float[] percents) {
        int length = (int) getDivStage() + 1;
        for(int i = 0; i < length; i++) {
            gradualColorDistList.add(new GradualColorDist(percents[i], colors[i]));
        }
    }

    public Color getSubColor() {
        return subColor;
    }

    /**
     * Only stores the colour; the existing stops are not regenerated from it.
     */
    public void setSubColor(Color subColor) {
        this.subColor = subColor;
    }

    public double getDivStage() {
        return divStage;
    }

    /**
     * Only stores the count; the stop list is not resized to match.
     */
    public void setDivStage(double divStage) {
        this.divStage = divStage;
    }

    /**
     * Returns the live list, not a copy. GradualLegend hands this same list to the glyph and also
     * clears and refills it in place.
     */
    public ArrayList<GradualColorDist> getGradualColorDistList() {
        return gradualColorDistList;
    }

    public void setGradualColorDistList(
            ArrayList<GradualColorDist> gradualColorDistList) {
        this.gradualColorDistList = gradualColorDistList;
    }

    public void addGradualColorDistList(GradualColorDist gradualColorDist) {
        this.gradualColorDistList.add(gradualColorDist);
    }

    public MinAndMaxValue getMinAndMaxValue() {
        return minAndMaxValue;
    }

    public void setMinAndMaxValue(MinAndMaxValue minAndMaxValue) {
        this.minAndMaxValue = minAndMaxValue;
    }

    /**
     * 渐变色区间配置的最大值最小值的处理
     * @param glyph VanChartRangeLegendGlyph
     */
    public void dealGradualLegendMinAndMaxValue(VanChartRangeLegendGlyph glyph, PlotGlyph plotGlyph) {
        // When both bounds are custom, their numbers go straight to the glyph and the plot data is
        // not consulted.
        if(getMinAndMaxValue().isCustomMin() && getMinAndMaxValue().isCustomMax()) {
            glyph.setMin(getMinAndMaxValue().getMinNum());
            glyph.setMax(getMinAndMaxValue().getMaxNum());
        } else {
            // With at least one bound automatic, bounds are computed only when the plot provides a
            // data range. For any other plot glyph, the glyph's min and max are not set here,
            // though the custom flags at the end are still written.
            if(plotGlyph instanceof PlotGlyphWithRangeLegendProvider) {
                PlotGlyphWithRangeLegendProvider rangeLegenDProvider = (PlotGlyphWithRangeLegendProvider) plotGlyph;
                double[] minAndMax = rangeLegenDProvider.getRangeMinAndMaxValue(DEFAULTMIN, DEFAULTMAX);
                double max = minAndMax[1];
                double min = minAndMax[0];
                // A custom side overrides its data value before the fallback test. The 0 to 100
                // fallback therefore applies only when neither bound is custom and the lookup
                // returned both sentinels unchanged.
                if(getMinAndMaxValue().isCustomMax()) {
                    max = getMinAndMaxValue().getMaxNum();
                }
                if(getMinAndMaxValue().isCustomMin()) {
                    min = getMinAndMaxValue().getMinNum();
                }
                if(min == DEFAULTMIN && max == DEFAULTMAX) {//如果min,max没有设置,则给一个nice值
                    min = 0;
                    max = 100;
                }
                List<AreaColor> areaColors = new ArrayList<AreaColor>();
                // Splits min..max into (int) divStage coloured areas based on the theme colour.
                // The bounds shown are then read back from those areas rather than taken from the
                // raw data.
                MapHotAreaColor.getColorArrayFromMinAndMax(subColor, (int) divStage, min, max, areaColors);
                // If the split produced no areas, this branch sets no bounds on the glyph.
                if(areaColors.size() > 0) {
                    // The lower bound comes from the last area and the upper bound from the first,
                    // so the list is expected in descending order of value.
                    min = areaColors.get(areaColors.size() - 1).getMinNum();
                    max = areaColors.get(0).getMaxNum();
                    // Custom bounds are applied again because reading them back from the areas
                    // replaced them; here a user value takes precedence over the derived one.
                    if(getMinAndMaxValue().isCustomMax()) {
                        max = getMinAndMaxValue().getMaxNum();
                    }
                    if(getMinAndMaxValue().isCustomMin()) {
                        min = getMinAndMaxValue().getMinNum();
                    }
                    glyph.setMin(min);
                    glyph.setMax(max);
                }
            }
        }
        //glyph中也有标记是否是自定义的属性
        glyph.setCustomMin(minAndMaxValue.isCustomMin());
        glyph.setCustomMax(minAndMaxValue.isCustomMax());
    }

    @Override
    public void writeXML(XMLPrintWriter xmlPrintWriter) {
        xmlPrintWriter.startTAG(XML);
        // The theme colour is stored as the packed integer from getRGB. readXML reads both
        // attributes back under the same names.
        xmlPrintWriter.startTAG("IntervalConfigAttr").attr("subColor", getSubColor().getRGB()).attr("divStage", getDivStage()).end();
        writeValueRangeXML(xmlPrintWriter);//自定义的最小最大值.是否自定义,是formula对象
        writeColorDistXML(xmlPrintWriter);
        xmlPrintWriter.end();
    }

    private void writeValueRangeXML(XMLPrintWriter writer){
        writer.startTAG("ValueRange");
        // A formula is written as text only when its bound is flagged custom. A non-custom bound
        // read into a freshly constructed config therefore keeps the default formula "0".
        writer.attr("IsCustomMin", getMinAndMaxValue().isCustomMin());
        if (getMinAndMaxValue().isCustomMin()) {
            writer.attr("minValue", getMinAndMaxValue().getMinValue().toString());
        }
        writer.attr("IsCustomMax", getMinAndMaxValue().isCustomMax());
        if (getMinAndMaxValue().isCustomMax()) {
            writer.attr("maxValue", getMinAndMaxValue().getMaxValue().toString());
        }
        writer.end();
    }

    private void writeColorDistXML(XMLPrintWriter writer){
        writer.startTAG("ColorDistList");
        for(GradualColorDist colorDist : getGradualColorDistList()){
            writer.startTAG("ColorDist").attr("color", colorDist.getColor().getRGB()).attr("dist", colorDist.getPosition()).end();
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader xmlableReader) {
        if(xmlableReader.isChildNode()){
            String tagName = xmlableReader.getTagName();
            if (("IntervalConfigAttr").equals(tagName)){
                setSubColor(xmlableReader.getAttrAsColor("subColor", null));
                // Reading these attributes does not rebuild the stops; the stops come only from
                // the ColorDistList element.
                setDivStage(xmlableReader.getAttrAsDouble("divStage", 2));
            }
            if(("ValueRange").equals(tagName)){
                String customValue = "";
                getMinAndMaxValue().setCustomMin(xmlableReader.getAttrAsBoolean("IsCustomMin", false));
                // A stored formula is parsed back regardless of its custom flag. An absent
                // attribute leaves the current formula untouched.
                if((customValue = xmlableReader.getAttrAsString("minValue", null)) != null){
                    getMinAndMaxValue().setMinValue(BaseFormula.createFormulaBuilder().build(customValue));
                }
                getMinAndMaxValue().setCustomMax(xmlableReader.getAttrAsBoolean("IsCustomMax", false));
                if((customValue = xmlableReader.getAttrAsString("maxValue", null)) != null){
                    getMinAndMaxValue().setMaxValue(BaseFormula.createFormulaBuilder().build(customValue));
                }
            }
            if(("ColorDistList").equals(tagName)){
                // The clear is needed because the constructor already filled default stops;
                // without it, the saved stops would be appended after them.
                getGradualColorDistList().clear();//先清空ArrayList<GradualColorDist> gradualColorDistList
                xmlableReader.readXMLObject(new XMLReadable() {
                    @Override
                    public void readXML(XMLableReader reader) {
                            readColorDistXML(reader);//读取单个GradualColorDist
                    }
                });
            }
        }

    }

    private void readColorDistXML(XMLableReader xmlableReader){
        if(xmlableReader.isChildNode()){
            String tagName = xmlableReader.getTagName();
            if("ColorDist".equals(tagName)){
                // Missing attributes default to white and position 0. Stops are appended in
                // document order.
                Color color = xmlableReader.getAttrAsColor("color", Color.WHITE);
                float position = xmlableReader.getAttrAsFloat("dist", (float) 0.0);
                getGradualColorDistList().add(new GradualColorDist(position, color));
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the stop list and the min/max object would still
        // be shared with the original. Both are replaced below.
        GradualIntervalConfig gradualIntervalConfig = (GradualIntervalConfig) super.clone();
        gradualIntervalConfig.setSubColor(getSubColor());
        // The copy gets a new list holding a clone of each stop, so editing the copy's stops
        // leaves the original unchanged.
        gradualIntervalConfig.setGradualColorDistList(new ArrayList<GradualColorDist>());
        gradualIntervalConfig.getGradualColorDistList().clear();
        if(!gradualColorDistList.isEmpty()){
            for(int i = 0; i < gradualColorDistList.size(); i++){
                GradualColorDist gradualColorDist = gradualColorDistList.get(i);
                gradualIntervalConfig.getGradualColorDistList().add((GradualColorDist)gradualColorDist.clone());
            }
        }
        gradualIntervalConfig.setDivStage(getDivStage());
        gradualIntervalConfig.setMinAndMaxValue((MinAndMaxValue) getMinAndMaxValue().clone());
        return gradualIntervalConfig;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality requires the same stage count, theme colour, stop list and min/max settings;
        // divStage is compared with ==.
        return obj instanceof GradualIntervalConfig
                && ((GradualIntervalConfig) obj).getDivStage() == getDivStage()
                && ComparatorUtils.equals(((GradualIntervalConfig) obj).getSubColor(), getSubColor())
                && ComparatorUtils.equals(((GradualIntervalConfig) obj).getGradualColorDistList(), getGradualColorDistList())
                && ComparatorUtils.equals(((GradualIntervalConfig) obj).getMinAndMaxValue(), getMinAndMaxValue());
    }

    /**
     * Only the min/max object holds formulas in this config, so the processor is passed to it
     * alone; a null minAndMaxValue is skipped.
     */
    public void dealFormula(FormulaProcessor processor) {
        if (minAndMaxValue != null) {
            minAndMaxValue.dealFormula(processor);
        }
    }

    /**
     * Min and max are exported as numbers only for custom bounds, so automatic bounds are absent
     * from the JSON. The theme colour is written as a string and the stops are written in list
     * order.
     */
    public JSONObject createAttributeConfig() {
        JSONObject jo = new JSONObject();
        MinAndMaxValue minMax = getMinAndMaxValue();
        if (minMax.isCustomMin()) {
            jo.put("min", minMax.getMinNum());
        }

        if(minMax.isCustomMax()) {
            jo.put("max", minMax.getMaxNum());
        }

        jo.put("subjectColor", ToJSONUtils.getStringColor(getSubColor()));
        JSONArray ja = new JSONArray();
        for (GradualColorDist colorDist : gradualColorDistList) {
            ja.put(colorDist.createAttributeConfig());
        }
        jo.put("gradualColorDist", ja);
        return jo;
    }
}
