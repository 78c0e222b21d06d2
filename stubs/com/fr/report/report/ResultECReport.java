package com.fr.report.report;

import com.fr.report.cell.CellElement;
import com.fr.report.elementcase.ResultElementCase;
import com.fr.script.Calculator;

/**
 * Stand-in for the maker's calculated report made of cells.
 */
public interface ResultECReport extends ResultReport, ECReport, ResultElementCase {

    void shrinkToFitPaper(Calculator calculator);

    void prepare2ShrinkRealWidthOrHeight4Cell(CellElement current, int gap);

    boolean isFiltered(CellElement ce);
}
