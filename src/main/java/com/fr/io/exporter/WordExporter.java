/*
 * Writes a report page set as an RTF document that holds one table per report page.
 * export(OutputStream, ResultWorkBook) uses the workbook's Word export setting to choose between
 * this page-style path and WordTableExporter. The page-style path walks the pages and skips any
 * page whose columns are all zero width or whose rows are all zero height. For each remaining
 * page, addCertainPage sets paper size, margins, header and footer on the shared Document, builds
 * a Table sized to the clipped page, fills it cell by cell and then fixes the row heights. Each
 * report cell becomes plain text, an HTML-derived paragraph or a rendered PNG image, and then gets
 * its span, alignment, background and borders; header and footer content becomes a three-column
 * table, or a single picture when it holds images or a background.
 */
package com.fr.io.exporter;

import com.fr.base.BaseFormula;
import com.fr.base.BaseUtils;
import com.fr.base.DynamicUnitList;
import com.fr.base.GraphHelper;
import com.fr.base.Painter;
import com.fr.base.Style;
import com.fr.base.Utils;
import com.fr.base.background.ColorBackground;
import com.fr.base.headerfooter.ImageHFElement;
import com.fr.base.headerfooter.NumberOfPageHFElement;
import com.fr.base.headerfooter.PageNumberHFElement;
import com.fr.data.PresentationType;
import com.fr.general.Background;
import com.fr.general.FRFont;
import com.fr.general.GeneralUtils;
import com.fr.general.IOUtils;
import com.fr.general.Inter;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.interruption.Condition;
import com.fr.interruption.Conditions;
import com.fr.interruption.ExporterScene;
import com.fr.io.attr.ReportExportAttr;
import com.fr.io.core.ExporterUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.ClippedPageProvider;
import com.fr.page.PageSetCreator;
import com.fr.page.PageSetProvider;
import com.fr.page.ReportHFProvider;
import com.fr.page.ReportPageProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.report.ReportHelper;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.cellattr.CellGUIAttr;
import com.fr.report.cell.cellattr.core.RichTextConverter;
import com.fr.report.cellcase.CellElementCaseGetter;
import com.fr.report.core.PaintUtils;
import com.fr.report.core.ReportUtils;
import com.fr.stable.ArrayUtils;
import com.fr.stable.AssistUtils;
import com.fr.stable.CoreGraphHelper;
import com.fr.stable.StringUtils;
import com.fr.stable.collections.CollectionUtils;
import com.fr.stable.monitor.MemoryHelper;
import com.fr.stable.unit.FU;
import com.fr.stable.unit.PT;
import com.fr.third.com.lowagie.text.BadElementException;
import com.fr.third.com.lowagie.text.Cell;
import com.fr.third.com.lowagie.text.Chunk;
import com.fr.third.com.lowagie.text.Document;
import com.fr.third.com.lowagie.text.Font;
import com.fr.third.com.lowagie.text.FontFactory;
import com.fr.third.com.lowagie.text.HeaderFooter;
import com.fr.third.com.lowagie.text.Image;
import com.fr.third.com.lowagie.text.Paragraph;
import com.fr.third.com.lowagie.text.Phrase;
import com.fr.third.com.lowagie.text.Rectangle;
import com.fr.third.com.lowagie.text.Row;
import com.fr.third.com.lowagie.text.Table;
import com.fr.third.com.lowagie.text.rtf.RtfWriter2;
import com.fr.third.com.lowagie.text.rtf.field.RtfPageNumber;
import com.fr.third.com.lowagie.text.rtf.headerfooter.RtfHeaderFooter;
import com.fr.third.com.lowagie.text.rtf.headerfooter.RtfHeaderFooterGroup;
import com.fr.third.com.lowagie.text.rtf.style.RtfFont;
import com.fr.third.com.lowagie.text.rtf.table.RtfBorderGroup;
import com.fr.third.com.lowagie.text.rtf.table.RtfCell;
import com.fr.third.org.apache.commons.collections4.MapUtils;
import com.fr.web.core.ReportRepositoryDeal;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import sun.font.FontDesignMetrics;

/**
 * Holds no instance state, only static constants, so every method works purely on the Document,
 * Table, page or cell passed in.
 */
@EnableMetrics
public class WordExporter extends AbstractAppExporter {

    /**
     * Resolution passed to toPixF, so page, margin, column and row measures come out in the
     * 1/72-inch units that initPaperSetting documents for the Document.
     */
    protected static final int EXPORT_RESOLUTION = 72;

    // 134, Chinese
    private static final int DEFAULT_CHARSET = 134;
    /**
     * Turns the ratio of table width to printable width into the percentage value given to
     * Table.setWidth.
     */
    private static final float TABLE_WIDTH_PERCENT = 100f;
    /**
     * Width handed to the header/footer table's setWidth, the same percentage-style call initTable
     * makes for the page table.
     */
    private static final float HEAD_FOOT_WIDTH = 108;
    /**
     * Rendered images are drawn at 96 dpi; scaling them to 75% makes 96 pixels span 72 units, the
     * Document's per-inch measure.
     */
    private static final float IMAGE_PERCENT = 75f;
    /**
     * Multiplier applied to every row height before it is passed to Row.setHeight in
     * adjustRowHeight.
     */
    private static final int CAL_ROW_HEIGHT_ARG = 20;
    /**
     * Halves the style's spacing-before and spacing-after values when they are turned into
     * paragraph spacing for text cells.
     */
    private static final float SPACING_ARG = 0.5f;
    private static final int PADDING_ARG = 20;
    /**
     * In getLeading, line spacing is multiplied by this value and the summed line height is
     * divided by it again, matching the font height, which is also taken times 100.
     */
    private static final float SCALE = 100f;
    /**
     * Charset whose bytes are reinterpreted as ISO-8859-1 when HTML chunk font names are
     * re-encoded, one byte per char.
     */
    private static final String FONT_ENCODE = "gb18030";
    private static final float UNIT_SCALE = 0.75f;

    /**
     * Delegates to export(OutputStream, ResultWorkBook), which generates its own page set from the
     * workbook.
     */
    @Override
    public void export(OutputStream outputStream, ResultWorkBook wb, PageSetCreator pageSetCreator, ReportRepositoryDeal reportRepositoryDeal, int[] pageIndexArray) throws Exception {
        export(outputStream, wb);
    }

    @Override
    @Focus(id = "com.fr.export.word", text = "FR-Engine_Word-Export", source = Original.EMBED)
    public void export(OutputStream outputStream, ResultWorkBook wb) throws Exception {
        // Builds the page set from the workbook's paper settings and traverses it for export
        // before either exporter reads it.
        PageSetProvider pageSet = wb.generateReportPageSet(ReportUtils.getPaperSettingListFromWorkBook(wb)).traverse4Export();
        // 获取配置文件的导出类型,来判断使用网页还是表格的方式导出Word
        if (isExportAsPage(wb.getReportExportAttr())) {
            export(outputStream, pageSet);
        } else {
            new WordTableExporter().export(outputStream, pageSet);
        }
        // Frees the page set once whichever exporter was chosen has finished writing.
        pageSet.release();
    }

