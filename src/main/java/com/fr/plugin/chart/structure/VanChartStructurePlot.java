/*
 * Builds a structure (tree) chart plot: rows of node ID, parent ID, name and value become a tree
 * of VanChartStructureDataPoint objects, and the root of that tree is the only data point of the
 * only series. createPlotGlyph copies the link settings (layout type, color, automatic or fixed
 * width, opacity) onto a VanChartStructurePlotGlyph, and the inherited install step feeds the data
 * through addSeries2PlotGlyph. The same link settings are saved as attributes of one XML child
 * tag, copied in clone, compared in equals and written as a "line" JSON object in the series
 * configuration. Legends and plot background are switched off, and a shared static sample
 * organization tree serves as default data.
 */
package com.fr.plugin.chart.structure;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.base.AttrAlpha;
import com.fr.chart.base.AttrBorder;
import com.fr.chart.chartattr.Plot;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.DataSetDefinition;
import com.fr.chartx.result.data.demo.DefaultDataFactory;
import com.fr.chartx.result.fieldID.StructureFieldIDResultProcessor;
import com.fr.extended.chart.HyperLinkPara;
import com.fr.extended.chart.HyperLinkParaHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.ToJSONUtils;
import com.fr.plugin.chart.attr.plot.VanChartLabelPositionPlot;
import com.fr.plugin.chart.attr.plot.VanChartPlot;
import com.fr.plugin.chart.base.AttrLabel;
import com.fr.plugin.chart.base.AttrNode;
import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.plugin.chart.glyph.VanChartDataPoint;
import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.glyph.VanChartLegendGlyph;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.multilayer.style.AttrTooltipMultiLevelNameFormat;
import com.fr.plugin.chart.structure.data.StructureChartData;
import com.fr.plugin.chart.type.StructureType;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VanChartStructurePlot extends VanChartPlot implements VanChartLabelPositionPlot {
    public static final String STRUCTURE_PLOT_ID = "VanChartStructurePlot";

    /**
     * One instance is shared by every plot of this class. The static block at the end of the class
     * fills it once, and defaultChartData hands out this same object, so a change to it is seen
     * through every plot.
     */
    private static StructureChartData DATA = new StructureChartData();
    private StructureType structureType = StructureType.VERTICAL;
    private Color linkColor;
    private boolean autoLinkWidth;
    private double linkWidth;
    /**
     * Opacity of the links as a percentage, where 100 is fully opaque; it is divided by 100
     * whenever it is written to JSON.
     */
    private double linkOpacity;

    /**
     * Defaults are grey links, automatic width, and full opacity. The fixed width of 1 takes
     * effect only when automatic width is turned off.
     */
    public VanChartStructurePlot() {
        linkColor = new Color(156, 156, 156);
        autoLinkWidth = true;
        linkWidth = 1;
        linkOpacity = 100;
    }

    public StructureType getStructureType() {
        return structureType;
    }

    @Override
    public int getDetailType() {
        // Uses the declaration order of the StructureType constants, so reordering those constants
        // changes the value returned here.
        return getStructureType().ordinal();
    }

    public void setStructureType(StructureType structureType) {
        this.structureType = structureType;
    }

    public Color getLinkColor() {
        return linkColor;
    }

    public void setLinkColor(Color linkColor) {
        this.linkColor = linkColor;
    }

    public boolean isAutoLinkWidth() {
        return autoLinkWidth;
    }

    public void setAutoLinkWidth(boolean autoLinkWidth) {
        this.autoLinkWidth = autoLinkWidth;
    }

    public double getLinkWidth() {
        return linkWidth;
    }

    public void setLinkWidth(double linkWidth) {
        this.linkWidth = linkWidth;
    }

    public double getLinkOpacity() {
        return linkOpacity;
    }

    public void setLinkOpacity(double linkOpacity) {
        this.linkOpacity = linkOpacity;
    }

    @Override
    public VanChartLegendGlyph createLegendGlyph(PlotGlyph glyph) {
        // Returns no legend glyph, in line with isSupportLegend and isLegendInUse both returning
        // false.
        return null;
    }

    @Override
    public PlotGlyph createPlotGlyph(ChartData data) {
        VanChartStructurePlotGlyph glyph = new VanChartStructurePlotGlyph();

        // The link settings are copied after the inherited install step and replace the glyph's
        // own constructor defaults, for example its link width of 100.
        install4PlotGlyph(glyph, data);

        glyph.setStructureType(getStructureType());
        glyph.setLinkColor(getLinkColor());
        glyph.setAutoLinkWidth(isAutoLinkWidth());
        glyph.setLinkWidth(getLinkWidth());
        glyph.setLinkOpacity(getLinkOpacity());

        return glyph;
    }

    @Override
    protected void addSeries2PlotGlyph(VanChartPlotGlyph plotGlyph, ChartData chartData) {
        // A null argument adds nothing. Data of any type other than StructureChartData is skipped
        // as well, so the glyph ends up with no series.
        if (chartData == null) {
            return;
        }

        if (chartData instanceof StructureChartData) {
            StructureChartData structureChartData = (StructureChartData) chartData;
            String seriesName = structureChartData.getSeriesName();//系列名

            // Maps each node ID to its point. createPoints fills it, and the loop below uses it to
            // turn parent IDs into object links.
            Map<Object, VanChartStructureDataPoint> idPoint2Map = new HashMap<Object, VanChartStructureDataPoint>();

            VanChartStructureDataPoint root = createPoints(structureChartData, seriesName, idPoint2Map);
            // Without a root there is nothing to show, so no series is created.
            if (root == null) {
                return;
            }
            // This second pass links each point to its parent only after all points exist, so a
            // row may list a child before its parent. A point whose parent ID is null or unknown
            // stays unlinked, and it cannot be reached from the root unless it is the root.
            for (Object nodeIDObject : idPoint2Map.keySet()) {
                VanChartStructureDataPoint node = idPoint2Map.get(nodeIDObject);
                Object parentIDObject = node.getParentID();
                if (parentIDObject != null) {
                    VanChartStructureDataPoint parent = idPoint2Map.get(parentIDObject);
                    if (parent != null) {
                        node.setParent(parent);
                        parent.addChild(node);
                    }
                }
            }
            // structure只有一个系列, 且长得还是树的结构, 所以树根是第一级
            VanChartDataSeries dataSeries = createDataSeries(0);

            dataSeries.setSeriesName(seriesName);

            // Only the root goes into the series. Every other node is reached through child links,
            // which is why dealDataPointCustomCondition recurses down the tree.
            dataSeries.addDataPoint(root);
            plotGlyph.addSeries(dataSeries);

            // Runs after the series has been added to the glyph, so the inherited attribute
            // handling works on the linked tree.
            dealDataSeriesAndPointOtherAttr(plotGlyph);
        }
    }

    /**
     * 通过获取最上面的的数据，封装所有的结构信息
     */
    private VanChartStructureDataPoint createPoints(StructureChartData structureChartData,
                                                    String seriesName,
                                                    Map<Object, VanChartStructureDataPoint> idPoint2Map) {
        // The result is the first point whose parent ID is null or has an empty string form; if
        // there is none, it is some point whose parent ID is not a known node ID. For example,
        // rows A (parent X) and B (parent A) with no row for X give no explicit root, and A is
        // returned because X is not in the map.
        VanChartStructureDataPoint root = null;
        for (StructureChartData.Data structureData : structureChartData.getList()) {
            Object currentIDObject = structureData.getNodeID();
            Object parentIDObject = structureData.getParentID();
            // A row that names itself as its own parent is skipped, so it gets no point and can
            // never become the root.
            if (ComparatorUtils.equals(currentIDObject, parentIDObject)) {
                continue;
            }
            // The node name becomes the point's category name, which the default label and tooltip
            // show.
            String categoryName = Utils.objectToString(structureData.getNodeName());
            Number value = structureData.getNodeValue();

            VanChartStructureDataPoint point = createDataPoint();

            point.setValue(value);
            point.setNodeID(currentIDObject);
            point.setParentID(parentIDObject);
            point.setCategoryName(categoryName);
            point.setSeriesName(seriesName);

            // A later row with the same node ID replaces the earlier point in the map, even though
            // the earlier point may already have been kept as the root.
            idPoint2Map.put(currentIDObject, point);

            if (root == null && (parentIDObject == null || ComparatorUtils.equals(
                    Utils.objectToString(parentIDObject), ""))) {
                root = point;
            }
        }

        if (root == null) {
            // Fallback used when no row has an empty parent. HashMap iteration order decides which
            // point is returned when several have unknown parents.
            for (VanChartStructureDataPoint p : idPoint2Map.values()) {
                if (!idPoint2Map.containsKey(p.getParentID())) {
                    return p;
                }
            }
        }
        return root;
    }

    @Override
    protected VanChartStructureDataPoint createDataPoint() {
        return new VanChartStructureDataPoint();
    }

    @Override
    public AttrLabel getDefaultAttrLabel() {
        // By default, labels show only the node name, with the value hidden. They sit at position
        // 6, the value paired with the outside entry in the label location arrays.
        AttrLabel attrLabel = new AttrLabel();
        attrLabel.getContent().setCategoryFormat(new AttrTooltipMultiLevelNameFormat());
        //默认是显示的节点名
        attrLabel.getContent().getCategoryFormat().setEnable(true);
        attrLabel.getContent().getValueFormat().setEnable(false);
        attrLabel.getAttrLabelDetail().setPosition(6);
        return attrLabel;
    }

    @Override
    public AttrTooltip getDefaultAttrTooltip() {
        AttrTooltip tooltip = new AttrTooltip();
        tooltip.getContent().setCategoryFormat(new AttrTooltipMultiLevelNameFormat());
        tooltip.getContent().getCategoryFormat().setEnable(true);
        tooltip.getContent().getSeriesFormat().setEnable(true);
        tooltip.getContent().getValueFormat().setEnable(true);
        return tooltip;
    }

    @Override
    public AttrTooltip getDefaultRefreshAttrTooltip() {
        // Same as the default tooltip, except that the changed-value field is also enabled.
        AttrTooltip tooltip = new AttrTooltip();
        tooltip.getContent().setCategoryFormat(new AttrTooltipMultiLevelNameFormat());
        tooltip.getContent().getCategoryFormat().setEnable(true);
        tooltip.getContent().getSeriesFormat().setEnable(true);
        tooltip.getContent().getValueFormat().setEnable(true);
        tooltip.getContent().getChangedValueFormat().setEnable(true);
        return tooltip;
    }

    @Override
    public String getPlotID() {
        return STRUCTURE_PLOT_ID;
    }

    @Override
    public boolean matchPlotType(Plot plot) {
        return plot instanceof VanChartStructurePlot;
    }

    @Override
    public ChartData defaultChartData() {
        // Returns the shared static sample tree itself, not a copy.
        return DATA;
    }

    @Override
    protected void dealDataSeriesCustomCondition(VanChartDataSeries dataSeries, ConditionCollection conditionCollection) {
        dealDataSeriesAttrBackgroundCustomCondition(dataSeries, conditionCollection);
    }

    @Override
    protected void dealDataPointCustomCondition(VanChartDataPoint dataPoint, ConditionCollection conditionCollection, VanChartDataSeries dataSeries) {
        // Each call applies the conditions to one point and then recurses into its children.
        // Called on the root, it therefore reaches every node in the tree, and each node also gets
        // its own AttrNode resolved.
        dealDataPointAttrBackgroundCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrLabelCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrTooltipCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrFloatColorCustomCondition(dataPoint, conditionCollection);
        dealDataPointAttrNodeCustomCondition(dataPoint, conditionCollection);
        List children = ((VanChartStructureDataPoint) dataPoint).getChildren();
        if (children != null && children.size() > 0) {
            for (VanChartStructureDataPoint child : (List<VanChartStructureDataPoint>) children) {
                dealDataPointCustomCondition(child, conditionCollection, dataSeries);
            }
        }
    }

    private void dealDataPointAttrNodeCustomCondition(VanChartDataPoint dataPoint, ConditionCollection conditionCollection) {
        // Sets on the point whatever AttrNode the custom conditions resolve for it.
        dataPoint.setAttrNode((AttrNode) conditionCollection.getCustomDataSeriesCondition(AttrNode.class, dataPoint));
    }

    @Override
    public boolean isSupportLegend() {
        return false;
    }

    @Override
    public boolean isSupportPlotBackground() {
        return false;
    }

    @Override
    public boolean isSupportZoomDirection() {
        return true;
    }

    @Override
    public String[] getLabelLocationNameArray() {
        // Names and values pair up by index: Inside goes with 5 and Outside with 6.
        return new String[]{
                Inter.getLocText("Fine-Engine_Chart_Inside"),
                Inter.getLocText("Fine-Engine_Chart_Outside")
        };
    }

    @Override
    public Integer[] getLabelLocationValueArray() {
        return new Integer[]{
                5,
                6
        };
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // All link settings are written into one child tag after the inherited content.
        // readPlotXML looks for the same tag name, so the two must change together.
        writer.startTAG("VanChartWordCloudPlotAttr")
                .attr("type", structureType.getType())
                .attr("autolinkwidth", autoLinkWidth)
                .attr("linkwidth", linkWidth)
                .attr("linkopacity", linkOpacity);
        // The color attribute is left out when no color is set, and reading such a tag then gives
        // a null color.
        if (linkColor != null) {
            writer.attr("linkcolor", linkColor.getRGB());
        }
        writer.end();
    }

    @Override
    protected void readPlotXML(XMLableReader reader) {
        super.readPlotXML(reader);
        if (reader.isChildNode()) {
            if (reader.getTagName().equals("VanChartWordCloudPlotAttr")) {
                // Missing attributes fall back to defaults: vertical layout, no color, automatic
                // width, a width of 100, and this object's current opacity.
                setStructureType(StructureType.parse(reader.getAttrAsString("type", StructureType.VERTICAL.getType())));
                setLinkColor(reader.getAttrAsColor("linkcolor", null));
                setAutoLinkWidth(reader.getAttrAsBoolean("autolinkwidth", true));
                setLinkWidth(reader.getAttrAsDouble("linkwidth", 100));
                setLinkOpacity(reader.getAttrAsDouble("linkopacity", linkOpacity));
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The link settings are set again on the clone through the setters. The same Color object
        // is shared, and java.awt.Color cannot be changed after it is created.
        VanChartStructurePlot cloned = (VanChartStructurePlot) super.clone();

        cloned.setStructureType(getStructureType());
        cloned.setLinkColor(getLinkColor());
        cloned.setAutoLinkWidth(isAutoLinkWidth());
        cloned.setLinkWidth(getLinkWidth());
        cloned.setLinkOpacity(getLinkOpacity());

        return cloned;
    }

    @Override
    public boolean equals(Object obj) {
        // Adds the five link settings to the inherited comparison. The primitive values are boxed
        // before they go to ComparatorUtils.
        return super.equals(obj)
               && obj instanceof VanChartStructurePlot
               && ComparatorUtils.equals(((VanChartStructurePlot) obj).getStructureType(), getStructureType())
               && ComparatorUtils.equals(((VanChartStructurePlot) obj).getLinkColor(), getLinkColor())
               && ComparatorUtils.equals(((VanChartStructurePlot) obj).isAutoLinkWidth(), isAutoLinkWidth())
               && ComparatorUtils.equals(((VanChartStructurePlot) obj).getLinkWidth(), getLinkWidth())
               && ComparatorUtils.equals(((VanChartStructurePlot) obj).getLinkOpacity(), getLinkOpacity());
    }

    @Override
    public HyperLinkPara[] hyperLinkParas() {
        return HyperLinkParaHelper.STRUCTURE;
    }

    @Override
    public String getMarkType() {
        return "structure";
    }

    @Override
    protected boolean isLegendInUse() {
        return false;
    }

    @Override
    protected Class[] getSeriesConditionClasses() {
        return new Class[]{
                AttrLabel.class,
                AttrTooltip.class,
                AttrBorder.class,
                AttrAlpha.class,
                AttrNode.class
        };
    }

    @Override
    protected void addSeriesAttributeConfig(ConditionAttr series, JSONObject conditionObj, ChartWebParaProvider paraProvider) {
        super.addSeriesAttributeConfig(series, conditionObj, paraProvider);
        JSONObject lineObj = JSONObject.create();
        lineObj.put("color", ToJSONUtils.getStringColor(getLinkColor()));
        // Opacity is stored as a percentage and sent as a fraction, so 80 becomes 0.8. The width
        // is left out while automatic width is on.
        lineObj.put("opacity", getLinkOpacity() / 100);
        if (!isAutoLinkWidth()) {
            lineObj.put("width", getLinkWidth());
        }
        conditionObj.put("line", lineObj);

        // The layout type sits beside the "line" object, not inside it.
        conditionObj.put("structureType", getStructureType().getType());
    }

    @Override
    protected JSONObject addFieldID(ChartDataDefinitionProvider dataDefinitions) {
        StructureFieldIDResultProcessor processor = new StructureFieldIDResultProcessor();
        return dataDefinitions.result(processor);
    }

    @Override
    protected ChartDataDefinitionProvider getDefaultDefinition() {
        DataSetDefinition definition = new DataSetDefinition();
        definition.setColumnFieldCollection(DefaultDataFactory.createStructureFieldCollection());
        return definition;
    }

    static {
        // Sample organization tree of 25 rows: a general manager, twelve ministers in two groups
        // of four and eight, and twelve staff. It is built once when the class loads and shared
        // through DATA.
        DATA.setSeriesName("Organization");
        DATA.addStructureData("General Manager", null, "General Manager", 100);
        DATA.addStructureData("Minister 1", "General Manager", "Minister 1", 20);
        DATA.addStructureData("Minister 2", "General Manager", "Minister 2", 10);
        DATA.addStructureData("Minister 3", "General Manager", "Minister 3", 10);
        DATA.addStructureData("Minister 4", "General Manager", "Minister 4", 5);

        DATA.addStructureData("Minister 5", "Minister 1", "Minister 5", 80);
        DATA.addStructureData("Minister 6", "Minister 1", "Minister 6", 80);
        DATA.addStructureData("Minister 7", "Minister 2", "Minister 7", 80);
        DATA.addStructureData("Minister 8", "Minister 2", "Minister 8", 60);
        DATA.addStructureData("Minister 9", "Minister 3", "Minister 9", 60);
        DATA.addStructureData("Minister 10", "Minister 3", "Minister 10", 60);
        DATA.addStructureData("Minister 11", "Minister 4", "Minister 11", 40);
        DATA.addStructureData("Minister 12", "Minister 4", "Minister 12", 40);

        DATA.addStructureData("Staff 1", "Minister 5", "Staff 1", 30);
        DATA.addStructureData("Staff 2", "Minister 5", "Staff 2", 30);
        DATA.addStructureData("Staff 3", "Minister 6", "Staff 3", 30);
        DATA.addStructureData("Staff 4", "Minister 6", "Staff 4", 30);
        DATA.addStructureData("Staff 5", "Minister 7", "Staff 5", 20);
        DATA.addStructureData("Staff 6", "Minister 7", "Staff 6", 20);
        DATA.addStructureData("Staff 7", "Minister 8", "Staff 7", 20);
        DATA.addStructureData("Staff 8", "Minister 8", "Staff 8", 20);
        DATA.addStructureData("Staff 9", "Minister 9", "Staff 9", 10);
        DATA.addStructureData("Staff 10", "Minister 9", "Staff 10", 10);
        DATA.addStructureData("Staff 11", "Minister 11", "Staff 11", 10);
        DATA.addStructureData("Staff 12", "Minister 11", "Staff 12", 10);
    }
}
