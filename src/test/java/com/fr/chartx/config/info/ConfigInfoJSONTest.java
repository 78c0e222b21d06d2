/*
 * Checks that chart config objects write their settings into a shared JSONObject under keys
 * prefixed by the config they belong to. It also checks that a label config keeps its entries
 * through an XML round trip. Every config adds to the same object in one loop, so each assertion
 * also shows that no config overwrote another's key. The second test shows that a config with
 * nothing set still puts its keys, with empty text as the values.
 */
package com.fr.chartx.config.info;

import com.fr.chartx.config.info.content.FontContent;
import com.fr.chartx.config.info.content.LabelAndToolTipContent;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.io.StringWriter;

import static org.junit.Assert.assertEquals;

public class ConfigInfoJSONTest {

    @Test
    public void configsPutTheirEntriesUnderTheirOwnKeys() throws Exception {
        FontContent titleFont = new FontContent();
        titleFont.setFontSize("16");
        TitleConfig title = new TitleConfig();
        title.setTitleVisible("true");
        title.setTitlePosition("center");
        title.setFont(titleFont);
        FontContent legendFont = new FontContent();
        legendFont.setFontSize("9");
        LegendConfig legend = new LegendConfig();
        legend.setLegendVisible("false");
        legend.setFont(legendFont);
        LabelAndToolTipContent content = new LabelAndToolTipContent();
        content.setContent("value");
        LabelConfig label = new LabelConfig();
        label.setLabelVisible("true");
        label.setLabelContent(content);
        SeriesConfig series = new SeriesConfig();
        series.setColorScheme("classic");
        TooltipConfig tooltip = new TooltipConfig();
        tooltip.setTooltipVisible("true");

        JSONObject js = new JSONObject();
        // The title and legend fonts both set a size, and the sizes land under titleFontSize and
        // legendFontSize, so neither overwrites the other in the shared object.
        for (AbstractConfig config : new AbstractConfig[]{title, legend, label, series, tooltip}) {
            config.toJSONObject(js);
        }
        assertEquals("center", js.getString("titlePosition"));
        assertEquals("16", js.getString("titleFontSize"));
        assertEquals("9", js.getString("legendFontSize"));
        assertEquals("value", js.getString("labelContent"));
        assertEquals("classic", js.getString("colorScheme"));
        assertEquals("true", js.getString("tooltipVisible"));

        // written and read back, a label config gives the same entries
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        // The label config is written with no enclosing element and read into a fresh LabelConfig.
        label.writeXML(writer);
        writer.flush();
        LabelConfig read = XMLableReader.createXMLableReader(out.toString()).readXMLObject(new LabelConfig());
        JSONObject readJS = new JSONObject();
        read.toJSONObject(readJS);
        // The nested content object's text comes back as the flat labelContent entry after
        // reading.
        assertEquals("value", readJS.getString("labelContent"));
        assertEquals("true", readJS.getString("labelVisible"));
    }

    @Test
    public void unsetEntriesAreEmptyText() {
        JSONObject js = new JSONObject();
        new TitleConfig().toJSONObject(js);
        // A fresh title config has no visibility or font set, yet both keys are present with empty
        // text.
        assertEquals("", js.getString("titleVisible"));
        assertEquals("", js.getString("titleFontFamily"));
    }
}
