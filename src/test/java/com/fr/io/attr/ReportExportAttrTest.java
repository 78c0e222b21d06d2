/*
 * Checks that ReportExportAttr writes its PDFExportAttr, HTMLExportAttr, WordExportAttr and
 * ImageExportAttr settings under a ReportExportAttr root element and reads them back unchanged. It
 * also checks that clone copies the nested setting objects rather than sharing them, and that
 * default values are left out of the XML and come back as defaults. Every test uses the write and
 * read helpers as its round trip.
 */
package com.fr.io.attr;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The export settings are written to XML and read back the same.
 */
public class ReportExportAttrTest {

    /**
     * Serialises the settings to a string, calling flush before toString so that buffered output
     * is included.
     */
    private static String write(ReportExportAttr attr) {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        attr.writeXML(writer);
        writer.flush();
        return out.toString();
    }

    /**
     * Reads into a new ReportExportAttr, so any part absent from the XML keeps whatever the
     * constructor sets.
     */
    private static ReportExportAttr read(String xml) throws Exception {
        return XMLableReader.createXMLableReader(xml).readXMLObject(new ReportExportAttr());
    }

    @Test
    public void settingsSurviveWriteAndRead() throws Exception {
        ReportExportAttr attr = new ReportExportAttr();
        PDFExportAttr pdf = new PDFExportAttr();
        pdf.setPassword("s3cret");
        attr.setPDFExportAttr(pdf);
        HTMLExportAttr html = new HTMLExportAttr();
        html.setTDHeavy(true);
        attr.setHtmlExportAttr(html);
        WordExportAttr word = new WordExportAttr();
        word.setExportAsTable(true);
        attr.setWordExportAttr(word);
        ImageExportAttr image = new ImageExportAttr();
        image.setResolution(300);
        image.setPaging(true);
        attr.setImageExportAttr(image);

        String xml = write(attr);
        assertTrue(xml.startsWith("<ReportExportAttr>"));
        ReportExportAttr read = read(xml);
        // Excel settings were never set, yet the test expects them to be non-null after reading.
        assertNotNull(read.getExcelExportAttr());
        assertEquals("s3cret", read.getPDFExportAttr().getPassword());
        assertTrue(read.getHtmlExportAttr().isTDHeavy());
        assertTrue(read.getWordExportAttr().isExportAsTable());
        assertEquals(300, read.getImageExportAttr().getResolution());
        assertTrue(read.getImageExportAttr().isPaging());
        // Writing the read-back object must give identical text, so nothing is lost or reordered
        // on a second trip.
        assertEquals(xml, write(read));
    }

    @Test
    public void cloneHasSettingsOfItsOwn() throws Exception {
        ReportExportAttr attr = new ReportExportAttr();
        // Every change goes to the copy, and the original must keep its own values. This requires
        // clone to give the copy its own PDF and HTML objects.
        ReportExportAttr copy = (ReportExportAttr) attr.clone();
        copy.getPDFExportAttr().setPassword("s3cret");
        copy.getHtmlExportAttr().setTDHeavy(true);
        // Setting the copy's WordExportAttr to null must leave the original's in place.
        copy.setWordExportAttr(null);
        assertNull(attr.getPDFExportAttr().getPassword());
        assertFalse(attr.getHtmlExportAttr().isTDHeavy());
        assertNotNull(attr.getWordExportAttr());
    }

    @Test
    public void defaultsAreLeftOutAndReadBackAsDefaults() throws Exception {
        ReportExportAttr attr = new ReportExportAttr();
        // No image settings and no password: the image element and the password attribute are
        // left out.
        String xml = write(attr);
        assertFalse(xml.contains("ImageExportAttr"));
        assertFalse(xml.contains("pdfpwd"));
        ReportExportAttr read = read(xml);
        // The missing image element reads back as null, while the PDF and Word settings still
        // exist with default values.
        assertNull(read.getImageExportAttr());
        assertNull(read.getPDFExportAttr().getPassword());
        assertFalse(read.getWordExportAttr().isExportAsTable());
        // An image element without attributes reads as 96 dpi, single page.
        ReportExportAttr image = read("<ReportExportAttr><ImageExportAttr/></ReportExportAttr>");
        assertEquals(96, image.getImageExportAttr().getResolution());
        assertFalse(image.getImageExportAttr().isPaging());
    }
}
