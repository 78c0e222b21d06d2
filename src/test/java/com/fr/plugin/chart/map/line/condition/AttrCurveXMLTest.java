/*
 * Writes an AttrCurve through XMLPrintWriter and reads it back with XMLableReader, expecting a
 * copy equal to the original. It then reads an attr element that carries no values, which gives
 * line width 0.5, bending 30 and alpha 100.
 */
package com.fr.plugin.chart.map.line.condition;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.io.StringWriter;

import static org.junit.Assert.assertEquals;

public class AttrCurveXMLTest {

    @Test
    public void curveIsReadBackAsWrittenAndMissingValuesTakeDefaults() throws Exception {
        AttrCurve curve = new AttrCurve();
        curve.setLineWidth(2.5);
        curve.setBending(45);
        curve.setAlpha(60);
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        curve.writeXML(writer);
        // Flushes so that everything written is in the StringWriter before its text is parsed.
        writer.flush();
        AttrCurve read = XMLableReader.createXMLableReader(out.toString()).readXMLObject(new AttrCurve());
        assertEquals(curve, read);
        assertEquals(45, read.getBending(), 0);

        // an "attr" element without values gives the defaults
        AttrCurve empty = XMLableReader.createXMLableReader("<AttrCurve><attr/></AttrCurve>").readXMLObject(new AttrCurve());
        assertEquals(0.5, empty.getLineWidth(), 0);
        assertEquals(30, empty.getBending(), 0);
        assertEquals(100, empty.getAlpha(), 0);
    }
}
