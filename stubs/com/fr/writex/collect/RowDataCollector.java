package com.fr.writex.collect;

import com.fr.stable.ColumnRow;
import com.fr.stable.script.CalculatorProvider;
import com.fr.writex.cal.RowDataCalculator;

/**
 * Stand-in for the maker's collector of the rows of data of a write-back sheet; it runs its row
 * calculator for each row. Collecting the rows is the write engine's.
 */
public class RowDataCollector {

    protected final CalculatorProvider calculator;
    protected ColumnRow[] relatedColumnRows;
    protected RowDataCalculator rowDataCalculator;

    public RowDataCollector(CalculatorProvider calculator) {
        this.calculator = calculator;
    }

    public RowDataCollector buildRelateCrArray(ColumnRow[] columnRows) {
        this.relatedColumnRows = columnRows;
        return this;
    }

    public RowDataCollector buildRowDataCalculator(RowDataCalculator rowDataCalculator) {
        this.rowDataCalculator = rowDataCalculator;
        return this;
    }

    /** Collects the rows and runs the row calculator for each. */
    public void collectData() throws Exception {
        throw new UnsupportedOperationException("Collecting write-back rows needs the write engine.");
    }
}
