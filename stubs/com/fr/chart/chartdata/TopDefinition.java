package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.base.present.Present;
import com.fr.chartx.TwoTuple;
import com.fr.chartx.config.info.DataConfig;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.Set;

/**
 * Stand-in for the maker's base of chart data definitions: top-N limits of categories and series,
 * and how category and series values are presented.
 */
public abstract class TopDefinition implements TopDefinitionProvider, java.io.Serializable {

    private int topCate = -1;
    private int topSeries = -1;
    private boolean discardOtherCate;
    private boolean discardOtherSeries;
    private boolean discardNullCate;
    private boolean discardNullSeries;
    private Present categoryPresent;
    private Present seriesPresent;

    /** The chart data the definition makes with the calculator. */
    public abstract ChartData calcu4ChartData(Calculator calculator, DataProcessor processor);

    public int getTopCate() {
        return topCate;
    }

    public void setTopCate(int topCate) {
        this.topCate = topCate;
    }

    public int getTopSeries() {
        return topSeries;
    }

    public void setTopSeries(int topSeries) {
        this.topSeries = topSeries;
    }

    public boolean isDiscardOtherCate() {
        return discardOtherCate;
    }

    public void setDiscardOtherCate(boolean discardOtherCate) {
        this.discardOtherCate = discardOtherCate;
    }

    public boolean isDiscardOtherSeries() {
        return discardOtherSeries;
    }

    public void setDiscardOtherSeries(boolean discardOtherSeries) {
        this.discardOtherSeries = discardOtherSeries;
    }

    public boolean isDiscardNullCate() {
        return discardNullCate;
    }

    public void setDiscardNullCate(boolean discardNullCate) {
        this.discardNullCate = discardNullCate;
    }

    public boolean isDiscardNullSeries() {
        return discardNullSeries;
    }

    public void setDiscardNullSeries(boolean discardNullSeries) {
        this.discardNullSeries = discardNullSeries;
    }

    @Override
    public Present getCategoryPresent() {
        return categoryPresent;
    }

    @Override
    public void setCategoryPresent(Present categoryPresent) {
        this.categoryPresent = categoryPresent;
    }

    @Override
    public Present getSeriesPresent() {
        return seriesPresent;
    }

    @Override
    public void setSeriesPresent(Present seriesPresent) {
        this.seriesPresent = seriesPresent;
    }

    @Override
    public int getMoreCateSize() {
        return 0;
    }

    @Override
    public void dealFormula(FormulaProcessor processor) {
    }

    @Override
    public DataConfig getBuryingPointDataConfig() {
        return new DataConfig();
    }

    @Override
    public TwoTuple<String, String[]> getTableNameAndDataFields() {
        return null;
    }

    @Override
    public boolean isTestDefinition() {
        return false;
    }

    @Override
    public void addDataSetNames(Set<String> names) {
    }

    /** The kind of definition, as the page knows it. */
    public String getDataDefinitionType() {
        return getClass().getSimpleName();
    }

    /** The definition's settings the page reads. */
    public JSONObject createDataConfig() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("type", getDataDefinitionType());
        return jo;
    }

    /** True when the definition can refresh its data by itself. */
    public boolean isSupportAutoRefresh() {
        return false;
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String tag = reader.getTagName();
            if ("Top".equals(tag)) {
                topCate = reader.getAttrAsInt("topCate", -1);
                topSeries = reader.getAttrAsInt("topSeries", -1);
                discardOtherCate = reader.getAttrAsBoolean("discardOtherCate", false);
                discardOtherSeries = reader.getAttrAsBoolean("discardOtherSeries", false);
                discardNullCate = reader.getAttrAsBoolean("discardNullCate", false);
                discardNullSeries = reader.getAttrAsBoolean("discardNullSeries", false);
            } else if ("CategoryPresent".equals(tag)) {
                categoryPresent = (Present) GeneralXMLTools.readXMLable(reader);
            } else if ("SeriesPresent".equals(tag)) {
                seriesPresent = (Present) GeneralXMLTools.readXMLable(reader);
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("Top").attr("topCate", topCate).attr("topSeries", topSeries)
                .attr("discardOtherCate", discardOtherCate).attr("discardOtherSeries", discardOtherSeries)
                .attr("discardNullCate", discardNullCate).attr("discardNullSeries", discardNullSeries).end();
        GeneralXMLTools.writeXMLable(writer, categoryPresent, "CategoryPresent");
        GeneralXMLTools.writeXMLable(writer, seriesPresent, "SeriesPresent");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        TopDefinition c = (TopDefinition) super.clone();
        c.categoryPresent = categoryPresent == null ? null : (Present) categoryPresent.clone();
        c.seriesPresent = seriesPresent == null ? null : (Present) seriesPresent.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TopDefinition)) {
            return false;
        }
        TopDefinition t = (TopDefinition) obj;
        return topCate == t.topCate && topSeries == t.topSeries && discardOtherCate == t.discardOtherCate
                && discardOtherSeries == t.discardOtherSeries && discardNullCate == t.discardNullCate
                && discardNullSeries == t.discardNullSeries && ComparatorUtils.equals(categoryPresent, t.categoryPresent)
                && ComparatorUtils.equals(seriesPresent, t.seriesPresent);
    }

    @Override
    public int hashCode() {
        return topCate * 31 + topSeries;
    }
}
