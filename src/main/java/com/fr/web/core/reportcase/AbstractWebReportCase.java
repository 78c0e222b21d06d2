package com.fr.web.core.reportcase;

import com.fr.base.DynamicNumberList;
import com.fr.page.ReportPageAttrProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.elementcase.ElementGetter;
import com.fr.stable.ArrayUtils;
import com.fr.stable.unit.FU;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * Base class of abstract Report case. Also forward calls to packee object
 */
public abstract class AbstractWebReportCase implements WebReportCase {

    static {

        // Runs once when the class is first loaded. A failure here throws from the static
        // initializer, so the class and every subclass cannot be used.
        checkAbstractLicense();

    }

    /**
     * The wrapped element getter. Most layout and cell queries below are forwarded to it, so it
     * must be set before any of them is called.
     */
    protected ElementGetter packee;

    /**
     * Widgets are shown by default until setShowWidgets changes it.
     */
    protected boolean isShowWidgets = true;

    public AbstractWebReportCase(ElementGetter packee) {
        this.packee = packee;
    }

    /**
     * get packee
     *
     * @return packee
     */
    public ElementGetter getPackee() {
        return this.packee;
    }

    /**
     * set packee
     *
     * @param packee packee
     */
    public void setPackee(ElementGetter packee) {
        this.packee = packee;
    }

    /**
     * iterator
     *
     * @return iterator
     */
    public Iterator cellIterator() {
        return this.packee.cellIterator();
    }

    /**
     * get column count
     *
     * @return column count
     */
    public int getColumnCount() {
        return this.packee.getColumnCount();
    }

    /**
     * get column width
     *
     * @param column column number
     * @return column width
     */
    public FU getColumnWidth(int column) {
        return this.packee.getColumnWidth(column);
    }

    /**
     * get report page attr
     *
     * @return report page attr
     */
    @Override
    public ReportPageAttrProvider getReportPageAttr() {
        return this.packee.getReportPageAttr();
    }

    /**
     * get cells of row
     *
     * @param row row number
     * @return cells of row
     */
    public Iterator getRow(int row) {
        return this.packee.getRow(row);
    }

    /**
     * get row count
     *
     * @return row count
     */
    public int getRowCount() {
        return this.packee.getRowCount();
    }

    /**
     * get row height
     *
     * @param row row number
     * @return row height
     */
    public FU getRowHeight(int row) {
        return packee.getRowHeight(row);
    }

    /**
     * get min column widths for div, default 0
     *
     * @return min column widths
     */
    public int[] getMinColWidths() {
        // The default has no minimum widths. Callers receive an empty array, never null.
        return ArrayUtils.EMPTY_INT_ARRAY;
    }

    public Iterator floatIterator() {
        return packee.floatIterator();
    }

    /**
     * get col width for div, default 0
     *
     * @return column width
     */
    public int getColWidth() {
        return 0;
    }

    /**
     * get row height for div, default 0
     *
     * @return row height
     */
    public int getRowHeight() {
        return 0;
    }

    /**
     * The default mapping is the identity: a display index is the same as a report row. Paged
     * subclasses override both this method and getIdxByRow.
     */
    public int getRowByIdx(int idx) {
        return idx;
    }

    public int getIdxByRow(int row) {
        return row;
    }

    /**
     * Returns 0 here. Subclasses that know pixel sizes override this method and the ones that
     * follow.
     */
    @Override
    public int getColumnWidth(int column, int span) {
        return 0;
    }

    @Override
    public int getRowPixHeight(int row, int span) {
        return 0;
    }

    @Override
    public DynamicNumberList getColumnWidthDynamicPixList() {
        // An empty list of size 0, so callers can iterate without a null check.
        return new DynamicNumberList(0);
    }

    @Override
    public DynamicNumberList getRowHeightDynamicPixList() {
        return new DynamicNumberList(0);
    }

    /**
     * Gets the display widgets.
     *
     * @return the display widgets.
     */
    @Override
    public boolean isShowWidgets() {
        return isShowWidgets;
    }

    /**
     * Set the display widgets.
     */
    @Override
    public void setShowWidgets(boolean isShowWidgets) {
        this.isShowWidgets = isShowWidgets;
    }

    /**
     * Throws unless a license is present. Every public method whose name starts with is, get or
     * max, or equals one of the listed names, must be native. getJSONObject is the only exception.
     * getMethods also includes inherited public methods.
     */
    private static void checkAbstractLicense() {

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
            // This name is exempt even though it starts with get.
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
