/*
 * Checks that WordExporter writes a result workbook as RTF text in which the cell values of
 * visible pages appear. A page whose columns are all zero wide is skipped, and pages are separated
 * by page breaks unless WordExportAttr asks for export as a table. A null page ends the export
 * with the document still closed. The workbook, page set and pages are java.lang.reflect.Proxy
 * objects whose Answers handlers reply by method name, and any call left unanswered gets an empty
 * value.
 */
package com.fr.io.exporter;

import com.fr.io.attr.ReportExportAttr;
import com.fr.io.attr.WordExportAttr;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.ClippedPageProvider;
import com.fr.page.PageSetProvider;
import com.fr.page.ReportPageProvider;
import com.fr.report.cell.AbstractCellElement;
import com.fr.report.cell.CellElement;
import com.fr.report.stable.ReportSettings;
import com.fr.stable.unit.FU;
import com.fr.stable.unit.PT;
import com.fr.stable.unit.UNIT;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * WordExporter writes a result workbook's cells to a Word (RTF) file that holds their text.
 */
public class WordExporterTest {

    /**
     * The anonymous subclass makes the abstract cell class usable with a column, a row and a
     * value.
     */
    private static CellElement cell(int column, int row, Object value) {
        return new AbstractCellElement(column, row, value) {
        };
    }

    /** Answers a proxy's calls by name; anything else gets the type's empty value. */
    private abstract static class Answers implements InvocationHandler {
        /**
         * Returns the reply for a method name, or null when the name is not handled.
         */
        abstract Object answer(String name, Object[] args);

        public Object invoke(Object proxy, Method method, Object[] args) {
            Object value = answer(method.getName(), args);
            // Null passes through for reference return types, because a proxy that returns null
            // for a primitive return type throws NullPointerException when the value is unboxed.
            if (value != null || !method.getReturnType().isPrimitive()) {
                return value;
            }
            Class<?> type = method.getReturnType();
            // void.class counts as primitive, so void calls reach this chain and get null; any
            // other primitive type without its own branch gets Integer 0.
            return type == boolean.class ? Boolean.FALSE : type == void.class ? null : type == float.class ? 0f
                    : type == double.class ? 0d : type == long.class ? 0L : (Object) 0;
        }
    }

    /** One page of a grid: columns of the given pixel widths, rows 20 px high, and its cells. */
    private static ReportPageProvider page(final int[] columnWidths, final int rowCount, final List<CellElement> cells) {
        // The proxy implements both ReportPageProvider and ClippedPageProvider, so a cast to
        // either interface succeeds.
        return (ReportPageProvider) Proxy.newProxyInstance(WordExporterTest.class.getClassLoader(),
                new Class[]{ReportPageProvider.class, ClippedPageProvider.class}, new Answers() {
                    Object answer(String name, Object[] args) {
                        if ("getColumnCount".equals(name)) {
                            return columnWidths.length;
                        } else if ("getRowCount".equals(name)) {
                            return rowCount;
                        } else if ("getColumnWidth".equals(name)) {
                            // Widths are given in pixels at 96 dpi and converted to FU, so a width
                            // of 0 gives a column that is zero wide.
                            return FU.valueOfPix(columnWidths[(Integer) args[0]], 96);
                        } else if ("getRowHeight".equals(name)) {
                            return FU.valueOfPix(20, 96);
                        } else if ("cellIterator".equals(name)) {
                            return cells.iterator();
                        } else if ("getPaperWidth".equals(name)) {
                            // The paper is 595 by 842 points, and every method whose name starts
                            // with getMargin gets 36 points.
                            return PT.valueOf(595);
                        } else if ("getPaperHeight".equals(name)) {
                            return PT.valueOf(842);
                        } else if (name.startsWith("getMargin")) {
                            return PT.valueOf(36);
                        } else if ("getReportSettings".equals(name)) {
                            return ReportSettings.DEFAULTSETTINGS;
                        } else if ("getTotalPages".equals(name) || "getCurrentPageNumber".equals(name) || "getFirstPage".equals(name)) {
                            return 1;
                        }
                        // Any other method falls back to the empty values supplied by Answers.
                        return null;
                    }
                });
    }

