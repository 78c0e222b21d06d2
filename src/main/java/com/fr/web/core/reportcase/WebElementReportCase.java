package com.fr.web.core.reportcase;

import com.fr.base.DynamicNumberList;
import com.fr.base.DynamicPixList;
import com.fr.base.DynamicUnitList;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ReportHelper;
import com.fr.report.elementcase.ElementCase;
import com.fr.report.worksheet.AnalysisRWorkSheet;
import com.fr.stable.ArrayUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Web report wrapper for ElementCase
 */
public class WebElementReportCase extends AbstractWebReportCase {
    static {

        // This is the same license check as in the base class, and it runs when this class loads.
        checkElementLicense();

    }

    private DynamicPixList colPixList;
    private DynamicPixList rowPixList;

    /**
     * Resolution used to turn unit sizes into pixels. It is taken from the repository once, at
     * construction.
     */
    private int resolution;

    //整个报表的宽和高
    private int columnWidth;
    private int rowHeight;

    /**
     * Constructor
     *
     * @param ec   ElementCase
     * @param repo Repository
     */
    public WebElementReportCase(ElementCase ec, Repository repo) {
        super(ec);
        DynamicUnitList columnWidthUnitList;
        DynamicUnitList rowHeightUnitList;
        // Analysis worksheets build new size lists. Other cases read the lists they already hold.
        if (ec instanceof AnalysisRWorkSheet) {
            columnWidthUnitList = ReportHelper.createColumnWidthList(ec);
            rowHeightUnitList = ReportHelper.createRowHeightList(ec);
            colPixList = columnWidthUnitList.toDynamicPixList();
            rowPixList = rowHeightUnitList.toDynamicPixList();
        } else {
            columnWidthUnitList = ReportHelper.getColumnWidthList(ec);
            rowHeightUnitList = ReportHelper.getRowHeightList(ec);
            colPixList = columnWidthUnitList.toDynamicPixList();
            rowPixList = rowHeightUnitList.toDynamicPixList();
        }

        resolution = repo.getResolution();

        // column_width
        columnWidth = columnWidthUnitList.getRangeValue(0, ec.getColumnCount()).toPixI(resolution);
        rowHeight = rowHeightUnitList.getRangeValue(0, ec.getRowCount()).toPixI(resolution);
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
     * get column pixel width.
     *
     * @param column column number
     * @return column width in pixel
     */
    @Override
    public int getColumnWidth(int column, int span) {
        // The widths of span adjacent columns, starting at column, are summed.
        // A span of 0 or less gives 0.
        int width = 0;
        while (span > 0) {
            width += colPixList.get(column++, resolution);
            span--;
        }
        return width;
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
     * get row height pixel.
     *
     * @param row row number
     * @return row height in pixel
     */
    @Override
    public int getRowPixHeight(int row, int span) {
        // As with columns, the heights of span adjacent rows are summed, and a span of 0 or less gives 0.
        int height = 0;
        while (span > 0) {
            height += rowPixList.get(row++, resolution);
            span--;
        }
        return height;
    }

    /**
     * 获取columnWidthDynamicPixList
     *
     * @return columnWidthDynamicPixList
     */
    @Override
    public DynamicNumberList getColumnWidthDynamicPixList() {
        int size = this.getColumnCount();
        DynamicNumberList dnl = new DynamicNumberList(size);
        // A null list leaves every entry of the size-sized list at its default value.
        if (colPixList != null) {
            for (int i = 0; i < size; i++) {
                dnl.set(i, colPixList.get(i, resolution));
            }
        }
        return dnl;
    }

    /**
     * 获取rowHeightDynamicPixList
     *
     * @return rowHeightDynamicPixList
     */
    @Override
    public DynamicNumberList getRowHeightDynamicPixList() {
        int size = this.getRowCount();
        DynamicNumberList dnl = new DynamicNumberList(size);
        if (rowPixList != null) {
            for (int i = 0; i < size; i++) {
                dnl.set(i, rowPixList.get(i, resolution));
            }
        }
        return dnl;
    }

    /**
     * Plain element cases mark no first cell.
     */
    public void setFirstSelectedFlag(Tag td) {
        // do nothing
    }


    public int getRowHeight() {
        return rowHeight;
    }

    public int getColWidth() {
        return columnWidth;
    }

    private static void checkElementLicense() {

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
