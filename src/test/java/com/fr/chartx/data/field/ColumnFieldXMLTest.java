/*
 * Checks that a ColumnField keeps its field name, summary function and filter settings through an
 * XML round trip, and how reading fills in missing attributes. xml wraps the field's output in a
 * field element and returns the text, and XMLableReader parses that text into a fresh ColumnField.
 * SumFunction gives the written field a concrete function, whose class is checked after reading.
 */
package com.fr.chartx.data.field;

import com.fr.data.util.function.DataFunction;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ColumnFieldXMLTest {

    /** A summing function, so a field can carry one. */
    public static class SumFunction implements DataFunction {
        private double sum;

        @Override
        public void addData(Object value) {
            // A value that is not a Number adds 0.
            sum += value instanceof Number ? ((Number) value).doubleValue() : 0;
        }

        @Override
        public Object getResult() {
            return sum;
        }

        @Override
        public void reset() {
            sum = 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    private static String xml(ColumnField field) {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        // The enclosing element gives the reader a parent to read the field from as a child.
        writer.startTAG("field");
        field.writeXML(writer);
        writer.end();
        writer.flush();
        return out.toString();
    }

    @Test
    public void fieldsWithFunctionAndFilterAreReadBackAsWritten() throws Exception {
        DataFilterProperties filter = new DataFilterProperties();
        filter.setUseTop(true);
        filter.setTop(5);
        filter.setMerge(true);
        filter.setHideNull(true);
        ColumnField sales = new ColumnField("sales");
        sales.setDataFunction(new SumFunction());
        sales.setFilterProperties(filter);
        ColumnField region = new ColumnField("region");

        ColumnField readSales = XMLableReader.createXMLableReader(xml(sales)).readXMLObject(new ColumnField());
        assertEquals("sales", readSales.getFieldName());
        assertTrue(readSales.getDataFunction() instanceof SumFunction);
        // Filter equality covers top, merge and hide-null together. getTop is checked again on its
        // own so a failure shows the value.
        assertEquals(filter, readSales.getFilterProperties());
        assertEquals(5, readSales.getFilterProperties().getTop());

        ColumnField readRegion = XMLableReader.createXMLableReader(xml(region)).readXMLObject(new ColumnField());
        assertEquals("region", readRegion.getFieldName());
        // A field written without a function reads back with none.
        assertNull(readRegion.getDataFunction());
    }

    @Test
    public void aMissingNameReadsAsEmptyAndAMissingTopAsMinusOne() throws Exception {
        // The XML is written by hand. Its attr element has no name, and the filter's attr has
        // useTop but no top value.
        ColumnField field = XMLableReader.createXMLableReader(
                "<field><ColumnField><attr/><DataFilterProperties><attr useTop=\"true\"/></DataFilterProperties></ColumnField></field>")
                .readXMLObject(new ColumnField());
        assertEquals("", field.getFieldName());
        assertTrue(field.getFilterProperties().isUseTop());
        // The missing top reads as -1, a value no top count set above uses.
        assertEquals(-1, field.getFilterProperties().getTop());
    }
}
