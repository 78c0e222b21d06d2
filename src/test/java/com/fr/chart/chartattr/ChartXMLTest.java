/*
 * Checks that VanChart charts built on each newer plot type keep their plot class and settings
 * through an XML round trip, and that a chart with an old MapPlot is refused. writeAndRead writes
 * the chart straight into a StringWriter, with no parent element, and reads it into a new
 * VanChart. The first test gives each plot one setting of its own, compares whole charts in a
 * loop, then reads single settings back through the concrete plot type. The second expects a
 * RegistEditionException from the round trip.
 */
package com.fr.chart.chartattr;

import com.fr.license.exception.RegistEditionException;
import com.fr.plugin.chart.bubble.VanChartBubblePlot;
import com.fr.plugin.chart.custom.VanChartCustomPlot;
import com.fr.plugin.chart.custom.type.CustomStyle;
import com.fr.plugin.chart.drillmap.VanChartDrillMapPlot;
import com.fr.plugin.chart.funnel.VanChartFunnelPlot;
import com.fr.plugin.chart.map.VanChartMapPlot;
import com.fr.plugin.chart.range.VanChartRangeLegend;
import com.fr.plugin.chart.scatter.VanChartScatterPlot;
import com.fr.plugin.chart.structure.VanChartStructurePlot;
import com.fr.plugin.chart.type.LegendType;
import com.fr.plugin.chart.type.StructureType;
import com.fr.plugin.chart.vanchart.VanChart;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.awt.Color;
import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ChartXMLTest {

    /**
     * Whatever Chart is written is read into a VanChart, so an old Chart's XML also goes through
     * the VanChart reader.
     */
    private static VanChart writeAndRead(Chart chart) throws Exception {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        chart.writeXML(writer);
        // Flushing before toString makes sure the whole chart text has reached the StringWriter.
        writer.flush();
        return XMLableReader.createXMLableReader(out.toString()).readXMLObject(new VanChart());
    }

    @Test
    public void chartsOfTheNewerPlotsAreReadBackAsWritten() throws Exception {
        VanChartFunnelPlot funnel = new VanChartFunnelPlot();
        funnel.setSort(false);
        VanChartMapPlot map = new VanChartMapPlot();
        map.setGeoUrl("assets/map/geographic/world.json");
        map.setNullValueColor(Color.RED);
        VanChartDrillMapPlot drillMap = new VanChartDrillMapPlot();
        drillMap.setGeoUrl("assets/map/geographic/world.json");
        VanChartScatterPlot scatter = new VanChartScatterPlot();
        VanChartBubblePlot bubble = new VanChartBubblePlot();
        bubble.setForceBubble(true);
        VanChartStructurePlot structure = new VanChartStructurePlot();
        structure.setStructureType(StructureType.HORIZONTAL);
        structure.setLinkColor(Color.BLUE);
        // a preset combined chart: each sub-plot keeps its type and its stacking and axis condition
        VanChartCustomPlot custom = new VanChartCustomPlot(CustomStyle.COMMON_COLUMN_LINE);
        // the colour scheme and the legend are kept too
        funnel.getPlotFillStyle().setFillStyleName("warm");
        funnel.getPlotFillStyle().addColor(Color.ORANGE);
        ((VanChartRangeLegend) scatter.getLegend()).setLegendType(LegendType.GRADUAL);

        // Each plot gets its own VanChart. Comparing the plot class first gives a clearer failure
        // than whole-chart equality when the reader built the wrong plot type.
        for (Plot plot : new Plot[]{funnel, map, drillMap, scatter, bubble, structure, custom}) {
            VanChart chart = new VanChart(plot);
            VanChart read = writeAndRead(chart);
            assertEquals(plot.getClass(), read.getPlot().getClass());
            // The plot's simple name is the failure message, so a failing case names its plot.
            assertEquals(plot.getClass().getSimpleName(), chart, read);
        }
        // Each check writes and reads the chart again rather than keeping the loop's result, then
        // casts to the concrete plot to read one setting.
        assertFalse(((VanChartFunnelPlot) writeAndRead(new VanChart(funnel)).getPlot()).isSort());
        assertEquals(Color.ORANGE, writeAndRead(new VanChart(funnel)).getPlot().getPlotFillStyle().getColorIndex(0));
        assertEquals(Color.RED, ((VanChartMapPlot) writeAndRead(new VanChart(map)).getPlot()).getNullValueColor());
        assertTrue(((VanChartBubblePlot) writeAndRead(new VanChart(bubble)).getPlot()).isForceBubble());
        assertEquals(StructureType.HORIZONTAL, ((VanChartStructurePlot) writeAndRead(new VanChart(structure)).getPlot()).getStructureType());
    }

    @Test
    public void anOldMapPlotIsRefusedWithoutTheMapEdition() throws Exception {
        // Either writing or reading the old chart must throw. Reaching fail means neither did.
        try {
            writeAndRead(new Chart(new MapPlot()));
            fail("an old map chart needs the map edition");
        } catch (RegistEditionException expected) {
            // the edition check answers unsupported
        }
    }
}
