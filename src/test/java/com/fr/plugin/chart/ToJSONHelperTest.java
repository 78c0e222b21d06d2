/*
 * Checks how ToJSONHelper turns chart settings into JSON options: toolbar tools depending on the
 * chart type, the zoom range, a custom WMS layer, a fixed map centre, locale strings and the
 * empty-data tip image. It also checks what is left out. A toolbar with sort, export and full
 * screen all off writes enabled as false and has no sort entry, and a new ViewCenter writes no
 * viewCenter.
 */
package com.fr.plugin.chart;

import com.fr.base.BaseFormula;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.base.GisLayer;
import com.fr.plugin.chart.base.GisLayerType;
import com.fr.plugin.chart.base.VanChartTools;
import com.fr.plugin.chart.base.VanChartZoom;
import com.fr.plugin.chart.base.ViewCenter;
import com.fr.plugin.chart.funnel.VanChartFunnelPlotGlyph;
import com.fr.plugin.chart.glyph.VanChartPlotGlyph;
import com.fr.plugin.chart.map.layer.WMSLayer;
import org.junit.Test;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ToJSONHelperTest {

    @Test
    public void toolsZoomLayerAndCentreBecomeThePagesOptions() {
        VanChartTools tools = new VanChartTools();
        tools.setExport(false);
        // Anonymous glyph that reports column as its chart type, a type for which sorting stays
        // enabled.
        VanChartPlotGlyph column = new VanChartPlotGlyph() {
            @Override
            public String getChartType() {
                return "column";
            }
        };
        JSONObject columnTools = ToJSONHelper.toToolsJSONObject(tools, column);
        // Sort was never turned off, so it stays enabled for a column chart; export was switched
        // off, so toImage is disabled.
        assertTrue(columnTools.getJSONObject("sort").getBoolean("enabled"));
        assertFalse(columnTools.getJSONObject("toImage").getBoolean("enabled"));
        // funnels cannot be sorted, whatever the tools say
        assertFalse(ToJSONHelper.toToolsJSONObject(tools, new VanChartFunnelPlotGlyph()).getJSONObject("sort").getBoolean("enabled"));

        VanChartZoom zoom = new VanChartZoom();
        // The from bound is a formula whose result is set directly, and the expected output is
        // that result rather than the formula text.
        BaseFormula from = BaseFormula.createFormulaBuilder().build("=A1");
        from.setResult("2020-01");
        zoom.setFrom(from);
        // The to bound is given as plain text, which passes through unchanged.
        zoom.setTo("2020-12");
        JSONObject zoomTool = ToJSONHelper.toZoomJSONObject(zoom).getJSONObject("zoomTool");
        assertEquals("2020-01", zoomTool.getString("from"));
        assertEquals("2020-12", zoomTool.getString("to"));

        GisLayer wms = new GisLayer();
        wms.setGisLayerType(GisLayerType.CUSTOM_WMS_LAYER);
        wms.setWmsUrl("http://maps.example/wms");
        // Only the layer built with true is expected in wmsLayer, so one of the two entries is
        // written.
        wms.setWmsLayers(Arrays.asList(new WMSLayer("roads", true), new WMSLayer("rivers", false)));
        JSONObject layer = new JSONObject();
        ToJSONHelper.toGisLayerJSON(wms, layer);
        assertEquals("http://maps.example/wms", layer.getString("wmsUrl"));
        assertEquals(1, layer.getJSONArray("wmsLayer").length());

        ViewCenter centre = new ViewCenter();
        // Turning auto off makes the centre explicit, and viewCenter is written as an array that
        // starts with the longitude.
        centre.setAuto(false);
        centre.setLongitude(118.8);
        centre.setLatitude(32.1);
        JSONObject centreJSON = new JSONObject();
        ToJSONHelper.toViewCenterJSON(centre, centreJSON);
        assertEquals(118.8, centreJSON.getJSONArray("viewCenter").getDouble(0), 0);

        // Locale.CHINESE carries no country, yet the expected string is zh_CN.
        assertEquals("zh_CN", ToJSONHelper.getLocaleString(Locale.CHINESE));
        assertEquals("en_US", ToJSONHelper.getLocaleString(Locale.US));
    }

    @Test
    public void emptyDataTipShowsTheBundledImage() {
        // Even a null argument yields the bundled tip: a base64 PNG data URL, 64 wide and 48 high.
        JSONObject image = ToJSONHelper.createEmptyDataTip(null).getJSONObject("emptyDataImage");
        assertTrue(image.getString("src").startsWith("data:image/png;base64,"));
        assertEquals(64, image.getInt("width"));
        assertEquals(48, image.getInt("height"));
    }

    @Test
    public void aHiddenToolbarAndAnAutomaticCentreWriteNothingOfTheirs() {
        VanChartTools none = new VanChartTools();
        none.setSort(false);
        none.setExport(false);
        none.setFullScreen(false);
        // A null glyph is accepted here. With all three tools off the toolbar is disabled, but it
        // still carries tooltip.
        JSONObject tools = ToJSONHelper.toToolsJSONObject(none, null);
        assertFalse(tools.getBoolean("enabled"));
        assertFalse(tools.has("sort"));
        assertTrue(tools.has("tooltip"));

        JSONObject centre = new JSONObject();
        // The test expects a new ViewCenter to be automatic, so nothing is written into the
        // object.
        ToJSONHelper.toViewCenterJSON(new ViewCenter(), centre);
        assertFalse(centre.has("viewCenter"));
    }
}
