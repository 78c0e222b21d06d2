package com.fr.report.core.block;

import com.fr.report.poly.AbstractResPolyReport;
import com.fr.report.report.ResultECReport;

/**
 * A calculated poly sheet laid out again as one grid of cells.
 */
public interface PolyResultWorkSheet extends ResultECReport {

    /**
     * Takes over the page and report settings of the poly sheet.
     */
    void copyReportAttr(AbstractResPolyReport report);

    void setRowMappingArray(int[] rowMapping);

    void setColumnMappingArray(int[] columnMapping);
}
