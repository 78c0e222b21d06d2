package com.fr.report.cell.cellattr.core.group;

import com.fr.general.data.DataModel;
import com.fr.interruption.Condition;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLable;

import java.io.Serializable;

/**
 * Stand-in for the maker's base of the groupers that split the rows of a column into groups.
 */
public abstract class RecordGrouper implements XMLable, Cloneable, Serializable {

    /**
     * Groups the rows, after the edition check of the grouper.
     */
    public Group[] group(DataModel tableData, int columnIndex, int[] rowAry, Calculator cal) {
        return group(tableData, columnIndex, rowAry, cal, null);
    }

    /**
     * Groups the rows, after the edition check of the grouper, reporting each row done to the
     * interruption condition.
     */
    public Group[] group(DataModel tableData, int columnIndex, int[] rowAry, Calculator cal, Condition<Integer> condition) {
        checkLic();
        return doGroup(tableData, columnIndex, rowAry, cal, condition);
    }

    protected abstract Group[] doGroup(DataModel tableData, int columnIndex, int[] rowAry, Calculator cal, Condition<Integer> condition);

    /**
     * The edition check of the grouper; the plain grouper needs none.
     */
    protected void checkLic() {
    }

    /**
     * Reports the row done to the interruption condition.
     */
    protected void checkRow(int index, Condition<Integer> condition) {
        if (condition != null) {
            condition.setMetric(index);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** How equal values are grouped: -1 not at all, 0 together, 1 only when next to each other. */
    private int divideMode;

    public int getDivideMode() {
        return divideMode;
    }
}
