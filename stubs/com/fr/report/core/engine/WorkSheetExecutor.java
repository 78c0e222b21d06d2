package com.fr.report.core.engine;

import com.fr.data.TableDataSource;
import com.fr.report.cell.TemplateCellElement;
import com.fr.report.cellcase.SheetExecutorCellCase;
import com.fr.report.core.sheet.SequenceExecutor;
import com.fr.report.core.sheet.SheetExecutor;
import com.fr.report.elementcase.TemplateElementCase;
import com.fr.report.report.Report;
import com.fr.report.report.TemplateReport;
import com.fr.report.report.WriteECReport;
import com.fr.report.stable.fun.Actor;
import com.fr.report.worksheet.WorkSheet;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.collections.map.LongMap;
import com.fr.stable.script.ColumnRowRange;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's executor of one sheet of cells (cell expansion and formulas). It keeps
 * what it is given; the expansion itself is the engine and is not here.
 */
public class WorkSheetExecutor extends SheetExecutor {

    protected TemplateReport report;

    protected TableDataSource tableDataSource;

    protected SequenceExecutor sequenceExecutor;

    /**
     * For a sheet of a book: the sheet, its parameters, the executor that orders the sheets, and
     * the book's data sets.
     */
    public WorkSheetExecutor(TemplateReport report, Map parameterMap, SequenceExecutor sequenceExecutor,
                             TableDataSource tableDataSource) {
        super(parameterMap);
        this.report = report;
        this.sequenceExecutor = sequenceExecutor;
        this.tableDataSource = tableDataSource;
    }

    /**
     * For a block of a poly sheet: the sheet, its data sets (null for the sheet's own), its
     * parameters and the executor that orders the blocks.
     */
    public WorkSheetExecutor(TemplateReport report, TableDataSource tableDataSource, Map parameterMap,
                             SequenceExecutor sequenceExecutor) {
        this(report, parameterMap, sequenceExecutor, tableDataSource);
    }

    /** The cells of an executed sheet, each knowing the template row it was expanded from. */
    public interface ExecutedCellCase {

        /** The template row the executed row comes from. */
        int getOriginalRow(int row);
    }

    private final BoxCase boxCase = new BoxCase();

    private BoxElementBlock[][] be_beb_2D = new BoxElementBlock[0][0];

    private FamilyMember[][] genealogy = new FamilyMember[0][0];

    private final LongMap write_relation_map = new LongMap();

    private final BoxFactory boxFactory = new BoxFactory();

    /** The result cells of the sheet, by place. */
    @Override
    public BoxCase getBoxCase() {
        return boxCase;
    }

    /** The blocks of the expanded sheet, by template row and column. */
    public BoxElementBlock[][] getBe_beb_2D() {
        return be_beb_2D;
    }

    /** The family members of the template cells, by row and column. */
    public FamilyMember[][] getGenealogy() {
        return genealogy;
    }

    /** The cells whose formulas depend on each cell (key: ColumnRow.toLongValue). */
    public LongMap getWrite_relation_map() {
        return write_relation_map;
    }

    public BoxFactory getBoxFactory() {
        return boxFactory;
    }

    public Calculator getCalculator() {
        return calculator;
    }

    /** The template sheet. */
    public Report getTplReport() {
        return report;
    }

    /** The template's cells, or null when the sheet has none. */
    public TemplateElementCase getElementCase() {
        return report instanceof TemplateElementCase ? (TemplateElementCase) report : null;
    }

    /** The executor ordering the sheets of the book, or null. */
    public SequenceExecutor getSheetSequenceExecutor() {
        return sequenceExecutor;
    }

    /** The result cells a template reference stands for: resolving it is the expansion engine's. */
    public List<BoxCE> resolveBoxColumnRow(ColumnRow columnRow, BoxCE base) {
        throw new UnsupportedOperationException("Resolving cell references needs the cell expansion engine.");
    }

    public List<BoxCE> resolveColumnRowByDefaultLocation(ColumnRow columnRow) {
        throw new UnsupportedOperationException("Resolving cell references needs the cell expansion engine.");
    }

    public List<BoxCE> resolveColumnRowRange(ColumnRowRange range) {
        throw new UnsupportedOperationException("Resolving cell references needs the cell expansion engine.");
    }

    public List<BoxCE> resolveIntervalLiteral(SequenceExecutor sequenceExecutor, Object sheetAtom, String sheetName) {
        throw new UnsupportedOperationException("Resolving cell references needs the cell expansion engine.");
    }

    /** Makes the box elements of the expanded sheet. */
    public static class BoxFactory {

        public BoxBE createBE(TemplateCellElement ceFrom, BoxElementBlock beb) {
            return new BoxBE(ceFrom, beb);
        }
    }

    /** The result cells of an expanded sheet by place, with the template row and column of each. */
    public static class BoxCase implements SheetExecutorCellCase {

        private final java.util.Map<Long, BoxCE> boxes = new HashMap<Long, BoxCE>();
        private int[] rowOriginalIndexes = new int[0];
        private int[] columnOriginalIndexes = new int[0];

        public BoxCE getBoxCE(int row, int column) {
            return boxes.get(ColumnRow.toLongValue(column, row));
        }

        /** Puts the cell at the place. */
        public void setBoxCE(BoxCE box, int row, int column) {
            box.setColumnRow(column, row);
            boxes.put(ColumnRow.toLongValue(column, row), box);
        }

        public int getRowCount() {
            return rowOriginalIndexes.length;
        }

        public int getColumnCount() {
            return columnOriginalIndexes.length;
        }

        /** The template row of each result row. */
        public int[] getRowOriginalIndexes() {
            return rowOriginalIndexes;
        }

        public int[] getColumnOriginalIndexes() {
            return columnOriginalIndexes;
        }

        public int getOriginalRow(int row) {
            return row >= 0 && row < rowOriginalIndexes.length ? rowOriginalIndexes[row] : -1;
        }

        public int getOriginalColumn(int column) {
            return column >= 0 && column < columnOriginalIndexes.length ? columnOriginalIndexes[column] : -1;
        }

        /** Expanding the sheet again after an append is the expansion engine's. */
        public void refreshAfterAppend(WriteECReport report, WorkSheet template, Actor actor, boolean hasRecordForWithExpandAttr) {
            throw new UnsupportedOperationException("Expanding a sheet needs the cell expansion engine.");
        }

        /** Shrinking cells to fit is the layout engine's. */
        public void shrinkToFit(Object block, Actor actor) {
            throw new UnsupportedOperationException("Shrinking cells to fit needs the layout engine.");
        }
    }
}
