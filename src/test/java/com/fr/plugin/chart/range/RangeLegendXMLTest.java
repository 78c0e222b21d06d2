/*
 * Writes chart range legends to XML and reads them back. The cases are a gradual legend with three
 * color stops and a label script, a section legend with two colored value bands, and a
 * GradualIntervalConfig with a custom minimum. writeAndRead does the write, flush and parse, so
 * each test only builds an object and compares it with what comes back. The second test shows that
 * only bounds flagged custom are written.
 */
package com.fr.plugin.chart.range;

import com.fr.base.BaseFormula;
import com.fr.chart.base.AreaColor;
import com.fr.chart.base.LegendLabelFormat;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.awt.Color;
import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RangeLegendXMLTest {

    /**
     * Serializes any XMLWriter into a string and parses that string into the given empty target,
     * returning what readXMLObject gives.
     */
    private static <T extends XMLReadable> T writeAndRead(XMLWriter legend, T target) throws Exception {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        legend.writeXML(writer);
        writer.flush();
        return XMLableReader.createXMLableReader(out.toString()).readXMLObject(target);
    }

    @Test
    public void gradualAndSectionLegendsAreReadBackAsWritten() throws Exception {
        GradualLegend gradual = new GradualLegend();
        // Colors and positions pair up by index: white at 0, gray at 0.4 and black at 1, which
        // gives three entries in the read dist list.
        gradual.setColorsAndDist(new Color[]{Color.WHITE, Color.GRAY, Color.BLACK}, new float[]{0f, 0.4f, 1f});
        gradual.setLegendLabelFormat(new LegendLabelFormat("function(){return this.value}"));
        GradualLegend readGradual = writeAndRead(gradual, new GradualLegend());
        assertEquals(gradual, readGradual);
        assertEquals(3, readGradual.getGradualIntervalConfig().getGradualColorDistList().size());
        // The middle stop keeps its exact 0.4f position after the round trip.
        assertEquals(0.4f, readGradual.getGradualIntervalConfig().getGradualColorDistList().get(1).getPosition(), 0);

        SectionLegend section = new SectionLegend();
        section.getMapHotAreaColor().setUseType(1);
        // There are two bands meeting at 50, red from 0 and blue up to 100, and both must be read
        // back in the list.
        section.getMapHotAreaColor().addAreaColor(new AreaColor(Color.RED, 0, 50));
        section.getMapHotAreaColor().addAreaColor(new AreaColor(Color.BLUE, 50, 100));
        SectionLegend readSection = writeAndRead(section, new SectionLegend());
        assertEquals(section, readSection);
        assertEquals(2, readSection.getMapHotAreaColor().getAreaColorList().size());
    }

    @Test
    public void customBoundsAreKeptAndUncustomBoundsAreNotWritten() throws Exception {
        GradualIntervalConfig config = new GradualIntervalConfig(new Color(36, 167, 255));
        // Only the minimum is flagged custom; the maximum formula below is set but not flagged.
        config.getMinAndMaxValue().setCustomMin(true);
        config.getMinAndMaxValue().setMinValue(BaseFormula.createFormulaBuilder().build("10"));
        config.getMinAndMaxValue().setMaxValue(BaseFormula.createFormulaBuilder().build("90"));
        GradualIntervalConfig read = writeAndRead(config, new GradualIntervalConfig());
        assertTrue(read.getMinAndMaxValue().isCustomMin());
        // The formula "10" is read back and gives the number 10.
        assertEquals(10, read.getMinAndMaxValue().getMinNum(), 0);
        // the maximum is not custom, so it is not written and keeps the new config's "0"
        assertFalse(read.getMinAndMaxValue().isCustomMax());
        assertEquals(0, read.getMinAndMaxValue().getMaxNum(), 0);
        assertEquals(config.getGradualColorDistList(), read.getGradualColorDistList());
    }
}
