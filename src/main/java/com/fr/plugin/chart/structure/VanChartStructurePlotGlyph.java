/*
 * Holds the link settings copied from VanChartStructurePlot and turns them, together with the
 * default node attribute, into plot options for the web chart. Before colors are created, it walks
 * the single series down from its root point. On the way it records each node's depth and the
 * deepest level found, then asks for one fill color per level.
 */
package com.fr.plugin.chart.structure;

import com.fr.chart.ChartWebPara;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.VanChartAttrHelper;
import com.fr.plugin.chart.base.AttrNode;
import com.fr.plugin.chart.glyph.VanChartDataSeries;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.type.StructureType;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.util.List;

@EnableMetrics
public class VanChartStructurePlotGlyph extends VanChartPlotGlyph {

    private StructureType structureType;
    private Color linkColor;
    private boolean autoLinkWidth;
    private double linkWidth;
    private double linkOpacity;
    /**
     * 最大深度
     */
    private int maxDepth;
    /**
     * 默认节点
     */
    private AttrNode defaultAttrNode;

    public VanChartStructurePlotGlyph() {
        // These defaults are replaced by VanChartStructurePlot.createPlotGlyph, which copies the
        // plot's own values through the setters.
        structureType = StructureType.VERTICAL;
        linkColor = new Color(156, 156, 156);
        autoLinkWidth = true;
        linkWidth = 100;
        linkOpacity = 100;
        maxDepth = 0;
    }

    private AttrNode getDefaultAttrNode() {
        // Looked up lazily from the default condition attributes and then cached. A null result is
        // not kept, so the lookup runs again on the next call.
        if (defaultAttrNode == null) {
            defaultAttrNode = getConditionCollection().getDefaultAttr().getExisted(AttrNode.class);
        }
        return defaultAttrNode;
    }

    public void setStructureType(StructureType structureType) {
        this.structureType = structureType;
    }

    public void setLinkColor(Color linkColor) {
        this.linkColor = linkColor;
    }

    public void setAutoLinkWidth(boolean autoLinkWidth) {
        this.autoLinkWidth = autoLinkWidth;
    }

    public void setLinkWidth(double linkWidth) {
        this.linkWidth = linkWidth;
    }

    public void setLinkOpacity(double linkOpacity) {
        this.linkOpacity = linkOpacity;
    }

    @Override
    public String getChartType() {
        return "structure";
    }

    /**
     * 按照树的最大深度生成颜色
     */
    @Override
    public Color[] createColors4Series() {
        VanChartDataSeries series = getSeries(0);
        if (series != null && series.getDataPointCount() > 0) {
            VanChartStructureDataPoint point = (VanChartStructureDataPoint) series.getDataPoint(0);
            updateMaxDepth(point, 0);
        }
        // Depth starts at 0 at the root, so a root with children and grandchildren gives maxDepth
        // 2 and three colors. An empty series still gets one color.
        return ChartBaseUtils.createFillColorArray(getPlotFillStyle(), maxDepth + 1);
    }

    @Override
    @Focus(id = "preview.com.fr.van.chart.structure", text = "preview van chart structure", source = Original.EMBED)
    public void recordWebPreview() {
        //do nothing
    }

    private void updateMaxDepth(VanChartStructureDataPoint point, int depth) {
        if (point != null) {
            point.setDepth(depth);
            // Every point reachable from the root gets its depth set, and the recursion goes as
            // deep as the tree.
            this.maxDepth = Math.max(depth, maxDepth);
            List<VanChartStructureDataPoint> list = point.getChildren();
            for (VanChartStructureDataPoint p : list) {
                updateMaxDepth(p, depth + 1);
            }
        }
    }

    @Override
    public JSONObject getPlotOptionsJSON(Repository repository, boolean isMobile, ChartWebPara chartWebPara) throws JSONException {
        JSONObject options = super.getPlotOptionsJSON(repository, isMobile, chartWebPara);
        AttrNode attrNode = getDefaultAttrNode();
        if (attrNode != null) {
            attrNode.addToJSONObject(options, repository, chartWebPara);
        }
        options.put("layout", structureType.getType());
        options.put("lineColor", VanChartAttrHelper.getStringColor(linkColor));
        // lineWidth is left out while automatic width is on.
        if (!autoLinkWidth) {
            options.put("lineWidth", linkWidth);
        }
        // Converts the percentage to a fraction, so 100 becomes 1.0.
        options.put("lineOpacity", linkOpacity / 100);
        return options;
    }

    @Override
    public boolean isTreeSeries() {
        return true;
    }
}
