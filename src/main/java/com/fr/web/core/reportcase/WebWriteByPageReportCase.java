/*
 * Builds the web view of one page of a fill-in report split by cell page-break settings. The
 * constructor collects repeated header and footer rows and break rows from the report, keeps in
 * rowList the report rows on the requested page plus all repeated rows, and builds row heights for
 * those rows only. Callers use page-local row indices; getRowByIdx and getIdxByRow translate them,
 * and WriteRowIterator walks one such row, cloning merged cells that start above a break. The
 * break list stays in use for getCellPage and that cloning.
 */
package com.fr.web.core.reportcase;

import com.fr.base.DynamicNumberList;
import com.fr.base.DynamicPixList;
import com.fr.base.DynamicUnitList;
import com.fr.cache.list.IntList;
import com.fr.general.ComparatorUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.page.ReportPageAttrProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.cellattr.CellPageAttr;
import com.fr.report.core.engine.WorkSheetExecutor;
import com.fr.report.elementcase.ElementCase;
import com.fr.report.report.AbstractECReport;
import com.fr.report.report.ECReport;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.html.Tag;
import com.fr.stable.unit.UNITConstants;
import com.fr.stable.web.Repository;
import com.fr.write.WebWriteByPageReportCaseProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 分页填报web的ReportCase。
 * <p/>
 */
public class WebWriteByPageReportCase extends AbstractWebReportCase implements WebWriteByPageReportCaseProvider {

    static {

        // Runs when the class loads; if the check throws, class initialization fails and no
        // instance can be made.
        checkWriteByPageLicense();

    }

    private DynamicPixList colPixList;
    private DynamicPixList rowPixList;

    private int resolution;
    /**
     * Sorted, duplicate-free report rows shown on this page; entry i is the report row of page row
     * i.
     */
    private IntList rowList = new IntList();
    /**
     * Report rows at which a new page begins; createRowList sorts and deduplicates it and may drop
     * its last entry.
     */
    private IntList breakRowIndexList = new IntList();                            //根据打印属性的得到的行
    private int totalPage;

    //要重复的表头和表尾
    private IntList headList = new IntList();
    /**
     * headList and footList hold report rows whose template row lies in the repeat header or
     * footer range; both are added to every page.
     */
    private IntList footList = new IntList();

    /**
     * 构造函数
     *
     * @param elementCase ElementCase
     * @param repo        Repository
     * @param currentPage 当前页
     */
    public WebWriteByPageReportCase(ElementCase elementCase, Repository repo, int currentPage) {

        super(elementCase);
        // Must come first: it fills rowList, whose size gives the row height list below.
        cutPageByCellPageAttr((ECReport) elementCase, currentPage);
        int rowlistSize = rowList.size();
        int colsize = elementCase.getColumnCount();
        DynamicUnitList colList = new DynamicUnitList(UNITConstants.DEFAULT_ROW_HEIGHT, colsize);
        // This local shadows the field, reached as this.rowList; page row i takes the height of
        // report row this.rowList.get(i), e.g. rowList [0,1,5,6] copies heights of rows 0, 1, 5
        // and 6.
        DynamicUnitList rowList = new DynamicUnitList(UNITConstants.DEFAULT_ROW_HEIGHT, rowlistSize);
        for (int i = 0; i < rowlistSize; i++) {
            rowList.set(i, elementCase.getRowHeightList_DEC().get(this.rowList.get(i)));
        }

        for (int i = 0; i < colsize; i++) {
            // All report columns are copied, since pages split only by rows.
            colList.set(i, elementCase.getColumnWidthList_DEC().get(i));
        }

        colPixList = colList.toDynamicPixList();
        rowPixList = rowList.toDynamicPixList();

        // The pixel lists are read with this resolution on every get, so it must be set before any
        // getter runs.
        resolution = repo.getResolution();
    }

    /**
     * 获取rowList
     *
     * @return rowList
     */
    public IntList getRowList() {
        return rowList;
    }

