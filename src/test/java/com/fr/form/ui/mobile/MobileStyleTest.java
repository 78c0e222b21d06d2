/*
 * Checks that MobileStyle.writeXML, followed by XMLableReader.readXMLObject, carries the common
 * settings through a round trip: the custom flag, border type, radius and colour, icon colour,
 * background and font. It also checks that settings left unset read back as null. Subclass data
 * travels through the readExtraXml and writeExtraXml hooks, which TestStyle uses to store one
 * extra string in an Extra child element.
 */
package com.fr.form.ui.mobile;

import com.fr.base.background.ColorBackground;
import com.fr.general.FRFont;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.awt.Color;
import java.awt.Font;
import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * MobileStyle writes its settings to XML and reads them back.
 */
public class MobileStyleTest {

    /** A style with one setting of its own, kept in an Extra child. */
    private static class TestStyle extends MobileStyle {
        /**
         * Setting carried only by this subclass; when it is null, no Extra element is written.
         */
        private String extra;

        @Override
        protected void readExtraXml(XMLableReader reader) {
            // The hook reacts only to a child element named Extra and leaves every other tag
            // untouched.
            if (reader.isChildNode() && "Extra".equals(reader.getTagName())) {
                extra = reader.getAttrAsString("value", null);
            }
        }

        @Override
        protected void writeExtraXml(XMLPrintWriter writer) {
            if (extra != null) {
                writer.startTAG("Extra").attr("value", extra).end();
            }
        }

        /**
         * No JSON settings are added, because only the XML hooks are exercised here.
         */
        @Override
        protected void addExtraJSONConfig(Repository repository, JSONObject jo, Calculator calculator) {
        }

        @Override
        protected String getDisplayName() {
            return "test";
        }

        @Override
        protected String getType() {
            return "test";
        }
    }

    /**
     * Writes the style into an in-memory string, then reads that string into a new TestStyle, so
     * the result holds only what survived the XML.
     */
    private static TestStyle roundTrip(TestStyle style) throws Exception {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        style.writeXML(writer);
        // flush pushes buffered output into the StringWriter before its text is taken.
        writer.flush();
        return XMLableReader.createXMLableReader(out.toString()).readXMLObject(new TestStyle());
    }

    @Test
    public void settingsSurviveWriteAndRead() throws Exception {
        TestStyle style = new TestStyle();
        style.setCommonCustom(true);
        style.setCommonBorderType(2);
        style.setCommonBorderRadius(4.5);
        // A border colour with alpha 128 checks that transparency survives the trip.
        style.setCommonBorderColor(new Color(10, 20, 30, 128));
        style.setCommonIconColor(Color.RED);
        style.setCommonBackground(ColorBackground.getInstance(Color.YELLOW));
        style.setCommonFont(FRFont.getInstance("Serif", Font.BOLD, 14, Color.BLUE));
        style.extra = "x";

        // The result is a separate object, so each assertion below checks a value that was written
        // out and parsed back in.
        TestStyle read = roundTrip(style);
        assertTrue(read.isCommonCustom());
        assertEquals(2, read.getCommonBorderType());
        assertEquals(4.5, read.getCommonBorderRadius(), 0);
        assertEquals(new Color(10, 20, 30, 128), read.getCommonBorderColor());
        assertEquals(Color.RED, read.getCommonIconColor());
        assertEquals(ColorBackground.getInstance(Color.YELLOW), read.getCommonBackground());
        // The font is compared with the original by equality, since reading creates a new
        // instance.
        assertEquals(style.getCommonFont(), read.getCommonFont());
        assertEquals("x", read.extra);
    }

    @Test
    public void unsetValuesStayUnset() throws Exception {
        TestStyle style = new TestStyle();
        // A font of size 0 counts as unset and is not written.
        style.setCommonFont(FRFont.getInstance("Serif", Font.PLAIN, 0));
        TestStyle read = roundTrip(style);
        // Nothing else was set, so the border colour, icon colour and background must read back as
        // null rather than as some default.
        assertNull(read.getCommonBorderColor());
        assertNull(read.getCommonIconColor());
        assertNull(read.getCommonBackground());
        assertNull(read.getCommonFont());
    }
}
