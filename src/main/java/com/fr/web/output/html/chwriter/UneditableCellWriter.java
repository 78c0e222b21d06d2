/*
 * Writes report cells as HTML when they cannot be edited, building on the tree cell writer. The
 * isPrint flag picked at construction steers several overrides: print output renders painters as
 * images, leaves hyperlink groups out and obeys the cell's print-content flag, while preview obeys
 * the preview-content flag. Loading the class runs a license check that stops initialization when
 * the check fails.
 */
package com.fr.web.output.html.chwriter;

import com.fr.base.BaseUtils;
import com.fr.form.ui.Widget;
import com.fr.json.JSONException;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class UneditableCellWriter extends TreeCellWriter {

    static {
        // Runs once at class load; a RuntimeException thrown here fails class initialization, so
        // no writer of this type can be created.
        checkLicense();
    }

    protected boolean isPrint = false;

    public UneditableCellWriter(Repository repo, int reportIndex, ReportSettingsProvider reportSetting, boolean isPrint) {
        super(repo, reportIndex, reportSetting);

        this.isPrint = isPrint;
    }


    @Override
    protected ColumnRow getColumnRowOfBox(HtmlWriteCellBox htmlWriteBox) {
        // Casts without checking, so the box must hold a ResultCellElement; the position comes
        // from the cell's own column and row.
        ResultCellElement resultCellElement = (ResultCellElement) htmlWriteBox.getCell();
        int column = resultCellElement.getColumn();
        int row = resultCellElement.getRow();

        return ColumnRow.valueOf(column, row);
    }

    /**
     * 是否需要绘内容。基类只判断宽或高不大于0的情况。
     *
     * @return 如果宽或高不大于0，返回false
     */
    @Override
    protected boolean isVisible(HtmlWriteCellBox htmlorBox) {
        // Ignores the box and reads the cellWidth and cellHeight fields, so the base class must
        // set them for the current cell first.
        return cellHeight > 0 && cellWidth > 0;
    }

    @Override
    public int getHeightOfValueWrapper(CellElement cellElement) {
        // Subtracts half the summed top and bottom border widths, rounded up by the +1: borders 2
        // and 1 give (2+1+1)/2 = 2, so a height of 20 yields 18.
        return this.cellHeight - (BaseUtils.getBorderWidth(cellElement.getStyle().getBorderTop())
                + BaseUtils.getBorderWidth(cellElement.getStyle().getBorderBottom()) + 1) / 2;
    }

    @Override
    protected boolean shouldDrawContent(Object v, CellElement cellElement, Tag td) {
        // && binds tighter than ||, so print mode checks only isPrintContent, while preview also
        // needs no tree node button to handle and isPreviewContent.
        return isPrint && this.cellGUIAttr.isPrintContent() || !isPrint && (!needToDealWithTreeNodeButton(cellElement)) && this.cellGUIAttr.isPreviewContent();
    }

    /**
     * Subclasses override this to take over drawing for tree node buttons.
     */
    protected boolean needToDealWithTreeNodeButton(CellElement cellElement) {
        //只给ViewCellWriter返回真
        return false;
    }

    @Override
    protected boolean painterAsImage() {
        return isPrint;
    }


    @Override
    protected Widget getWidgetOfCell(CellElement cellElement) {
        return null;
    }

    @Override
    protected Tag dealWithHyperlinkGroup(CellElement cellElement, Tag tag) throws JSONException {
        // In print mode the tag comes back unchanged, so printed output carries no hyperlink
        // group.
        if (isPrint) {
            return tag;
        }
        return super.dealWithHyperlinkGroup(cellElement, tag);
    }

    @Override
    public void setTablePosition(Tag tag) {
        tag.css("position", "absolute").css("left", "0px");
    }

    /**
     * Throws when no license exists. It scans every public method of the license class, inherited
     * ones included, skips getJSONObject and throws if any method starting with is, get or max, or
     * named in reserveNames, is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();

        String[] reserveNames = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is")
                    || name.startsWith("get")
                    || name.startsWith("max")
                    || ArrayUtils.contains(reserveNames, name))) {
                if (!Modifier.isNative(method.getModifiers())) {
                    // illegal license.
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