    /**
     * 获取row height
     *
     * @return row height
     */
    @Override
    public int getRowHeight() {
        int sumHeight = 0;
        // Adds pixel heights of entries 0 to getElementSize() - 2; getColWidth uses the same
        // bound.
        for (int i = 0; i < rowPixList.getElementSize() - 1; i++) {
            sumHeight += rowPixList.get(i, resolution);
        }
        return sumHeight;
    }

    /**
     * 不在td第一个单元格设置cls tag
     *
     * @param td
     */
    public void setFirstSelectedFlag(Tag td) {

    }

    /**
     * 获取col width
     *
     * @return col width
     */
    @Override
    public int getColWidth() {
        int sumWidth = 0;
        for (int i = 0; i < colPixList.getElementSize() - 1; i++) {
            sumWidth += colPixList.get(i, resolution);
        }
        return sumWidth;
    }

    /**
     * get column pixel width.
     *
     * @param column column number
     * @return column width in pixel
     */
    public int getColumnPixWidth(int column) {

        return colPixList.get(column, resolution);
    }

    /**
     * get row height pixel.
     *
     * @param row row number
     * @return row height in pixel
     */
    public int getRowPixHeight(int row) {

        return rowPixList.get(row, resolution);
    }

    /**
     * get row count
     *
     * @return row count
     */
    public int getRowCount() {
        // Counts rows on this page, not in the report, so callers iterate page-local indices.
        return rowList.size();
    }

    /**
     * get row of
     *
     * @param rowIdx row number
     */
    public Iterator getRow(int rowIdx) {
        // rowIdx is a page-local index that the iterator maps to a report row through rowList.
        return new WriteRowIterator(this, rowIdx);
    }

    //打印属性修剪报表数据，使之只有一页的数据(未包含打印属性则得到整张报表)
    private void cutPageByCellPageAttr(ECReport report, int currentPage) {
        ReportPageAttrProvider repageAttr = report.getReportPageAttr();
        int beginHF = repageAttr.getRepeatHeaderRowFrom();
        int endHF = repageAttr.getRepeatHeaderRowTo();
        int beginFF = repageAttr.getRepeatFooterRowFrom();
        int endFF = repageAttr.getRepeatFooterRowTo();
        WorkSheetExecutor.ExecutedCellCase cellCase = (WorkSheetExecutor.ExecutedCellCase) ((AbstractECReport) report).getCellCase();

        // getOriginalRow maps each executed row back to its template row, so every row expanded
        // from a repeat range is marked.
        for (int i = 0; i < report.getRowCount(); i++) {
            int originalRow = cellCase.getOriginalRow(i);
            if (originalRow >= beginHF && originalRow <= endHF) {
                headList.add(i);
            }
            if (originalRow >= beginFF && originalRow <= endFF) {
                footList.add(i);
            }
        }
        //处理换页的
        Iterator cellIt = report.cellIterator();
        while (cellIt.hasNext()) {
            CellElement cElem = (CellElement) cellIt.next();
            CellPageAttr cep = cElem.getCellPageAttr();
            // Only cells whose page attribute is non-default and allows breaking add break rows.
            if (cep != null && !ComparatorUtils.equals(cep, CellPageAttr.DEFAULT_CELLPAGEATTR) && cep.isCanBreakOnPaginate()) {
                /*
                 * 判断单元格是否是在打印的时候需要分页.
					如果单元格采用了 "分页打印" 那么,从此单元格开始分页,一直到报表尾部为一页
				*/
                int row = 0;
                // A break after a cell starts the next page below its span, e.g. row 4 with
                // rowSpan 2 gives break 6; results of 0 or less are skipped.
                if (cep.isPageAfterRow() && (row = cElem.getRow() + cElem.getRowSpan()) > 0) {
                    breakRowIndexList.add(row);
                }
                // A break before a cell starts a page at its own row; row 0 is skipped, as a page
                // starting there is already the first.
                if (cep.isPageBeforeRow() && (row = cElem.getRow()) > 0) {
                    breakRowIndexList.add(row);
                }
            }
        }
        createRowList(report, breakRowIndexList, currentPage);
    }

