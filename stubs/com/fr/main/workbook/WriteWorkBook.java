package com.fr.main.workbook;

import com.fr.report.report.WriteECReport;

/**
 * Stand-in for the maker's executed workbook of the data-entry (write) kind.
 */
public abstract class WriteWorkBook extends AbstractResWorkBook {
    /** The write report (sheet) of the index. */
    public WriteECReport getWriteReport(int index) {
        return (WriteECReport) getResultReport(index);
    }
}
