/*
 * Checks the XML round trip of SidebarMobileBookMarkStyle. Settings written inside an enclosing
 * BookMarkStyle element come back through readXMLObject, with border colours keeping their alpha.
 * Attributes missing from a SidebarMobileBookMarkStyle element keep the values that a new instance
 * has, and an element under any other tag name is ignored.
 */
package com.fr.form.ui.mobile.impl;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.awt.Color;
import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The sidebar bookmark style writes its settings to XML and reads them back.
 */
public class SidebarMobileBookMarkStyleTest {

    /**
     * Parses the text and reads it into a new style, so anything the XML does not mention keeps
     * its constructor value.
     */
    private static SidebarMobileBookMarkStyle read(String xml) throws Exception {
        return XMLableReader.createXMLableReader(xml).readXMLObject(new SidebarMobileBookMarkStyle());
    }

    @Test
    public void settingsSurviveWriteAndRead() throws Exception {
        SidebarMobileBookMarkStyle style = new SidebarMobileBookMarkStyle();
        style.setWidth(120);
        style.setGap(6);
        // No border width is ever set; the assertion below expects line style 2 to give a border
        // width of 2 after reading.
        style.setBorderLineStyle(2);
        style.setBorderColor(new Color(1, 2, 3, 100));
        // A fill colour with alpha 100 is expected to come back opaque, with the same red, green
        // and blue.
        style.setBackgroundColor(new Color(200, 100, 50, 100));
        style.setFontFamily("Serif");
        style.setFontBold(true);
        style.setSelectedFontSize(18);
        style.setSelectedFontColor(Color.MAGENTA);

        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        // The style is read as a child of the element that holds it.
        writer.startTAG("BookMarkStyle");
        style.writeXML(writer);
        // end closes the BookMarkStyle element, and flush must come before the buffer is read.
        writer.end();
        writer.flush();

        SidebarMobileBookMarkStyle read = read(out.toString());
        assertEquals(120, read.getWidth());
        assertEquals(6, read.getGap());
        assertEquals(2, read.getBorderLineStyle());
        assertEquals(2, read.getBorderWidth());
        // Border colours keep their alpha; fill colours come back opaque.
        assertEquals(new Color(1, 2, 3, 100), read.getBorderColor());
        assertEquals(new Color(200, 100, 50), read.getBackgroundColor());
        assertEquals("Serif", read.getFontFamily());
        assertTrue(read.isFontBold());
        assertEquals(18, read.getSelectedFontSize());
        assertEquals(Color.MAGENTA, read.getSelectedFontColor());
    }

    @Test
    public void missingAttributesTakeTheDefaults() throws Exception {
        SidebarMobileBookMarkStyle defaults = new SidebarMobileBookMarkStyle();
        // Only the width is given, so the height and font family must equal those of a new
        // instance.
        SidebarMobileBookMarkStyle read = read("<B><SidebarMobileBookMarkStyle width=\"50\"/></B>");
        assertEquals(50, read.getWidth());
        assertEquals(defaults.getHeight(), read.getHeight());
        assertEquals(defaults.getFontFamily(), read.getFontFamily());
        // Another tag is not read.
        assertEquals(defaults.getWidth(), read("<B><Other width=\"50\"/></B>").getWidth());
    }
}