    private void createRowList(ECReport report, IntList breakPageRowIndexList, int currentPage) {

        // This is the breakRowIndexList field itself, so sorting and pruning here also change what
        // getCellPage and WriteRowIterator see.
        breakPageRowIndexList.removeEqual();
        breakPageRowIndexList.sort();
        // Drops the last break when it is not below the row count minus the footer row count, e.g.
        // 20 rows and 2 footer rows drop a break at 18 or later; only that entry is checked.
        if (breakPageRowIndexList.size() > 0 &&
                breakPageRowIndexList.get(breakPageRowIndexList.size() - 1) >= (report.getRowCount() - footList.size())) {
            breakPageRowIndexList.remove(breakPageRowIndexList.size() - 1);
        }
        // Both branches give break count plus one: no breaks means one page.
        if (breakPageRowIndexList.size() == 0) {
            totalPage = 1;
        } else {
            totalPage = breakPageRowIndexList.size() + 1;
        }

        int startIndex = 0;
        int endIndex = 0;
        // A page number outside 1 to totalPage falls back to the first page.
        if (currentPage < 1 || currentPage > breakPageRowIndexList.size() + 1) {
            currentPage = 1;
        }
        // Page n runs from break n-2, or row 0 for page 1, up to break n-1, or the row count on
        // the last page; e.g. 20 rows with breaks [5,12] give page 2 rows 5-11 and page 3 rows
        // 12-19.
        if (currentPage > 1 && breakPageRowIndexList.size() > currentPage - 2) {
            startIndex = breakPageRowIndexList.get(currentPage - 2);
        }
        if (currentPage <= breakPageRowIndexList.size()) {
            endIndex = breakPageRowIndexList.get(currentPage - 1);
        } else {
            endIndex = report.getRowCount();
        }
        for (int row = startIndex; row < endIndex; row++) {
            rowList.add(row);
        }

        // Repeated rows are merged in and the list resorted, so they sit at their report positions
        // on every page.
        rowList.addAll(headList);
        rowList.addAll(footList);
        rowList.removeEqual();
        rowList.sort();
    }


    /**
     * 获取总页数, 一次性获取
     *
     * @return 总页数
     */
    public int getTotalPage() {
        return totalPage;
    }

    public int getCellPage(ColumnRow columnRow) {
        // Compares the 1-based row with each break: with breaks [5,12], row index 4 gives page 1,
        // 5 to 11 page 2, 12 and beyond page 3.
        int row = columnRow.row + 1;
        for (int i = 0; i < breakRowIndexList.size(); i++) {
            if (row <= breakRowIndexList.get(i)) {
                return i + 1;
            }
        }
        return breakRowIndexList.size() + 1;
    }

    @Override
    public int getRowByIdx(int realRow) {
        return rowList.get(realRow);
    }

    @Override
    public int getIdxByRow(int fakeRow) {
        // Gives the page index of a report row, or -1 when the row is not on this page.
        return rowList.indexOf(fakeRow);
    }

    @Override
    public DynamicNumberList getColumnWidthDynamicPixList() {
        // Like getColWidth, the list size is one below getElementSize().
        int size = colPixList.getElementSize() - 1;
        DynamicNumberList dnl = new DynamicNumberList(size);
        for (int i = 0; i < size; i++) {
            dnl.set(i, colPixList.get(i, resolution));
        }
        return dnl;
    }

    @Override
    public DynamicNumberList getRowHeightDynamicPixList() {
        int size = rowPixList.getElementSize() - 1;
        DynamicNumberList dnl = new DynamicNumberList(size);
        for (int i = 0; i < size; i++) {
            dnl.set(i, rowPixList.get(i, resolution));
        }
        return dnl;
    }

    /**
     * WriteRowIterator.
     */
    private class WriteRowIterator implements Iterator {

        /**
         * Columns are scanned left to right from next_column, which persists between findNext
         * calls so each column is visited once.
         */
        int current_column = -1;
        int next_column = 0;

