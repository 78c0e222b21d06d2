/*
 * Writes the server's printer name list with XMLPrintWriter and reads it back with XMLableReader,
 * including a name with angle brackets. It checks that clone gives a Printer whose list can be
 * replaced without touching the original. The second test shows an empty Printer element being
 * skipped while the names around it keep their order.
 */
package com.fr.report.web;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.io.StringWriter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The server's printers are written to XML and read back the same.
 */
public class PrinterTest {

    @Test
    public void printersSurviveWriteAndRead() throws Exception {
        Printer printer = new Printer();
        // "Lab <2>" holds characters XML must escape, so it comes back intact only if writing
        // escapes them and reading restores them.
        printer.setPrinters(new String[]{"Office A", "Lab <2>"});
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        printer.writeXML(writer);
        writer.flush();

        Printer read = XMLableReader.createXMLableReader(out.toString()).readXMLObject(new Printer());
        assertArrayEquals(new String[]{"Office A", "Lab <2>"}, read.getPrinters());

        Printer copy = (Printer) read.clone();
        copy.setPrinters(new String[]{"Other"});
        // Setting a new array on the copy leaves the original's two names in place.
        assertEquals(2, read.getPrinters().length);
    }

    @Test
    public void emptyPrinterElementAddsNothing() throws Exception {
        Printer read = XMLableReader.createXMLableReader(
                "<ServerPrinter><Printer>P1</Printer><Printer/><Printer>P2</Printer></ServerPrinter>").readXMLObject(new Printer());
        assertArrayEquals(new String[]{"P1", "P2"}, read.getPrinters());
    }
}
