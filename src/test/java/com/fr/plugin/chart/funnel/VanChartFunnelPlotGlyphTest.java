/*
 * Checks that the glyph of a VanChartFunnelPlot writes opacity into its plot options only after an
 * AttrAlpha is added to the default condition, and that the options name funnel as the type.
 */
package com.fr.plugin.chart.funnel;

import com.fr.chart.base.AttrAlpha;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class VanChartFunnelPlotGlyphTest {

    @Test
    public void plotOptionsCarryThePlotsOpacity() throws Exception {
        VanChartFunnelPlot plot = new VanChartFunnelPlot();
        // A plot without an alpha condition gives options with no opacity key at all.
        assertFalse(((VanChartFunnelPlotGlyph) plot.createPlotGlyph(null)).getPlotOptionsJSON(null, false, null).has("opacity"));

        // The alpha is read from XML as 0.6, and the options must carry that as opacity, within
        // 1e-6.
        AttrAlpha alpha = XMLableReader.createXMLableReader("<AttrAlpha><Attr alpha=\"0.6\"/></AttrAlpha>").readXMLObject(new AttrAlpha());
        plot.getConditionCollection().getDefaultAttr().addDataSeriesCondition(alpha);
        JSONObject options = ((VanChartFunnelPlotGlyph) plot.createPlotGlyph(null)).getPlotOptionsJSON(null, false, null);
        assertEquals(0.6, options.getDouble("opacity"), 1e-6);
        assertEquals("funnel", options.getString("type"));
    }
}