        private int row;
        private WebWriteByPageReportCase wr;
        CellElement next;

        /**
         * Constructor
         *
         * @param wr  WebWriteByPageReportCase
         * @param row row number
         */
        public WriteRowIterator(WebWriteByPageReportCase wr, int row) {
            this.row = row;
            this.wr = wr;
            findNext();
        }

        /**
         * Returns true if the iteration has more elements.
         *
         * @return true if the iteration has more elements
         */
        public boolean hasNext() {
            return next != null;
        }

        /**
         * Returns the next element in the iteration.
         *
         * @return the next element in the iteration
         * @throws NoSuchElementException - iteration has no more elements
         */
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException("At last element");
            }

            CellElement retval = next;
            findNext();
            return retval;
        }

        /**
         * Removes from the underlying collection the last element
         * returned by the iterator.
         */
        public void remove() {
        }

        private void findNext() {
            // row is the page index; temp_row is the report row, and a negative value ends
            // iteration at once.
            int temp_row = wr.rowList.get(row);
            if (temp_row < 0) {
                next = null;
                return;
            }
            // getColumnCount comes from the packee, so every report column is scanned.
            for (; next_column < wr.getColumnCount(); ) {
                CellElement x = ((ElementCase) wr.packee).getCellElement(next_column, temp_row);
                current_column = next_column++;
                // indexPage is not -1 only when temp_row is a break row, the first body row of its
                // page.
                int indexPage = wr.breakRowIndexList.indexOf(temp_row);

                if (x != null) {
                    // A cell is returned only at its anchor column, so a merged cell is not
                    // repeated per covered column; on a break row a cell anchored above also
                    // qualifies.
                    if ((x.getColumn() == current_column) && ((x.getRow() == temp_row) || indexPage != -1)) {
                        try {
                            next = x;
                            // The clone is moved to temp_row with a new span; e.g. a cell at row 3
                            // spanning 10 rows, first break 5, no repeated rows: remaining 8,
                            // capacity 5, and as 8 >= 5 the span becomes 5.
                            if (x.getRow() != temp_row && indexPage != -1) {
                                //通过首尾页的重复行数处理rowSpan
                                int repeatFHPage = wr.headList.size() + wr.footList.size();
                                int endPage = wr.breakRowIndexList.get(indexPage);
                                int startPage = wr.breakRowIndexList.get(0);
                                int currentRowSpan = x.getRow() + x.getRowSpan() - endPage;

                                int pageCapacity = endPage - repeatFHPage;
                                int dynamicRowSpan = pageCapacity >= 0 && currentRowSpan >= pageCapacity ? (startPage - repeatFHPage) : currentRowSpan;
                                next = x.clone(current_column, temp_row, x.getColumnSpan(), dynamicRowSpan);
                            }
                        } catch (CloneNotSupportedException e) {
                            // next already holds the uncloned cell, so on failure the original
                            // merged cell is returned.
                            FineLoggerFactory.getLogger().error(e.getMessage(), e);
                        }
                        return;
                    }
                }
            }
            next = null;
        }
    }

    /**
     * Same test as the other cases: no license, or a non-native is, get or max method or listed
     * name on the license class, throws.
     */
    private static void checkWriteByPageLicense() {

        License l = FRCoreContext.getLicense();
        if (l == null) {

            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");

        }

        Method[] ms = l.getClass().getMethods();

        String[] blacks = new String[]{
                "signature",
                "deadline",
                "companyName",
                "projectName",
                "templateEncryptionKey",
        };

        for (Method m : ms) {

            String name = m.getName();
            if ("getJSONObject".equals(name)) {

                continue;

            }

            if (name.startsWith("is") ||
                    name.startsWith("get") ||
                    name.startsWith("max") ||
                    ArrayUtils.contains(blacks, name)) {

                // get 方法只能以 Native 形式存在
                if (Modifier.isNative(m.getModifiers())) {

                    continue;

                }

                throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");

            }

        }

    }

}
