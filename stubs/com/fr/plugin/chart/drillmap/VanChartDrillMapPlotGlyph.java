package com.fr.plugin.chart.drillmap;

import com.fr.chart.base.DrillMapTools;
import com.fr.js.NameJavaScriptGroup;
import com.fr.plugin.chart.map.VanChartMapPlotGlyph;

/**
 * Stand-in for the maker's drawn drill map: also the drill tools and the drill-up links.
 */
public class VanChartDrillMapPlotGlyph extends VanChartMapPlotGlyph {

    private DrillMapTools drillMapTools;
    private NameJavaScriptGroup drillUpHyperLink;

    @Override
    public String getChartType() {
        return "drillMap";
    }

    public void setDrillMapTools(DrillMapTools drillMapTools) {
        this.drillMapTools = drillMapTools;
    }

    public void setDrillUpHyperLink(NameJavaScriptGroup drillUpHyperLink) {
        this.drillUpHyperLink = drillUpHyperLink;
    }

    private VanChartDrillMapDataPoint root;

    /** The top area of the drill tree. */
    public void setRoot(VanChartDrillMapDataPoint root) {
        this.root = root;
    }
}
