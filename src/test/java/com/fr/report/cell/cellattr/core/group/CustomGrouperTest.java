/*
 * Tests CustomGrouper, which sorts row indexes of a data model into named condition groups and
 * then decides what happens to rows no group took. MODEL supplies one int column. AtLeast is a
 * minimal Condition that also writes and reads its threshold, so the groups from grouper() can be
 * evaluated and round-tripped through XML. The tests step doGroup through its more, force and
 * other settings. They check that group() is refused without the right licence edition, and that
 * settings and conditions survive writeXML and readXMLObject.
 */
package com.fr.report.cell.cellattr.core.group;

import com.fr.cache.list.IntList;
import com.fr.data.condition.Condition;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.license.exception.RegistEditionException;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * CustomGrouper puts rows into the custom groups it holds, by their conditions.
 */
public class CustomGrouperTest {

    /** One column of numbers. */
    private static final DataModel MODEL = new DataModel() {
        // Rows 0 to 4 hold 5, 12, 40, 7 and 12; two rows share 12 and none reach 100.
        private final int[] values = {5, 12, 40, 7, 12};

        public int getRowCount() {
            return values.length;
        }

        public int getColumnCount() {
            return 1;
        }

        public String getColumnName(int columnIndex) {
            return "n";
        }

        public Object getValueAt(int rowIndex, int columnIndex) throws TableDataException {
            // Each value is an Integer, which AtLeast relies on when it casts.
            return values[rowIndex];
        }

        public void release() {
        }
    };

    /** Rows whose value is at least min. */
    public static class AtLeast implements Condition {
        /**
         * Not final, so readXML can set it on an instance made by the no-argument constructor,
         * where it starts at 0.
         */
        private int min;

        public AtLeast() {
        }

        AtLeast(int min) {
            this.min = min;
        }

        /**
         * Keeps the given rows whose value is at least min, in input order; the calculator is
         * never used, so the tests pass null.
         */
        public int[] evalTableData(DataModel model, int[] rows, int columnIndex, Calculator calculator) {
            IntList result = new IntList();
            for (int row : rows) {
                try {
                    if (((Integer) model.getValueAt(row, columnIndex)) >= min) {
                        result.add(row);
                    }
                } catch (TableDataException e) {
                    // Wraps the checked read failure in an unchecked exception, so one failing row
                    // stops the whole evaluation.
                    throw new IllegalStateException(e);
                }
            }
            return result.toArray();
        }

        public void readXML(XMLableReader reader) {
            // Reads min only from an AtLeast child element; any other element leaves min
            // unchanged, and a missing attribute gives 0.
            if (reader.isChildNode() && "AtLeast".equals(reader.getTagName())) {
                min = reader.getAttrAsInt("min", 0);
            }
        }

        public void writeXML(XMLPrintWriter writer) {
            // Writes one empty AtLeast element with min as an attribute, the form readXML looks
            // for.
            writer.startTAG("AtLeast").attr("min", min).end();
        }
    }

    private static CustomGrouper grouper() {
        CustomGrouper grouper = new CustomGrouper();
        // Thresholds 10, 30 and 100 overlap: every row in thirty+ is also in ten+, and hundred+
        // matches no row of MODEL.
        grouper.setConditionGroups(new ConditionGroup[]{
                new ConditionGroup("ten+", new AtLeast(10)),
                new ConditionGroup("thirty+", new AtLeast(30)),
                new ConditionGroup("hundred+", new AtLeast(100))});
        return grouper;
    }

    private static String describe(Group[] groups) {
        return Arrays.toString(groups);
    }

    @Test
    public void rowsGoIntoTheirGroups() {
        int[] rows = {0, 1, 2, 3, 4};
        CustomGrouper grouper = grouper();
        grouper.setOdisplay("rest");
        // A row may join several groups; empty groups are dropped; the rest go together.
        assertEquals("[ten+[1, 2, 4], thirty+[2], rest[0, 3]]", describe(grouper.doGroup(MODEL, 0, rows, null, null)));

        // Each row in its first group only; empty groups kept.
        grouper.setMore(false);
        grouper.setForce(true);
        // Row 2 now stays only in ten+, its first match, so thirty+ comes out empty but is still
        // listed, as is hundred+.
        assertEquals("[ten+[1, 2, 4], thirty+[], hundred+[], rest[0, 3]]", describe(grouper.doGroup(MODEL, 0, rows, null, null)));

        // The rest dropped, or grouped by value.
        grouper.setForce(false);
        grouper.setOther(CustomGrouper.DISCARD);
        assertEquals("[ten+[1, 2, 4]]", describe(grouper.doGroup(MODEL, 0, rows, null, null)));
        grouper.setOther(CustomGrouper.LEAVE);
        // LEAVE groups the leftover rows by their own values, named 5 and 7, after the condition
        // groups.
        assertEquals("[ten+[1, 2, 4], 5[0], 7[3]]", describe(grouper.doGroup(MODEL, 0, rows, null, null)));

        // No rows give no groups at all.
        assertEquals(0, grouper.doGroup(MODEL, 0, new int[0], null, null).length);
    }

    @Test
    public void groupingThroughTheGrouperAsksTheEdition() {
        try {
            // Unlike doGroup, group checks the licence edition and throws RegistEditionException
            // when AdvancedFormula is not supported.
            grouper().group(MODEL, 0, new int[]{0, 1}, null);
            fail("custom grouping needs the AdvancedFormula edition");
        } catch (RegistEditionException e) {
            assertEquals("The licence does not support AdvancedFormula.", e.getMessage());
        }
    }

    @Test
    public void settingsSurviveWriteAndRead() throws Exception {
        CustomGrouper grouper = grouper();
        grouper.setOdisplay("rest");
        grouper.setForce(true);
        java.io.StringWriter out = new java.io.StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        // The grouper's own XML is wrapped in an RG element, which is the outer element handed to
        // the reader.
        writer.startTAG("RG");
        grouper.writeXML(writer);
        writer.end();
        writer.flush();

        CustomGrouper read = XMLableReader.createXMLableReader(out.toString()).readXMLObject(new CustomGrouper());
        assertEquals("rest", read.getOtherdisplay());
        assertEquals(true, read.isForce());
        assertEquals(3, read.getConditionGroups().length);
        assertEquals("thirty+", read.getConditionGroups()[1].getDisplay());
        // The read condition is evaluated on rows 0 to 2 (5, 12, 40), and only row 2 meets 30,
        // which shows min came back through readXML.
        assertArrayEquals(new int[]{2}, read.getConditionGroups()[1].getCondition().evalTableData(MODEL, new int[]{0, 1, 2}, 0, null));
    }
}