    /**
     * Writes every page of the set into one RTF document and checks memory as it goes; a null page
     * stops the loop, so later pages are not exported.
     */
    @Override
    public void export(OutputStream out, PageSetProvider pages) throws Exception {
        //默认还是要导出成A4格式, 会在遍历到每一页时设置纸张大小和边距
        //document对象化为A4尺寸
        Document document = new Document();
        //然后获得Writer对象得到接口Document对象为Rtf类型，
        RtfWriter2.getInstance(document, out);
        // The writer was bound to document and out on the line before, so content added between
        // open and close goes into out as RTF.
        document.open();
        // Condition object reused for every memory check in this export; its metric is updated
        // with the current page index before each check.
        Condition condition = Conditions.get(ExporterScene.WORD);
        for (int i = 0; i < pages.size(); i++) {
            ReportPageProvider pageProvider = pages.getPage(i);
            // A null page ends the export early instead of being skipped, so every page after it
            // is dropped.
            if (pageProvider == null) {
                break;
            }

            // Pages with no visible column or no visible row produce no table and no page break.
            if (isAllCellsHidden(pageProvider)) {
                continue;
            }
            // Page breaks come before every page except index 0, so no blank page starts the
            // document.
            if (i != 0) {
                document.newPage();
            }
            // 在RTF文件中添加页面
            addCertainPage(pageProvider, i, document);

            // i & 127 is zero only for i = 0, 128, 256 and so on, so the memory alarm runs on the
            // first page and then once every 128 pages.
            if ((i & 127) == 0) {
                condition.setMetric(i);
                MemoryHelper.getMemoryAlarmProcessor().interruptIfConditionMet(condition);
            }
        }

        document.close();
    }

    /**
     * Returns true when the page cannot be clipped, or when it has no column of nonzero width, or
     * no row of nonzero height; a page with zero columns also counts as hidden because the flag
     * starts true.
     */
    private boolean isAllCellsHidden(ReportPageProvider page) {
        ClippedPageProvider clippedPage = ExporterUtils.support(page);
        if(clippedPage == null) {
            return true;
        }

        boolean isColumnAllHidden = true;
        boolean isRowAllHidden = true;

        //如果所有列的宽度都是0，或者所有行的高度为0, 则不导出此页
        for(int c = 0; c < clippedPage.getColumnCount(); c++) {
            if(!clippedPage.getColumnWidth(c).equal_zero()) {
                isColumnAllHidden = false;
                break;
            }
        }

        for(int i = 0; i < clippedPage.getRowCount(); i++) {
            if(!clippedPage.getRowHeight(i).equal_zero()) {
                isRowAllHidden = false;
                break;
            }
        }

        // Either dimension being fully hidden is enough, since a table with no visible rows or no
        // visible columns would show nothing.
        return isColumnAllHidden || isRowAllHidden;
    }

    /**
     * Like export(OutputStream, PageSetProvider), but only pages whose index appears in pageArray
     * are written, and no memory check is made; index counts the pages actually written, so the
     * first written page never gets a page break before it.
     */
    public void exportPage(OutputStream outputStream, PageSetProvider pages, int[] pageArray) throws Exception {
        //默认还是要导出成A4格式, 会在遍历到每一页时设置纸张大小和边距
        //document对象化为A4尺寸
        Document document = new Document();
        //然后获得Writer对象得到接口Document对象为Rtf类型，
        RtfWriter2.getInstance(document, outputStream);
        document.open();
        int index = 0;
        for (int i = 0; i < pages.size(); i++) {
            // Pages are visited in ascending index order whatever the order of pageArray; for
            // example, {5, 2} writes page 2 and then page 5.
            if (ArrayUtils.contains(pageArray, i)) {
                ReportPageProvider pageProvider = pages.getPage(i);
                if (pageProvider == null) {
                    break;
                }
                if (isAllCellsHidden(pageProvider)) {
                    continue;
                }
                // Uses the count of pages already written, not i, so a leading gap in pageArray
                // does not add an empty first page.
                if (index != 0) {
                    document.newPage();
                }
                // 在RTF文件中添加页面
                addCertainPage(pageProvider, i, document);
                index++;
            }
        }
        document.close();
    }

    /**
     * Paper settings are applied before the page can be clipped, so even when support returns null
     * the Document already carries this page's size, margins and header/footer.
     */
    private void addCertainPage(ReportPageProvider pageProvider, int currentPage, Document document) throws Exception {
        //重新设置纸张大小和边距,使document对象所设置的发生变化
        initPaperSetting(pageProvider, document, currentPage);

        ClippedPageProvider pageLayoutProvider = ExporterUtils.support(pageProvider);
        if (pageLayoutProvider == null) {
            return;
        }

        // The table is created with at least one column and one row, so an empty page still gets a
        // valid 1×1 table.
        int columnCount = pageLayoutProvider.getColumnCount();
        int rowCount = pageLayoutProvider.getRowCount();

        // 利用column和row设置table
        Table table = new Table(Math.max(1, columnCount), Math.max(1, rowCount));
        // 初始化表格
        initTable(table, pageProvider, columnCount, pageLayoutProvider, document);
        //将报表数据加到表格中
        addToTable(pageLayoutProvider, table);
        //调整RTFtable的行高, 使其自动分页时,可以正确的分页
        adjustRowHeight(pageLayoutProvider, table, document);
        // 将表格添加到文件中
        document.add(table);
    }