    /**
     * Page set over the given pages. getPage returns null for an index past the end, and also for
     * a null element of the array.
     */
    private static PageSetProvider pages(final ReportPageProvider... pages) {
        return (PageSetProvider) Proxy.newProxyInstance(WordExporterTest.class.getClassLoader(),
                new Class[]{PageSetProvider.class}, new Answers() {
                    Object answer(String name, Object[] args) {
                        if ("getPage".equals(name)) {
                            int index = (Integer) args[0];
                            return index < pages.length ? pages[index] : null;
                        } else if ("size".equals(name)) {
                            return pages.length;
                        } else if ("traverse4Export".equals(name)) {
                            // traverse4Export returns a new set over the same array, so export
                            // walks the same pages in the same order.
                            return pages(pages);
                        }
                        return null;
                    }
                });
    }

    /**
     * Workbook whose page set and export settings are fixed; passing null for exportAttr gives the
     * exporter no settings object.
     */
    private static ResultWorkBook book(final PageSetProvider pages, final ReportExportAttr exportAttr) {
        return (ResultWorkBook) Proxy.newProxyInstance(WordExporterTest.class.getClassLoader(),
                new Class[]{ResultWorkBook.class}, new Answers() {
                    Object answer(String name, Object[] args) {
                        if ("generateReportPageSet".equals(name)) {
                            return pages;
                        } else if ("getReportExportAttr".equals(name)) {
                            return exportAttr;
                        }
                        return null;
                    }
                });
    }

    private static PageSetProvider twoPages() {
        List<CellElement> first = new ArrayList<CellElement>();
        first.add(cell(0, 0, "Alpha"));
        first.add(cell(1, 0, "Beta"));
        // The integer 42 checks that cell values which are not strings also reach the text.
        first.add(cell(0, 1, 42));
        List<CellElement> second = new ArrayList<CellElement>();
        second.add(cell(0, 0, "Gamma"));
        // All columns of this page are zero wide: the page is hidden and not exported.
        List<CellElement> hidden = new ArrayList<CellElement>();
        hidden.add(cell(0, 0, "Hidden"));
        // The pages are ordered first, hidden, second. The hidden page sits between the two
        // visible ones, so the page break checked later has to separate the first and the second.
        return pages(page(new int[]{80, 120}, 2, first), page(new int[]{0}, 1, hidden), page(new int[]{100}, 1, second));
    }

    private static String export(ReportExportAttr attr) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new WordExporter().export(out, book(twoPages(), attr));
        // ISO-8859-1 maps each byte to one char, so the RTF bytes can be searched as text without
        // decoding errors.
        return out.toString("ISO-8859-1");
    }

    @Test
    public void workbookCellsAreWrittenAsRtf() throws Exception {
        // Passing null settings exercises the exporter's default layout, with one RTF page for
        // each visible page.
        String rtf = export(null);
        assertTrue(rtf.startsWith("{\\rtf1"));
        assertTrue(rtf.contains("Alpha"));
        assertTrue(rtf.contains("Beta"));
        assertTrue(rtf.contains("42"));
        assertTrue(rtf.contains("Gamma"));
        assertFalse(rtf.contains("Hidden"));
        // Page layout: a page break between the two pages exported.
        assertTrue(rtf.contains("\\page"));
    }

    @Test
    public void aMissingPageEndsTheExportWithTheDocumentComplete() throws Exception {
        List<CellElement> cells = new ArrayList<CellElement>();
        cells.add(cell(0, 0, "Alpha"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The page set is passed straight to export, without a workbook. Its second element is
        // null, so export must stop after the first page and still write the closing brace.
        new WordExporter().export(out, pages(page(new int[]{80}, 1, cells), null));
        String rtf = out.toString("ISO-8859-1");
        assertTrue(rtf.contains("Alpha"));
        // trim drops trailing whitespace, so the last character checked is the RTF group's closing
        // brace.
        assertTrue(rtf.trim().endsWith("}"));
    }

    @Test
    public void exportAsTableStacksThePagesInOneTable() throws Exception {
        ReportExportAttr attr = new ReportExportAttr();
        WordExportAttr word = new WordExportAttr();
        word.setExportAsTable(true);
        attr.setWordExportAttr(word);
        String rtf = export(attr);
        assertTrue(rtf.contains("Alpha"));
        assertTrue(rtf.contains("Gamma"));
        // With table export on, no page break appears even though two pages have content.
        assertFalse(rtf.contains("\\page"));
    }
}
