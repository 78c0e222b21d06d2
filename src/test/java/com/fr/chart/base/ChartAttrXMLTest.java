/*
 * Checks that chart attribute objects survive a round trip through XML. writeAndRead wraps an
 * attribute's writeXML output in a Parent element, parses that text with XMLableReader into a
 * fresh target, and the tests compare the result with the original. The first test covers the
 * change config, a series colour and a line style, including the JSON the line style gives the
 * chart front end. The second shows that a disabled change config comes back with the default
 * interval and type rather than the values set before writing.
 */
package com.fr.chart.base;

import com.fr.json.JSONObject;
import com.fr.plugin.chart.type.LineType;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.awt.Color;
import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ChartAttrXMLTest {

    /** Writes the attribute inside a parent element and reads it back from that parent. */
    private static <T extends XMLReadable> T writeAndRead(XMLWriter attr, T target) throws Exception {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        // The enclosing element gives the reader a parent to read the attribute from as a child,
        // and end() closes it before the text is taken.
        writer.startTAG("Parent");
        attr.writeXML(writer);
        writer.end();
        // Flushing before toString makes sure all buffered output has reached the StringWriter.
        writer.flush();
        return XMLableReader.createXMLableReader(out.toString()).readXMLObject(target);
    }

    @Test
    public void changeColourAndLineSettingsAreReadBackAsWritten() throws Exception {
        AttrChangeConfig config = new AttrChangeConfig();
        config.setEnable(true);
        config.setChangeType(AttrChangeType.CAROUSEL);
        config.setTimeInterval(8);
        config.setShowArrow(false);
        config.setButtonColor(Color.GREEN);
        // The target is a fresh default config, so any setting that is not written keeps its
        // default and makes the equality check fail.
        AttrChangeConfig readConfig = writeAndRead(config, new AttrChangeConfig());
        assertEquals(config, readConfig);
        assertEquals(8, readConfig.getTimeInterval());

        AttrColor color = new AttrColor(new Color(10, 20, 30));
        assertEquals(color, writeAndRead(color, new AttrColor()));
        // no colour is written as an empty tag and read back as no colour
        assertNull(writeAndRead(new AttrColor(), new AttrColor(Color.RED)).getSeriesColor());

        AttrLineStyle line = new AttrLineStyle();
        line.setLineType(LineType.DASHED);
        line.setLineWidth(2);
        AttrLineStyle readLine = writeAndRead(line, new AttrLineStyle());
        assertEquals(LineType.DASHED, readLine.getLineType());
        assertEquals(2, readLine.getLineWidth(), 0);
        // The chart front end gets the line's width, not its old style number.
        JSONObject vanConfig = new JSONObject();
        readLine.putVanJSONConfig(vanConfig, null);
        assertEquals(2, vanConfig.getDouble("lineWidth"), 0);
    }

    @Test
    public void aDisabledChangeConfigKeepsOnlyItsDefaults() throws Exception {
        AttrChangeConfig config = new AttrChangeConfig();
        config.setTimeInterval(9);
        config.setEnable(false);
        // The interval of 9 set before writing is not restored: the read config shows 5 and
        // BUTTON, the values a new config has.
        AttrChangeConfig read = writeAndRead(config, new AttrChangeConfig());
        assertFalse(read.isEnable());
        assertEquals(5, read.getTimeInterval());
        assertEquals(AttrChangeType.BUTTON, read.getChangeType());
    }
}
