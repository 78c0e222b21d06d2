/*
 * Abstract base that forwards header, footer, settings, workbook, recalculation and row and column
 * mapping calls to the held packee. It fixes some answers itself: it reports an element-case
 * report, returns the given report unchanged from processWidgetAsImage, filters no cell, ignores
 * shrink requests, and rejects XML and element-case iteration. Cloning copies packee as well.
 * Loading the class runs a license check, so it cannot be initialized without a license that
 * passes.
 */
package com.fr.report.core;

import com.fr.main.FineBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.ReportHFProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.report.Report;
import com.fr.report.report.ResultECReport;
import com.fr.report.report.ResultReport;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;

/**
 * 包装一个{@link ResultECReport}实例，将方法代理到所包装的实例。
 */
public abstract class PackedReport implements ResultECReport {

    private static final long serialVersionUID = -1852168617535607450L;
    /**
     * 所包装的{@link ResultReport}实例。
     */
    protected ResultECReport packee;

    /**
     * Throws when no license is loaded. It also throws when the license's runtime class exposes a
     * non-native public method with an is, get or max prefix, or one named in blockMethods.
     * getJSONObject is exempt.
     */
    private static void verifyLicense() {
        License lic = FRCoreContext.getLicense();
        if (lic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = lic.getClass().getMethods();
            String[] blockMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] methodArray = methods;
            int methodCount = methods.length;

            for(int index = 0; index < methodCount; ++index) {
                Method method = methodArray[index];
                String methodName = method.getName();
                if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(blockMethods, methodName)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + lic.getClass().getName() + ".");
                }
            }

        }
    }

    /**
     * 构造实例。
     *
     * @param packee {@link ResultReport},所包装的实例。
     */
    public PackedReport(ResultECReport packee) {
        // packee is stored without a null check. The forwarding methods dereference it, so with a
        // null packee they throw NullPointerException.
        this.packee = packee;
    }

    /**
     * 获取所包装的{@link ResultReport}实例。
     *
     * @return {@link ResultReport},所包装的实例。
     */
    public ResultReport getPackee() {
        // Returns the same object as the field, typed as ResultReport.
        return packee;
    }

    /**
     * 获取指定的页脚。
     *
     * @param index 页脚索引。
     * @return {@link ReportHFProvider}, 页脚的信息。
     */
    public ReportHFProvider getFooter(int index) {
        return packee.getFooter(index);
    }

    /**
     * 获取指定的页眉。
     *
     * @param index 页眉索引。
     * @return {@link ReportHFProvider} 页眉的信息。
     */
    public ReportHFProvider getHeader(int index) {
        return packee.getHeader(index);
    }

    /**
     * 获取报表设置。
     *
     * @return {@link ReportSettingsProvider}，报表设置。
     */
    public ReportSettingsProvider getReportSettings() {
        return packee.getReportSettings();
    }

    public FineBook getBook() {
        return packee.getBook();
    }

    public ResultWorkBook getResultWorkBook() {
        return packee.getResultWorkBook();
    }

    /**
     * 设置页脚。
     *
     * @param index          索引。
     * @param reportFootProv 页脚的信息。
     */
    public void setFooter(int index, ReportHF reportFootProv) {
        packee.setFooter(index, reportFootProv);
    }

    /**
     * 设置页眉。
     *
     * @param index          索引。
     * @param reportHeadProv 页眉的信息。
     */
    public void setHeader(int index, ReportHF reportHeadProv) {
        packee.setHeader(index, reportHeadProv);
    }

    /**
     * 设置报表设置。
     *
     * @param reportSettingsProv 报表设置的信息。
     */
    public void setReportSettings(ReportSettingsProvider reportSettingsProv) {
        packee.setReportSettings(reportSettingsProv);
    }

    /**
     * 结果工作簿
     * @param resultWorkBook 结果工作簿
     */
    public void setResultWorkBook(ResultWorkBook resultWorkBook) {
        packee.setResultWorkBook(resultWorkBook);
    }

    public void recalculate(Report report, Map<Object, Object> objectTableDataMap) {
        packee.recalculate(report, objectTableDataMap);
    }

    public int[] getRowMappingArray() {
        return packee.getRowMappingArray();
    }

    public int[] getColumnMappingArray() {
        return packee.getColumnMappingArray();
    }

    public boolean isElementCaseReport() {
        // Fixed to true regardless of packee.
        return true;
    }

    public Iterator iteratorOfElementCase() {
        // Element-case iteration is not forwarded and always throws.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public ResultECReport processWidgetAsImage(ResultECReport resultReport) {
        // Returns its argument unchanged; the packee is not consulted.
        return resultReport;
    }

    public void shrinkToFitPaper(Calculator calculator) {
    }

    public void writeXML(XMLPrintWriter writer) {
        // XML writing is rejected here, as is reading below.
        throw new UnsupportedOperationException();
    }

    public void readXML(XMLableReader reader) {
        throw new UnsupportedOperationException();
    }


    public Object clone() throws CloneNotSupportedException {
        // super.clone is Object.clone here, a shallow copy that shares packee. packee is therefore
        // cloned separately to keep the two wrappers apart; a null packee stays null.
        PackedReport newReport = (PackedReport) super.clone();
        if (packee != null) {
            newReport.packee = (ResultECReport) packee.clone();
        }
        return newReport;
    }

    /**
     * No-op hook; like isFiltered below, it never consults packee.
     */
    public void prepare2ShrinkRealWidthOrHeight4Cell(CellElement cellElement, int paperwidth) {
    }

    public boolean isFiltered(CellElement cellElement) {
        return false;
    }

    static {
        // Checked once at class initialization; a failure leaves the class unusable.
        verifyLicense();
    }

}
