package com.fr.plugin.chart.attr.plot;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.attr.DefaultAxisHelper;
import com.fr.plugin.chart.attr.axis.VanChartAxis;
import com.fr.plugin.chart.axis.type.AxisPlotType;
import com.fr.plugin.chart.base.AttrSeriesStackAndAxis;
import com.fr.plugin.chart.glyph.VanChartRectanglePlotGlyph;
import com.fr.plugin.chart.type.VanChartPlotType;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's base of plots with x and y axes: the axes, their rotation, the
 * plot's sub-type and the stacking conditions.
 */
public abstract class VanChartRectanglePlot extends VanChartPlot {

    protected List<VanChartAxis> xAxisList;
    protected List<VanChartAxis> yAxisList;
    private VanChartPlotType vanChartPlotType = VanChartPlotType.NORMAL;
    private boolean axisRotation;
    private ConditionCollection stackAndAxisCondition = new ConditionCollection();

    public VanChartRectanglePlot() {
        initXYAxisList();
    }

    public VanChartRectanglePlot(VanChartPlotType type) {
        this();
        this.vanChartPlotType = type;
    }

    /** Gives the plot its default axes. */
    protected void initXYAxisList() {
        this.xAxisList = DefaultAxisHelper.createDefaultXAxisList();
        this.yAxisList = DefaultAxisHelper.createDefaultYAxisList();
    }

    public List<VanChartAxis> getYAxisList() {
        return yAxisList;
    }

    public boolean isAxisRotation() {
        return axisRotation;
    }

    public void setAxisRotation(boolean axisRotation) {
        this.axisRotation = axisRotation;
    }

    public void setStackAndAxisCondition(ConditionCollection stackAndAxisCondition) {
        this.stackAndAxisCondition = stackAndAxisCondition;
    }

    @Override
    public AxisPlotType getAxisPlotType() {
        return AxisPlotType.RECTANGLE;
    }

    @Override
    public boolean isHaveAxis() {
        return true;
    }

    /** The y axis the stacking condition names (the first when it names none). */
    public VanChartAxis getDefaultValueAxis(AttrSeriesStackAndAxis attr) {
        int index = attr == null ? 0 : attr.getYAxisIndex();
        return index >= 0 && index < yAxisList.size() ? yAxisList.get(index) : yAxisList.get(0);
    }

    /** Gives the glyph the drawn axes. */
    public void installAxisGlyph(VanChartRectanglePlotGlyph plotGlyph, ChartData chartData) {
        plotGlyph.setAxisRotation(axisRotation);
        for (VanChartAxis axis : xAxisList) {
            plotGlyph.addXAxisGlyph(axis.createAxisGlyph(chartData));
        }
        for (VanChartAxis axis : yAxisList) {
            plotGlyph.addYAxisGlyph(axis.createAxisGlyph(chartData));
        }
    }

    /** Adds the axes' settings to the plot options. */
    public void addAxisAttrConfig(JSONObject plotAttrConfig) {
        plotAttrConfig.put("xAxis", axes(xAxisList));
        plotAttrConfig.put("yAxis", axes(yAxisList));
    }

    private static JSONArray axes(List<VanChartAxis> list) {
        JSONArray array = new JSONArray();
        for (VanChartAxis axis : list) {
            array.put(JSONObject.create().put("type", axis.getAxisType()).put("position", axis.getPosition()));
        }
        return array;
    }

    /** Reads the plot's sub-type and its stacking conditions besides the common settings. */
    @Override
    protected void readPlotXML(XMLableReader reader) {
        super.readPlotXML(reader);
        if (!reader.isChildNode()) {
            return;
        }
        if ("VanChartRectanglePlotAttr".equals(reader.getTagName())) {
            vanChartPlotType = VanChartPlotType.valueOf(reader.getAttrAsString("vanChartPlotType", VanChartPlotType.NORMAL.name()));
        } else if ("StackAndAxisCondition".equals(reader.getTagName())) {
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader r) {
                    if (r.isChildNode() && ConditionCollection.XML_TAG.equals(r.getTagName())) {
                        stackAndAxisCondition = r.readXMLObject(new ConditionCollection());
                    }
                }
            });
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        writer.startTAG("VanChartRectanglePlotAttr").attr("vanChartPlotType", vanChartPlotType.name()).end();
        writer.startTAG("StackAndAxisCondition");
        stackAndAxisCondition.writeXML(writer);
        writer.end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        VanChartRectanglePlot c = (VanChartRectanglePlot) super.clone();
        c.xAxisList = new ArrayList<VanChartAxis>(xAxisList);
        c.yAxisList = new ArrayList<VanChartAxis>(yAxisList);
        c.stackAndAxisCondition = (ConditionCollection) stackAndAxisCondition.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VanChartRectanglePlot && super.equals(obj)
                && axisRotation == ((VanChartRectanglePlot) obj).axisRotation
                && vanChartPlotType == ((VanChartRectanglePlot) obj).vanChartPlotType
                && stackAndAxisCondition.equals(((VanChartRectanglePlot) obj).stackAndAxisCondition);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
