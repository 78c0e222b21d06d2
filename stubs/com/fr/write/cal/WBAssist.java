package com.fr.write.cal;

import com.fr.stable.ColumnRow;
import com.fr.write.AlterRowData;

/**
 * Stand-in for the maker's helpers of write reports.
 */
public final class WBAssist {

    private WBAssist() {
    }

    /**
     * The report XML the client sent, back to XML text: the client escapes '<' and '>' as
     * "&lt;" and "&gt;" (and '&' as "&amp;").
     */
    public static String parseStrToXml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /**
     * Sets the cell to focus after an append, when none is set: the appended cell, the count of
     * rows (direction 0) or columns after the cell appended to.
     */
    public static void checkNextFocusCellAfterAppend(AlterRowData ard, Object sheet) {
        ColumnRow point = ard.getPointCell();
        if (ard.getFeCell() != null || point == null) {
            return;
        }
        ard.setFeCell(ard.getExpandDirection() == 1 ? ColumnRow.valueOf(point.getColumn() + ard.getRowCount(), point.getRow())
                : ColumnRow.valueOf(point.getColumn(), point.getRow() + ard.getRowCount()));
    }

    /**
     * Sets the cell to focus after a delete: the row (direction 0) or column before the deleted
     * one, or the deleted cell itself when it is the first.
     */
    public static void checkNextFocusPointAfterDelete(AlterRowData ard, Object sheet) {
        ColumnRow point = ard.getPointCell();
        if (point == null) {
            return;
        }
        if (ard.getExpandDirection() == 1) {
            ard.setFeCell(ColumnRow.valueOf(Math.max(point.getColumn() - 1, 0), point.getRow()));
        } else {
            ard.setFeCell(ColumnRow.valueOf(point.getColumn(), Math.max(point.getRow() - ard.getRowCount(), 0)));
        }
    }
}