    //列宽,行高为0的列,行要删除
    private void removeHiddenColRow(ClippedPageProvider pageLayoutProvider, Table table) {
        // Columns are deleted from the right end backwards, so each deletion does not shift the
        // indices of columns still to be checked.
        for (int i = pageLayoutProvider.getColumnCount() - 1; i >= 0; i--) {
            if (pageLayoutProvider.getColumnWidth(i).equal_zero()) {
                try {
                    table.deleteColumn(i);
                } catch (BadElementException e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        }

        // Deletes table rows from the bottom while the table is longer than the page's row count,
        // removing extra rows that cell placement may have added.
        for(int i = table.size() - 1; i >= pageLayoutProvider.getRowCount(); i--) {
            table.deleteRow(i);
        }
    }

    /**
     * Removes hidden columns and rows, then fixes each remaining row at its page height. If the
     * rows together overrun the printable height plus a 2-unit margin, only the tallest row is
     * shrunk by the overflow rounded up.
     */
    private void adjustRowHeight(ClippedPageProvider pageLayoutProvider, Table table, Document document) {
        removeHiddenColRow(pageLayoutProvider, table);
        float total = 0;
        float maxRowHeightValue = 0;
        // Starts at the last row so that a tallest-row index always exists; each deleted row
        // lowers it by one, keeping it in range as the table shrinks.
        int maxRowIndex = pageLayoutProvider.getRowCount() - 1;

        //检查高度为0的行并移除, 获取最大行高
        for (int i = pageLayoutProvider.getRowCount() - 1; i >= 0; i--) {
            // Walking from the bottom means deleting row i never shifts the rows that are still to
            // be visited above it.
            if (pageLayoutProvider.getRowHeight(i).equal_zero()) {
                table.deleteRow(i);
                maxRowIndex--;
            } else {
                Row row = table.getRow(i);
                // Row height in 72-dpi units, the same unit the page height and margins use in the
                // overflow check below.
                float rowHeight = pageLayoutProvider.getRowHeight(i).toPixF(EXPORT_RESOLUTION);
                // row.setHeight负数代表固定行高
                row.setHeight((int) (rowHeight * -1 * CAL_ROW_HEIGHT_ARG));
                // Only rows with nonzero height add to total, so it is the height the visible rows
                // actually need.
                total += rowHeight;
                if (rowHeight > maxRowHeightValue) {
                    maxRowHeightValue = rowHeight;
                    maxRowIndex = i;
                }
            }
        }

        // Example: rows totalling 800 on a page 842 high with top and bottom margins of 36 leave
        // 770 usable, so delta is 30 and becomes 32 after the extra 2.
        float delta = total - (document.getPageSize().getHeight() - document.topMargin() - document.bottomMargin());
        // 额外补足两个像素, 超出可用高度的部分从最大行中减去
        delta = delta + 2;
        // When delta is 32.4 the gap becomes 33, because any fractional part is rounded up so that
        // the tallest row shrinks enough.
        if (delta > 0) {
            //这一行没有被删除, 所以是最大行高
            int gap = (int) delta;

            // 小数部分向上取整
            if (delta - gap > 0) {
                gap++;
            }

            // Only the tallest row is reduced, and it is again given a negative value so that its
            // height stays fixed.
            Row row = table.getRow(maxRowIndex);
            row.setHeight((int) ((maxRowHeightValue - gap) * -1 * CAL_ROW_HEIGHT_ARG));
        }
    }

    /**
     * 按网页的方式导出页面
     *
     * @param provider 页面
     * @param table    表格
     * @return 行span的
     */
    protected int addToTable(ClippedPageProvider provider, Table table) {
        // Fills the table starting at row 0 with no prior lower bound and returns the lowest row
        // index any placed cell reaches.
        return addToTable(provider, table, 0, 0);
    }

    /**
     * 按网页的方式导出
     *
     * @param pageLayoutProvider 页面
     * @param table              待填充的表格
     * @param endRow             边界,不要越过边界
     * @param firstRow           开始行
     * @return 行span的
     */
    protected int addToTable(ClippedPageProvider pageLayoutProvider, Table table, int endRow, int firstRow) {
        // Any exception while iterating cells is logged and stops the fill, and the endRow reached
        // so far is returned.
        try {
            Iterator cellIt = pageLayoutProvider.cellIterator();
            // Width and height lists drive both the visibility test below and the pixel size of
            // each created cell.
            DynamicUnitList columnsWidth = ReportHelper.createColumnWidthList((CellElementCaseGetter) pageLayoutProvider);
            DynamicUnitList rowsHeight = ReportHelper.createRowHeightList((CellElementCaseGetter) pageLayoutProvider);
            while (cellIt.hasNext()) {
                CellElement cellElement = (CellElement) cellIt.next();
                CellGUIAttr cellGUIAttr = cellElement.getCellGUIAttr();
                // A cell whose GUI attribute prints neither content nor background is left out
                // entirely; a null attribute counts as printable.
                if (cellGUIAttr != null && !(cellGUIAttr.isPrintContent() || cellGUIAttr.isPrintBackground())) {
                    continue;
                }
                int row = cellElement.getRow();
                int col = cellElement.getColumn();
                //根据cellElement创建rtf表格中的cell
                Cell rtfCell = createCellFromCellElement(cellElement, columnsWidth, rowsHeight);
                // Cells that could not be converted into an RTF cell are skipped rather than
                // leaving a placeholder.
                if (rtfCell == null) {
                    continue;
                }

                // A cell is placed only if its spanned columns have nonzero total width and its
                // spanned rows have nonzero total height, since those rows and columns are deleted
                // later.
                if (columnsWidth.getRangeValue(col, col + cellElement.getColumnSpan()).not_equal_zero() &&
                        rowsHeight.getRangeValue(row, row + cellElement.getRowSpan()).not_equal_zero()) {

                    //行高为0的要跳过,否则cell下坠
                    int curRow = row;
                    int rowSpan = row + cellElement.getRowSpan();
                    // Moves the insertion row down past zero-height rows within the span. Example:
                    // a cell at row 3 spanning 2 with row 3 at height 0 is placed at row 4.
                    while (curRow < rowSpan) {
                        if (rowsHeight.get(curRow).more_than_zero()) {
                            break;
                        }
                        curRow++;
                    }
                    // firstRow shifts placement so a caller can append this page's cells below
                    // rows already present in the table.
                    table.addCell(rtfCell, curRow + firstRow, col);
                    // Tracks the furthest row reached; for the example above, endRow becomes at
                    // least 4 + firstRow + 2.
                    endRow = Math.max(endRow, curRow + firstRow + cellElement.getRowSpan());
                }
            }
        } catch (Exception e) {
            // Failures are logged only, so a partly filled table is still added to the document.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return endRow;
    }

    /**
     * Page-style export is the fallback whenever the export attribute or its Word part is missing;
     * table export happens only when isExportAsTable is explicitly true.
     */
    private boolean isExportAsPage(ReportExportAttr reportExportAttr) {
        return reportExportAttr == null ||  reportExportAttr.getWordExportAttr() == null || !reportExportAttr.getWordExportAttr().isExportAsTable();
    }

    /**
     * 根据当前页的纸张设置和边距设置来设置document的相关属性
     * 单位为pt---1/72英寸
     *
     * @param pageProvider 当前页
     * @param document     Rtf文件
     * @param currentPage  当前页序号
     */
    protected void initPaperSetting(ReportPageProvider pageProvider, Document document, int currentPage) {
        // Paper width and height in 72-dpi units, the unit Rectangle and the Document margins are
        // set in here.
        float wordWidth = pageProvider.getPaperWidth().toPixF(EXPORT_RESOLUTION);
        float wordHeight = pageProvider.getPaperHeight().toPixF(EXPORT_RESOLUTION);
        // Runs before setPageSize, so it compares the new page's size against the size left on the
        // Document by the previous page.
        checkIsDifferentPageSize(document, wordWidth, wordHeight, currentPage);
        //处理页眉页脚
        dealWithHeaderFooter(pageProvider, document);
        //设置纸张大小
        document.setPageSize(new Rectangle(wordWidth, wordHeight));
        //设置边距
        document.setMargins(pageProvider.getMarginLeft().toPixF(EXPORT_RESOLUTION),
                pageProvider.getMarginRight().toPixF(EXPORT_RESOLUTION),
                pageProvider.getMarginTop().toPixF(EXPORT_RESOLUTION),
                pageProvider.getMarginBottom().toPixF(EXPORT_RESOLUTION));
    }

    /**
     * 初始化表格
     *
     * @param table        页的表格
     * @param pageProvider 页
     * @param columnCount  列数
     * @param document     Rtf文件
     */
    protected void initTable(Table table, ReportPageProvider pageProvider, int columnCount, ClippedPageProvider pageLayoutProvider, Document document) {
        // With no columns the table keeps its default settings, because column widths would have
        // nothing to divide.
        if (columnCount == 0) {
            return;
        }

        try {
            // Border 0 removes the outer table border; cell borders are set per cell later.
            table.setBorder(0);//表格外部的边框
            ReportSettingsProvider reportSettings = pageProvider.getReportSettings();
            //设置背景，颜色
            Background backgrond = reportSettings.getBackground();
            boolean isExportBackground = reportSettings.isExportBackground();
            Color tableBackgroundColor = Color.white;
            // The table background is set only when background export is on and the background is
            // a plain color; the default cell still receives that color or white.
            if (isExportBackground && backgrond instanceof ColorBackground) {
                tableBackgroundColor = ((ColorBackground) backgrond).getColor();
                table.setBackgroundColor(tableBackgroundColor);
            }

            table.setAlignment(4);
            //设置默认单元格的格式
            table.setDefaultCell(createDefaultCell(tableBackgroundColor));
            //表格中可以自动填充空格
            table.setAutoFillEmptyCells(true);
            //RTF单元格默认也带两个单位(即2pt)的pudding, spacing和pudding不一样,相当于html中单元格的border
            table.setPadding(0);
            // Padding and spacing are zeroed so the RTF table does not add room around cells that
            // the report layout does not have.
            table.setSpacing(0);
            //设置列宽
            float[] curColumnsWidth = new float[columnCount];
            // Width is given as a percentage of the printable width; for example, columns
            // totalling 400 on a 595-wide page with 50 margins each side give 400 / 495 × 100 ≈
            // 80.8.
            float totalWidth = 0;
            for (int col = 0; col < columnCount; col++) {
                // Widths are set in 72-dpi units, and setWidths takes them as relative proportions
                // for the columns.
                curColumnsWidth[col] = pageLayoutProvider.getColumnWidth(col).toPixF(EXPORT_RESOLUTION);
                totalWidth += curColumnsWidth[col];
            }
            //table的width默认值是80,意思是表格宽度的百分之80
            table.setWidth(totalWidth / (document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin()) * TABLE_WIDTH_PERCENT);
            table.setWidths(curColumnsWidth);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Sets a header only when the header height is positive and a footer only when the footer
     * height is positive; failures are logged and the page is still exported.
     */
    protected void dealWithHeaderFooter(ReportPageProvider pageProvider, Document document) {
        int totalPage = pageProvider.getTotalPages();
        ReportSettingsProvider reportSettings = pageProvider.getReportSettings();
        float headHeight = reportSettings.getHeaderHeight().toPixF(EXPORT_RESOLUTION);
        float tailHeight = reportSettings.getFooterHeight().toPixF(EXPORT_RESOLUTION);

        try {
            // A zero header height leaves whatever header the Document already had from an earlier
            // page.
            if (headHeight > 0) {
                document.setHeader(wrapHeaderFooter(pageProvider, true, totalPage));
            }
            if (tailHeight > 0) {
                document.setFooter(wrapHeaderFooter(pageProvider, false, totalPage));
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Always renders the content as one image if any part of it holds an image element.
     */
    private RtfHeaderFooter createTableHeaderFooter(ReportPageProvider pageProvider, ReportHFProvider headerFooter, int totalPage, boolean isHeader) {
        // 含图片时整体按图片输出
        return createTableHeaderFooter(pageProvider, headerFooter, totalPage, true, isHeader);
    }

    /**
     * Builds left, center and right paragraphs. If any side returned null because of an image, or
     * the header/footer has a background, the whole area is painted into one image; otherwise the
     * three paragraphs go into a borderless three-column table.
     */
    private RtfHeaderFooter createTableHeaderFooter(ReportPageProvider pageProvider, ReportHFProvider headerFooter, int totalPage, boolean imageAsWhole, boolean isHeader) {
        try {
            Paragraph left = getHFContent(headerFooter.getLeftList(), totalPage, imageAsWhole, Table.ALIGN_LEFT);
            Paragraph center = getHFContent(headerFooter.getCenterList(), totalPage, imageAsWhole, Table.ALIGN_CENTER);
            Paragraph right = getHFContent(headerFooter.getRightList(), totalPage, imageAsWhole, Table.ALIGN_RIGHT);
            // Image mode is chosen when getHFContent returned null for a side or a background must
            // be drawn, since the text table cannot carry either.
            if (checkHFShowAsImage(left, center, right, headerFooter)) {
                Image image = createImageFromHFElement(headerFooter, pageProvider, isHeader);
                // Logs a localized notice that this header/footer will not be editable in the
                // exported file.
                FineLoggerFactory.getLogger().error(InterProviderFactory.getProvider().getLocText("Fine-Engine_NS_Export_Word_HF_Not_Editable"));
                return new RtfHeaderFooter(image);
            }

            Phrase headFooterTable = new Phrase();
            // One row of three cells, so left, center and right content sit side by side.
            Table table = new Table(3, 1);
            table.setWidth(HEAD_FOOT_WIDTH);

            Cell leftCell = new Cell(left);
            leftCell.setBorderWidth(0);
            table.addCell(leftCell);

            Cell centerCell = new Cell(center);
            centerCell.setBorderWidth(0);
            table.addCell(centerCell);

            Cell rightCell = new Cell(right);
            rightCell.setBorderWidth(0);
            table.addCell(rightCell);

            headFooterTable.add(table);
            return new RtfHeaderFooter(headFooterTable);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        // Any failure yields an empty header/footer instead of stopping the page.
        return new RtfHeaderFooter(new Phrase());
    }

    /**
     * True when any side needs image treatment or the header/footer has a background.
     */
    private boolean checkHFShowAsImage(Paragraph left, Paragraph center, Paragraph right, ReportHFProvider headerFooter) {
        return left == null || center == null || right == null || headerFooter.getBackground() != null;
    }

    /**
     * 生成页眉页脚内容, 含图片且需整体按图片输出时返回null
     *
     * @param hfs
     * @param totalPage
     */
    private Paragraph getHFContent(List hfs, int totalPage, boolean imageAsWhole, int alignment) {
        //创建一个段落，就是插入一行
        Paragraph paragraph = new Paragraph();
        // Builds one aligned paragraph from the element list; page-number elements become RTF page
        // fields, total-page elements become fixed text, and other elements use their toString.
        paragraph.setAlignment(alignment);
        for (Object anHfs : hfs) {
            if (anHfs instanceof PageNumberHFElement) {
                // 只有一个页码元素时, 在页码后加一个空格
                paragraph.add(new RtfPageNumber());
                // Only when the page number is the sole element in the list is a trailing space
                // added after the field.
                if (hfs.size() == 1) {
                    paragraph.add(" ");
                }
            } else if (anHfs instanceof ImageHFElement) {
                // In whole-image mode the first image element aborts building and returns null,
                // which signals checkHFShowAsImage to render the area as a picture.
                if (imageAsWhole) {
                    return null;
                }
                paragraph.add(createRTFImage(((ImageHFElement) anHfs).getImage()));
                paragraph.add(new Paragraph(""));
            } else if (anHfs instanceof NumberOfPageHFElement) {
                // Total pages is written as a literal number taken from the page, not as a field.
                paragraph.add(String.valueOf(totalPage));
            } else {
                paragraph.add(anHfs.toString());
            }
        }

        // The font is applied after all content has been added to the paragraph.
        paragraph.setFont(FontFactory.getFont("SimSun", 9));
        return paragraph;
    }

    /**
     * Converts an AWT image to a PNG-backed RTF image at 75% scale; on any failure it logs and
     * returns null.
     */
    private Image createRTFImage(java.awt.Image image) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Image result = null;
        try {
            ImageIO.write(GraphHelper.createBufferedImageFromImage(image), "png", outputStream);
            // Round-tripping through PNG bytes gives the RTF library image data it can embed.
            result = Image.getInstance(outputStream.toByteArray());
            result.setOriginalType(Image.ORIGINAL_PNG);
            //这里要按百分之75缩小
            result.scalePercent(IMAGE_PERCENT);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        return result;
    }

    /**
     * Collects the four header or footer variants into one group. The first, odd and even variants
     * are set only when present and always render images as a whole; the default variant is always
     * set.
     */
    private HeaderFooter wrapHeaderFooter(ReportPageProvider pageProvider, boolean isHeader, int totalPage) {
        RtfHeaderFooterGroup group = new RtfHeaderFooterGroup();
        // Lookups by index 1, 3, 4 and 0 feed group slots 0, 4, 2 and 1 respectively.
        ReportHFProvider firstPageHF = isHeader ? pageProvider.getHeader(1) : pageProvider.getFooter(1);
        ReportHFProvider oddPageHF = isHeader ? pageProvider.getHeader(3) : pageProvider.getFooter(3);
        ReportHFProvider evenPageHF = isHeader ? pageProvider.getHeader(4) : pageProvider.getFooter(4);
        ReportHFProvider defaultHF = isHeader ? pageProvider.getHeader(0) : pageProvider.getFooter(0);
        // The default variant renders images as a whole only when an odd or even variant exists;
        // otherwise its images are embedded inline next to the text.
        boolean hasHF = oddPageHF != null || evenPageHF != null;

        if (firstPageHF != null) {
            group.setHeaderFooter(createTableHeaderFooter(pageProvider, firstPageHF, totalPage, isHeader), 0);
        }
        if (oddPageHF != null) {
            group.setHeaderFooter(createTableHeaderFooter(pageProvider, oddPageHF, totalPage, isHeader), 4);
        }
        if (evenPageHF != null) {
            group.setHeaderFooter(createTableHeaderFooter(pageProvider, evenPageHF, totalPage, isHeader), 2);
        }
        // 默认页眉页脚单独处理, 存在奇偶页设置时含图片的内容整体按图片输出
        group.setHeaderFooter(createTableHeaderFooter(pageProvider, defaultHF, totalPage, hasHF, isHeader), 1);

        return group;
    }

    /**
     * Paints the header or footer into a white 96-dpi PNG as wide as the printable width and as
     * tall as the header or footer height, then scales it to 75% so it fits the 72-unit page.
     */
    private Image createImageFromHFElement(ReportHFProvider headerFooter, ReportPageProvider pageProvider, boolean isHeader) throws Exception {
        int dpi = 96;
        ReportSettingsProvider reportSettings = pageProvider.getReportSettings();
        float paperWidth = pageProvider.getPaperWidth().toPixF(dpi);
        float leftMargin = pageProvider.getMarginLeft().toPixF(dpi);
        float rightMargin = pageProvider.getMarginRight().toPixF(dpi);
        // Printable width at 96 dpi; for example, a 794-pixel paper with 96-pixel margins on each
        // side leaves 602.
        float realWidth = paperWidth - leftMargin - rightMargin;
        float headerHeight = isHeader ? reportSettings.getHeaderHeight().toPixF(dpi) : reportSettings.getFooterHeight().toPixF(dpi);
        Rectangle2D hfBounds = new Rectangle2D.Double(0, 0, realWidth, headerHeight);
        // Width and height are truncated to whole pixels for the buffer while hfBounds keeps the
        // fractional size.
        BufferedImage hfBufferedImage = CoreGraphHelper.createBufferedImage((int) realWidth, (int) headerHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D hfGraphics2D = hfBufferedImage.createGraphics();
        hfGraphics2D.setPaint(Color.white);
        //用白色填充
        GraphHelper.fill(hfGraphics2D, hfBounds);
        //画上页眉或者页脚
        headerFooter.paint(hfGraphics2D, hfBounds, (int) hfBounds.getWidth(), pageProvider.getCurrentPageNumber(), pageProvider.getTotalPages(), pageProvider.getFirstPage(), false, dpi);
        hfBufferedImage.flush();
        hfGraphics2D.dispose();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG output keeps the white fill and painted content without lossy compression.
        ImageIO.write(hfBufferedImage, "png", outputStream);
        Image result = Image.getInstance(outputStream.toByteArray());
        result.setOriginalType(Image.ORIGINAL_PNG);

        //这里要按百分之75缩小
        result.scalePercent(IMAGE_PERCENT);
        return result;
    }

    /**
     * Only logs an error when a later page's size differs from the previous page's; the new size
     * is still applied afterwards.
     */
    private void checkIsDifferentPageSize(Document document, float wordWidth, float wordHeight, int currentPage) {
        if (currentPage == 0) {
            return;
        }
        float docWidth = document.getPageSize().getWidth();
        float docHeight = document.getPageSize().getHeight();
        // A Document width or height of 0 is not treated as a difference.
        boolean isDifWidth = !AssistUtils.equals(docWidth, 0) && !AssistUtils.equals(docWidth, wordWidth);
        boolean isDifHeight = !AssistUtils.equals(docHeight, 0) && !AssistUtils.equals(docHeight, wordHeight);
        if (isDifWidth || isDifHeight) {
            FineLoggerFactory.getLogger().error(Inter.getLocText("Fine-Engine_NS_Export_Word_PageSize"));
        }
    }

    /**
     * Default table cell with an empty paragraph in the default style font, a background of the
     * given color and 1-unit borders in the same color, so empty cells show no visible border.
     */
    protected Cell createDefaultCell(Color background) throws Exception {
        RtfCell cell = new RtfCell(new Paragraph("", frFont2RTFFont(Style.DEFAULT_STYLE.getFRFont())));
        cell.setBackgroundColor(background);
        RtfBorderGroup span = new RtfBorderGroup();

        // Border color equals the background, which hides the grid lines of auto-filled empty
        // cells.
        span.addBorder(Rectangle.TOP, 1, 1f, background);
        span.addBorder(Rectangle.RIGHT, 1, 1f, background);
        span.addBorder(Rectangle.BOTTOM, 1, 1f, background);
        span.addBorder(Rectangle.LEFT, 1, 1f, background);

        cell.setBorders(span);
        return cell;
    }

    /**
     * 根据cellElement生成table中的单元格
     */
    protected Cell createCellFromCellElement(CellElement cellElement, DynamicUnitList colWidth, DynamicUnitList rowHeight) throws Exception {
        // Resolves the value to show, then builds the RTF cell and applies spans and style. The
        // cell size is in 96-dpi pixels over the full span, and images and the leading are sized
        // from it.
        Style style = cellElement.getStyle();
        Object cellValue = cellElement.getValue();
        CellGUIAttr cellGUIAttr = cellElement.getCellGUIAttr();
        // A missing GUI attribute falls back to the default one, so later calls on it never see
        // null.
        cellGUIAttr = cellGUIAttr == null ? CellGUIAttr.DEFAULT_CELLGUIATTR : cellGUIAttr;

        Paragraph paragraph = new Paragraph();//paragraph,核心类,用来添加文字,图片,单元格等东西
        // Example: a cell spanning two 50-pixel columns gets cellWidth 100.
        int cellWidth = colWidth.getRangeValue(cellElement.getColumn(), (cellElement.getColumn() + cellElement.getColumnSpan())).toPixI(96);
        int cellHeight = rowHeight.getRangeValue(cellElement.getRow(), (cellElement.getRow() + cellElement.getRowSpan())).toPixI(96);
        Object cellResolveValue;
        // Non-printed content becomes an empty string, yet the cell is still built so that its
        // background and borders remain.
        if (!cellGUIAttr.isPrintContent()) {
            // 如果单元格不显示则设置值为空
            cellResolveValue = "";
        } else if (cellValue instanceof Painter) {
            // Painter values are drawn straight to an image at the cell size.
            cellResolveValue = createImageFromPainter(cellWidth, cellHeight, style, (Painter)cellValue);
        } else {
            // 解析后的值可能是图片等
            cellResolveValue = Utils.resolveOtherValue(cellValue, cellGUIAttr.isShowAsImage(), PresentationType.EXPORT);
            // HTML conversion failures, including the UnsupportedOperationException thrown for
            // zero chunks, fall back to rendering the HTML as a bitmap of the cell size.
            if (cellGUIAttr.isShowAsHTML()) {
                try {
                    paragraph = html2Paragraph(GeneralUtils.objectToString(cellResolveValue), style);
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                    cellResolveValue = PaintUtils.createHTMLContentBufferedImage(cellResolveValue.toString(), new java.awt.Rectangle(cellWidth, cellHeight), 0, 0, style);
                }
            } else if (checkShowAsImage(cellGUIAttr, style)) {
                cellResolveValue = createCellImage(style, cellResolveValue, cellWidth, cellHeight);
            } else if (cellResolveValue instanceof Painter) {
                cellResolveValue = createImageFromPainter(cellWidth, cellHeight, style, (Painter)cellResolveValue);
            }
        }

        //转化为RtfCell
        RtfCell rtfCell = createRtfCell(cellResolveValue, style, cellWidth, cellHeight, cellGUIAttr.isShowAsHTML() ,paragraph);
        // Spans and style are applied after the content, so the image or paragraph is already
        // inside the cell.
        dealWithRTFCellSpan(rtfCell, cellElement, rowHeight, cellGUIAttr, style, cellResolveValue);

        return rtfCell;
    }

    /**
     * Images become image cells; HTML uses the prepared paragraph, with leading 0 when it holds an
     * image so that lines are not clipped; everything else becomes a text paragraph in the style's
     * font.
     */
    private RtfCell createRtfCell(Object cellResolveValue, Style style, int cellWidth, int cellHeight, boolean isShowAsHTML, Paragraph paragraph) throws Exception {
        RtfCell rtfCell;
        //转化为RtfCell
        if (cellResolveValue instanceof java.awt.Image) {
            rtfCell = new RtfCell(createRTFImageCellValue(cellResolveValue, style, cellWidth, cellHeight));
        } else if (isShowAsHTML) {
            // setLeading gets a negative value from getLeading here, the same sign
            // processStringCell uses for text cells.
            paragraph.setLeading(isContainImgInParagraph(paragraph) ? 0 : -getLeading(style, cellHeight, isShowAsHTML));
            rtfCell = new RtfCell(paragraph);
        } else {
            // The text goes through getCellText so formulas show their results and line-break
            // sequences become real newlines.
            rtfCell = processStringCell(cellResolveValue, style, new Paragraph(getCellText(cellResolveValue, style), frFont2RTFFont(style.getFRFont())), cellHeight);
        }
        return rtfCell;
    }

    /**
     * True as soon as any chunk carries an image attribute; a null or empty chunk list returns
     * false.
     */
    private boolean isContainImgInParagraph(Paragraph paragraph) {
        ArrayList<Chunk> chunks = paragraph.getChunks();
        if (CollectionUtils.isEmpty(chunks)) {
            return false;
        }
        for (int i = 0; i < chunks.size(); i++) {
            Chunk chunk = chunks.get(i);
            HashMap attributes = chunk.getAttributes();
            // Chunks with no attributes are skipped, since only an attribute map can hold the
            // image key.
            if (MapUtils.isNotEmpty(attributes) && attributes.containsKey(Chunk.IMAGE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Renders at twice the cell size with a 2× scale, so the painter draws in cell coordinates
     * while the image holds double resolution.
     */
    private BufferedImage createImageFromPainter(int cellWidth, int cellHeight, Style style, Painter painter) {
        BufferedImage image = CoreGraphHelper.createBufferedImage(2 * cellWidth, 2 * cellHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.scale(2, 2);
        painter.paint(graphics, cellWidth, cellHeight, 96, style);
        graphics.dispose();
        return image;
    }

    /**
     * Formulas contribute their result. Example: "a\rb" becomes "a\nb", "a\r\nb" becomes "a\nb",
     * and literal backslash-r sequences are removed.
     */
    private String getCellText(Object value, Style style) {
        Object result = value;
        if (value instanceof BaseFormula) {
            result = ((BaseFormula) value).getResult();
        }
        String text = Style.valueToText(result, style.getFormat());
        // A CR is dropped when the text already has LF characters, otherwise it is turned into
        // one, so a line break is never doubled.
        if (text.contains("\\r") || text.contains("\r")) {
            String handleReturn = text.replaceAll("\\\\r", "");
            text = handleReturn.replaceAll("\r", handleReturn.contains("\n") ? "" : "\n");
        }
        // Literal backslash-n sequences are turned into real newlines last.
        return text.replaceAll("\\\\n", "\n");
    }

    /**
     * Empty HTML gives an empty paragraph. A non-empty string that converts to no chunks throws,
     * which createCellFromCellElement catches in order to render the HTML as an image.
     */
    private Paragraph html2Paragraph(String html, Style style) {
        Paragraph paragraph = new Paragraph();
        if (StringUtils.isEmpty(html)) {
            return paragraph;
        }

        Chunk[] chunks = RichTextConverter.html2ChunkArray(html, style, WordHtmlParseCheck.getInstance(), true);
        // Throwing here sends the caller to its image fallback instead of producing an empty cell.
        if (chunks.length == 0) {
            throw new UnsupportedOperationException();
        }
        // Dropping a trailing lone newline chunk avoids an extra blank line at the bottom of the
        // cell.
        chunks = remopveLastBreakChar(chunks);
        for (Chunk chunk : chunks) {
            Font font = chunk.getFont();
            font.setSize(convertFontSize(font.getSize()));
            // Each chunk's size is snapped to a half-point step and its family name re-encoded,
            // the same byte reinterpretation frFont2RTFFont applies.
            font.setFamily(converterFontNameEncode(font.getFontName()));
        }
        paragraph.addAll(Arrays.asList(chunks));
        return paragraph;
    }

    // 去掉末尾单独的换行块, 避免导出多出空行
    private Chunk[] remopveLastBreakChar(Chunk[] chunks) {
        if (chunks.length == 0) {
            return chunks;
        }
        // 最后一个断行符
        Chunk last = chunks[chunks.length - 1];
        // Only a final chunk whose whole content is "\n" and which has no image is removed; only
        // one such chunk is removed.
        if (last.getImage() == null && last.getContent() != null && last.getContent().equals("\n")) {
            return Arrays.copyOf(chunks, chunks.length - 1);
        }
        return chunks;
    }

    // 非整数且非.5的字号向上取到0.5的倍数
    private float convertFontSize(float origin) {
        // Whole and .5 sizes pass unchanged, for example 10 and 10.5.
        if (AssistUtils.equals((int)(origin), origin) || AssistUtils.equals((int)(origin) + 0.5F, origin)) {
            return origin;
        }
        // Example: 10.3 rounds to 10, which is not above 10.3, so 10.5 is returned; 10.7 rounds to
        // 11, which is returned.
        float rounded = Math.round(origin);
        return rounded > origin ? rounded : rounded + 0.5F;
    }

    /**
     * Returns the name's gb18030 bytes read as ISO-8859-1, one char per byte; if the charset is
     * unavailable the name is returned unchanged.
     */
    private String converterFontNameEncode(String fontFamilyName) {
        try {
            byte[] b = fontFamilyName.getBytes(FONT_ENCODE);
            String newFontName = new String(b, "ISO-8859-1");
            return newFontName;
        } catch (UnsupportedEncodingException e) {
            // 转换失败时使用原字体名
            return fontFamilyName;
        }
    }

    private RtfCell processStringCell(Object cellResolveValue, Style style, Paragraph paragraph, int cellHeight) throws BadElementException {
        // Alignment value 4, which applyAlignmentToRTF maps to right alignment, uses the right
        // padding as right indentation; all other alignments use the left padding as left
        // indentation.
        if (BaseUtils.getAlignment4Horizontal(style, cellResolveValue) == 4) {
            paragraph.setIndentationRight(style.getPaddingRight() * 20 / 27);
        } else {
            paragraph.setIndentationLeft(style.getPaddingLeft() * 20 / 27);
        }
        //上下的padding也要进行处理
        paragraph.setSpacingBefore(style.getSpacingBefore() * SPACING_ARG);
        // Spacing before and after are both scaled by SPACING_ARG.
        paragraph.setSpacingAfter(style.getSpacingAfter() * SPACING_ARG);
        // The negated value from getLeading is passed to setLeading, the same sign createRtfCell
        // uses for HTML paragraphs.
        paragraph.setLeading(-getLeading(style, cellHeight, false));

        //添加到cell里
        return new RtfCell(paragraph);
    }

    // 按单元格可容纳的行数计算行距
    private float getLeading(Style style, int cellHeight, boolean isShowAsHTML) {
        // Usable height is the cell height minus spacing before and after, in 96-dpi pixels.
        float srcCellHeight = cellHeight - PT.valueOf(style.getSpacingBefore() + style.getSpacingAfter()).toPixF(96);

        int lineCount;
        FU fontHeight;
        // HTML text measures font height from the size rounded to whole pixels and multiplied by
        // 100; plain text uses the metrics of the style font at 96 dpi multiplied by 100.
        if (isShowAsHTML) {
            FRFont frFont = style.getFRFont();
            //取最接近的整数像素字号
            double size = Math.round(PT.valueOf(frFont.getSize()).toPixF(96));
            java.awt.Font tagFont = new java.awt.Font(frFont.getFontName(), frFont.getStyle(), (int) (size * 100.0));
            fontHeight = FU.valueOfPix(FontDesignMetrics.getMetrics(tagFont).getHeight(), 96);
        } else {
            FontMetrics fontMetrics = GraphHelper.getFontMetrics(style.getFRFont().applyResolutionNP(96));
            fontHeight = FU.valueOfPix(fontMetrics.getHeight() * 100, 96);
        }
        // Line spacing is multiplied by SCALE so it matches the ×100 font height when the two are
        // added.
        PT pt = PT.valueOf(style.getLineSpacing() * SCALE);
        // Lines that fit are the usable height divided by one line's height (font height plus
        // spacing), rounded to the nearest whole number.
        lineCount = Math.round(srcCellHeight / (pt.add(fontHeight).toPixF(96) / SCALE));
        // Returns the usable height, expressed at EXPORT_RESOLUTION, shared equally among the
        // fitted lines.
        return FU.valueOfPix((int) (srcCellHeight), 96).toPixF(EXPORT_RESOLUTION) / lineCount;
    }

    /**
     * Column span is copied as is, while the row span drops by one for each zero-height row it
     * covers. Example: a span of 3 over one hidden row becomes 2, matching the rows
     * adjustRowHeight deletes.
     */
    private void dealWithRTFCellSpan(RtfCell rtfCell, CellElement cellElement, DynamicUnitList rowHeight, CellGUIAttr cellGUIAttr, Style style, Object cellResolveValue) {
        if (rtfCell != null) {
            //用于处理rowSpan = 0的问题
            int newRowSpan = cellElement.getRowSpan();
            // Checks every row inside the cell's original span, including its first row.
            for (int row = cellElement.getRow(); row < (cellElement.getRow() + cellElement.getRowSpan()); row++) {
                if (rowHeight.get(row).equal_zero()) {
                    newRowSpan--;
                }
            }
            // Style is applied after the spans are set, and only for a non-null cell.
            rtfCell.setColspan(cellElement.getColumnSpan());
            rtfCell.setRowspan(newRowSpan);
            applyStyleToRtfCell(rtfCell, style, cellResolveValue, cellGUIAttr);
        }
    }

    /**
     * Image rendering is needed for show-as-image cells, vertical text value 1, subscript,
     * superscript, strikethrough, underline types above 1, rotation, a nonzero text style, or any
     * background that is not a plain color.
     */
    private boolean checkShowAsImage(CellGUIAttr cellGUIAttr, Style style) {
        // Plain color backgrounds are excluded because applyStyleToRtfCell can set them as the
        // cell color.
        boolean containSth = style.getBackground() != null && !(style.getBackground() instanceof ColorBackground);
        return cellGUIAttr.isShowAsImage()
                || style.getVerticalText() == 1
                || style.getFRFont().isSubscript()
                || style.getFRFont().isSuperscript()
                || style.getFRFont().isStrikethrough()
                || style.getFRFont().getUnderline() > 1
                || style.getRotation() != 0
                || style.getTextStyle() != 0
                || containSth;
    }

    /**
     * Paints the background, if any, and the content into a cell-sized 96-dpi image.
     */
    private java.awt.Image createCellImage(Style style, Object cellResolveValue, int cellWidth, int cellHeight) {
        BufferedImage image = CoreGraphHelper.createBufferedImage(cellWidth, cellHeight);
        Graphics2D graphics = image.createGraphics();
        // The paint height is reduced by the underline value, so for an underline of 2 a 30-pixel
        // cell is painted 28 high.
        int height = cellHeight - style.getFRFont().getUnderline();
        if (style.getBackground() != null) {
            Style.paintBackground(graphics, style, cellWidth, height);
        }

        Style.paintContent(graphics, cellResolveValue, style, cellWidth, height, 96);
        return image;
    }

    /**
     * Lays out the image in a double-size buffer and then scales the result back to the cell size
     * in 72-unit measures; for example, a 96×48 cell gives a 192×96 buffer shown at 72×36.
     */
    private Image createRTFImageCellValue(Object cellResolveValue, Style style, int cellWidth, int cellHeight) throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        java.awt.Image image = (java.awt.Image) cellResolveValue;

        // The layout is adjusted for this image and cell size before drawing, so the image is
        // stretched or placed as the style asks.
        int layout4Painter = CoreGraphHelper.changeImageLayout4Draw(image, style.getImageLayout(), cellWidth, cellHeight);
        BufferedImage buffer = CoreGraphHelper.createBufferedImage(2 * cellWidth, 2 * cellHeight);
        Graphics2D graphic = buffer.createGraphics();
        //把图片放大2倍
        graphic.scale(2, 2);
        GraphHelper.paintImage(graphic, cellWidth, cellHeight, image, layout4Painter, style.getHorizontalAlignment(), style.getVerticalAlignment(), cellWidth, cellHeight);
        graphic.dispose();
        IOUtils.writeImage(buffer, "png", os);
        Image result = Image.getInstance(os.toByteArray());
        // 96dpi像素转为pt
        result.scaleAbsolute(cellWidth * 72F / 96F, cellHeight * 72F / 96F);
        return result;
    }

    /**
     * Alignment first, then background and borders. A plain color background sets the cell color
     * only when background printing is on, but it always sets the color of absent borders.
     */
    private void applyStyleToRtfCell(RtfCell rtfCell, Style style, Object cellResolveValue, CellGUIAttr cellGUIAttr) {
        //设置对齐方式
        applyAlignmentToRTF(style, cellResolveValue, rtfCell);
        Background backgroundColor = style.getBackground();
        //默认情况下边框的颜色为白色
        Color defaultBorderColor = Color.WHITE;
        // Non-color backgrounds are not applied here; checkShowAsImage already routed them into
        // the cell image.
        if (backgroundColor instanceof ColorBackground) {
            if (cellGUIAttr.isPrintBackground()) {
                rtfCell.setBackgroundColor(((ColorBackground) backgroundColor).getColor());
            }
            defaultBorderColor = ((ColorBackground) backgroundColor).getColor();
        }

        // 规则:有颜色选颜色,没颜色选白色
        applyBorderToRTF(defaultBorderColor, style, rtfCell);
    }

    /**
     * 设置单元格的对齐方式,可以设置水平和垂直
     */
    private void applyAlignmentToRTF(Style style, Object cellResolveValue, RtfCell rtfCell) {
        // Horizontal values 2, 0 and 4 map to left, center and right; any other value leaves the
        // cell's default alignment.
        int align = BaseUtils.getAlignment4Horizontal(style, cellResolveValue);
        if (align == 2) {
            rtfCell.setHorizontalAlignment(Table.ALIGN_LEFT);
        } else if (align == 0) {
            rtfCell.setHorizontalAlignment(Table.ALIGN_CENTER);
        } else if (align == 4) {
            rtfCell.setHorizontalAlignment(Table.ALIGN_RIGHT);
        }

        // Vertical values 1, 0 and 3 map to top, middle and bottom; other values leave the default
        // alignment.
        int verticalAlign = style.getVerticalAlignment();
        if (verticalAlign == 1) {
            rtfCell.setVerticalAlignment(Table.ALIGN_TOP);
        } else if (verticalAlign == 0) {
            rtfCell.setVerticalAlignment(Table.ALIGN_MIDDLE);
        } else if (verticalAlign == 3) {
            rtfCell.setVerticalAlignment(Table.ALIGN_BOTTOM);
        }
    }

    /**
     * 没有边框的一侧用默认颜色画细线
     */
    private void applyBorderToRTF(Color defaultBorder, Style style, RtfCell rtfCell) {
        // Each side with a style border uses its mapped style, its width in points (at least 1)
        // and its own color.
        RtfBorderGroup span = new RtfBorderGroup();
        //设置4个border
        if (style.getBorderTop() != 0) {
            span.addBorder(Rectangle.TOP, frBorder2RTFBorder(style.getBorderTop()),
                    converBorderWidth(GraphHelper.getLineStyleSize(style.getBorderTop())), style.getBorderTopColor());
        } else {
            // A side without a border gets a thin 0.5 line in the background color, or white when
            // there is none, so it blends in.
            span.addBorder(Rectangle.TOP, 1, 0.5F, defaultBorder);
        }
        if (style.getBorderLeft() != 0) {
            span.addBorder(Rectangle.LEFT, frBorder2RTFBorder(style.getBorderLeft()),
                    converBorderWidth(GraphHelper.getLineStyleSize(style.getBorderLeft())), style.getBorderLeftColor());
        } else {
            span.addBorder(Rectangle.LEFT, 1, 0.5F, defaultBorder);
        }
        if (style.getBorderBottom() != 0) {
            span.addBorder(Rectangle.BOTTOM, frBorder2RTFBorder(style.getBorderBottom()),
                    converBorderWidth(GraphHelper.getLineStyleSize(style.getBorderBottom())), style.getBorderBottomColor());
        } else {
            span.addBorder(Rectangle.BOTTOM, 1, 0.5F, defaultBorder);
        }
        if (style.getBorderRight() != 0) {
            span.addBorder(Rectangle.RIGHT, frBorder2RTFBorder(style.getBorderRight()),
                    converBorderWidth(GraphHelper.getLineStyleSize(style.getBorderRight())), style.getBorderRightColor());
        } else {
            span.addBorder(Rectangle.RIGHT, 1, 0.5F, defaultBorder);
        }
        rtfCell.setBorders(span);
    }

    private float px2pt(int px) {
        // 72/96
        return px * 0.75f;
    }

    /**
     * Converts pixels to points with a floor of 1; for example, 1 px gives 0.75 and is raised to
     * 1, while 2 px gives 1.5.
     */
    private float converBorderWidth(int borderWidth) {
        float width = px2pt(borderWidth);
        // 最小宽度为1
        if (width < 1) {
            return 1;
        } else {
            return px2pt(borderWidth);
        }
    }

    /*
            frLineStyles中对应的rtf边框样式, 只处理以下几种:
            0, 1, 3, 4, 5, 6, 7, 9, 11, 14, 15
        */
    // 参数是frLineStyles
    private int frBorder2RTFBorder(int borderLineStyle) {
        // Unlisted line styles fall back to 1, the same value as style 1.
        int rtfBorderStyle = 1;
        switch (borderLineStyle) {
            case 0:
                rtfBorderStyle = 0;
                break;
            case 1:
                rtfBorderStyle = 1;
                break;
            case 3:
                rtfBorderStyle = 5;
                break;
            case 4:
                rtfBorderStyle = 4;
                break;
            case 5:
                rtfBorderStyle = 1;
                break;
            case 6:
                rtfBorderStyle = 7;
                break;
            case 7:
                rtfBorderStyle = 4;
                break;
            case 9:
                rtfBorderStyle = 8;
                break;
            case 11:
                rtfBorderStyle = 9;
                break;
            case 14:
                rtfBorderStyle = 5;
                break;
            case 15:
                rtfBorderStyle = 7;
                break;
            default:
                rtfBorderStyle = 1;
        }
        return rtfBorderStyle;
    }

    /**
     * Maps bold and italic to the RTF style flags, adds 32 for shadow plus the strikethrough and
     * underline flags, and re-encodes the family name.
     */
    private Font frFont2RTFFont(FRFont fRFont) {
        int fontStyle = 0;
        switch (fRFont.getStyle()) {
            case 0: fontStyle = Font.NORMAL;
                break;
            case 1: fontStyle = Font.BOLD;
                break;
            case 2: fontStyle = Font.ITALIC;
                break;
            case 3: fontStyle = Font.BOLDITALIC;
                break;
            default: fontStyle = Font.NORMAL;
                break;
        }

        // Shadow has no named constant here, so 32 is added directly to the style bits.
        if(fRFont.isShadow()) {
            // 阴影
            fontStyle += 32;
        }
        if(fRFont.isStrikethrough()){
            fontStyle += Font.STRIKETHRU;
        }
        if(fRFont.getUnderline() != 0) {
            fontStyle += Font.UNDERLINE;
        }
        // The charset marker is set only when re-encoding succeeds; otherwise the original family
        // is kept with encoding 0.
        int fontEncoding = 0;
        String family = fRFont.getFamily();
        try {
            // The family name's gb18030 bytes are read as ISO-8859-1, as in
            // converterFontNameEncode.
            family = new String(family.getBytes("gb18030"), StandardCharsets.ISO_8859_1);
            fontEncoding = DEFAULT_CHARSET;
        } catch (UnsupportedEncodingException e) {
        }
        // Size comes from getSize2D, so fractional font sizes are kept.
        return new RtfFont(family, fRFont.getSize2D(), fontStyle, fRFont.getForeground(), fontEncoding);
    }
}
