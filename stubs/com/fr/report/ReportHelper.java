package com.fr.report;

import com.fr.base.BaseFormula;
import com.fr.base.DynamicUnitList;
import com.fr.base.Margin;
import com.fr.base.PaperSize;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportPageProvider;
import com.fr.report.cell.CellElement;
import com.fr.report.cellcase.CellElementCaseGetter;
import com.fr.report.elementcase.ElementCase;
import com.fr.stable.unit.FU;
import com.fr.stable.unit.UNIT;
import com.fr.web.core.reportcase.WebReportCase;
import java.util.Iterator;

/**
 * Stand-in for the maker's report helpers.
 */
public final class ReportHelper {

    private static final int DPI = 96;

    private ReportHelper() {
    }

    /**
     * The scale at which the page's content fits the printable part of its paper (the paper less
     * its margins, turned when the orientation is not portrait); 1 when either has no size.
     */
    public static double getFitPaperScaleFactor(ReportPageProvider page) {
        PaperSettingProvider paper = page.getReportSettings().getPaperSetting();
        PaperSize size = paper.getPaperSize();
        Margin margin = paper.getMargin();
        double paperWidth = size.getWidth().toPixD(DPI);
        double paperHeight = size.getHeight().toPixD(DPI);
        if (paper.getOrientation() != 0) {
            double swap = paperWidth;
            paperWidth = paperHeight;
            paperHeight = swap;
        }
        double width = paperWidth - margin.getLeft().toPixD(DPI) - margin.getRight().toPixD(DPI);
        double height = paperHeight - margin.getTop().toPixD(DPI) - margin.getBottom().toPixD(DPI);
        int pageWidth = page.getWebPageWidth();
        int pageHeight = page.getWebPageHeight();
        if (width <= 0 || height <= 0 || pageWidth <= 0 || pageHeight <= 0) {
            return 1;
        }
        return Math.min(width / pageWidth, height / pageHeight);
    }

    /**
     * The widths of the grid's columns.
     */
    public static DynamicUnitList createColumnWidthList(CellElementCaseGetter grid) {
        DynamicUnitList list = new DynamicUnitList(UNIT.ZERO);
        for (int i = 0, count = grid.getColumnCount(); i < count; i++) {
            list.set(i, grid.getColumnWidth(i));
        }
        return list;
    }

    /**
     * The heights of the grid's rows.
     */
    public static DynamicUnitList createRowHeightList(CellElementCaseGetter grid) {
        DynamicUnitList list = new DynamicUnitList(UNIT.ZERO);
        for (int i = 0, count = grid.getRowCount(); i < count; i++) {
            list.set(i, grid.getRowHeight(i));
        }
        return list;
    }

    /** The column widths the element case holds. */
    public static DynamicUnitList getColumnWidthList(com.fr.report.elementcase.ElementCase ec) {
        return ec.getColumnWidthList_DEC();
    }

    /** The row heights the element case holds. */
    public static DynamicUnitList getRowHeightList(com.fr.report.elementcase.ElementCase ec) {
        return ec.getRowHeightList_DEC();
    }

    /** The widths of the web case's columns, from their widths in pixels at 96 dpi. */
    public static DynamicUnitList createColumnWidthList(WebReportCase wrc) {
        DynamicUnitList list = new DynamicUnitList(UNIT.ZERO);
        for (int i = 0, count = wrc.getColumnCount(); i < count; i++) {
            list.set(i, FU.valueOfPix(wrc.getColumnPixWidth(i), 96));
        }
        return list;
    }

    /** The heights of the web case's rows, from their heights in pixels at 96 dpi. */
    public static DynamicUnitList createRowHeightList(WebReportCase wrc) {
        DynamicUnitList list = new DynamicUnitList(UNIT.ZERO);
        for (int i = 0, count = wrc.getRowCount(); i < count; i++) {
            list.set(i, FU.valueOfPix(wrc.getRowPixHeight(i), 96));
        }
        return list;
    }

    /** Forgets the results of the formulas of the grid's cells. */
    public static void clearFormulaResult(ElementCase elementCase) {
        Iterator cells = elementCase.cellIterator();
        while (cells.hasNext()) {
            Object value = ((CellElement) cells.next()).getValue();
            if (value instanceof BaseFormula) {
                ((BaseFormula) value).setResult(null);
            }
        }
    }
}
