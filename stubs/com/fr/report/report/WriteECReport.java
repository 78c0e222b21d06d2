package com.fr.report.report;

import com.fr.stable.ColumnRow;
import com.fr.report.cell.WriteCellElement;
import com.fr.data.VerifyResult;
import java.util.Map;

/**
 * Stand-in for the maker's calculated report of the data-entry (write) mode.
 */
public interface WriteECReport extends ResultECReport {

    /** The place in the executed sheet of the template cell. */
    ColumnRow getResultColumnRow(ColumnRow templateColumnRow);

    /** The cell at the column and row, or null. */
    WriteCellElement getWriteCellElement(int column, int row);

    /** The attribute of that name of the template sheet, or null. */
    <T> T getAttributeTarget(String name);

    /** Runs the sheet's checks on the entered data. */
    VerifyResult[] checkVerifiers();

    /** Calculates the sheet again with the parameters. */
    @SuppressWarnings("rawtypes")
    void recalculate(Report tplReport, Map parameterMap);
}
