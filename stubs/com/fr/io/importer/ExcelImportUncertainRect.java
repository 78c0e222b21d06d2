package com.fr.io.importer;

import com.fr.report.cell.CellElement;

/**
 * Stand-in for the maker's area of a write-back sheet whose size an Excel import decides: the
 * cells heading it at the top and on the left.
 */
public class ExcelImportUncertainRect {

    private final CellElement[] topRegion;
    private final CellElement[] leftRegion;

    public ExcelImportUncertainRect() {
        this(new CellElement[0], new CellElement[0]);
    }

    public ExcelImportUncertainRect(CellElement[] topRegion, CellElement[] leftRegion) {
        this.topRegion = topRegion;
        this.leftRegion = leftRegion;
    }
}
