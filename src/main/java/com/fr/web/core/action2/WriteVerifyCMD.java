/*
 * Runs the data verifiers of one write report, or of every report in the session's workbook, and
 * replies with a JSON array. actionCMD locks the session and dispatches to verifyReport or
 * verifyWorkBook; both first classify the verifier setup and then call writeVerifyResult, which
 * recalculates and checks each report through verifyReportResults. Each failed check becomes one
 * array item written by writeResultItem, and a final object under fr_verifyinfo summarises success
 * and the messages. A static initializer validates the license when the class is first
 * initialized.
 */
package com.fr.web.core.action2;

import com.fr.data.Verifier;
import com.fr.data.VerifyResult;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.report.ResultReport;
import com.fr.report.report.WriteECReport;
import com.fr.report.write.ReportWriteAttr;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.reportcase.WebWriteByPageReportCase;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WriteVerifyCMD extends ActionNoSessionCMD {

    /**
     * 返回执行的命令名称
     *
     * @return 命令名称
     */
    public String getCMD() {
        return "write_verify";
    }

    /**
     * 动作命令
     *
     * @param req          服务器的请求
     * @param res          服务器的响应
     * @param sessionIDInfo session值
     * @throws Exception 执行请求时的过程中的发生的各种错误
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res,
                          String sessionIDInfo) throws Exception {
        ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionIDInfo, ReportSessionIDInfor.class);
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" +
                    sessionIDInfo + "\" not exist.");
            return;
        }

        // Page mode is on only when cutPage equals exactly v; any other value, or none, leaves it
        // off and no page numbers are reported.
        boolean isCutPage = ComparatorUtils.equals(WebUtils.getHTTPRequestParameter(req,
                "cutPage"), "v");
        // Without reportIndex the whole workbook is verified; a non-numeric value throws
        // NumberFormatException inside the lock.
        String parameter = WebUtils.getHTTPRequestParameter(req, "reportIndex");
        JSONArray jsonResult = new JSONArray();
        // Recalculation and checking run while holding the session object's monitor, so they
        // cannot overlap with other code synchronized on the same session.
        synchronized (sessionIDInfor) {
            if (parameter != null) {
                int reportIndex = Integer.parseInt(parameter);
                verifyReport(req, isCutPage, sessionIDInfor, reportIndex, jsonResult);
            } else {
                verifyWorkBook(req, isCutPage, sessionIDInfor, jsonResult);
            }
        }
        // The array is written only after the lock is released; it ends with the summary object,
        // or is empty when verifyReport skipped a report that is not a write report.
        PrintWriter pw = WebUtils.createPrintWriter(res);
        pw.write(jsonResult.toString());
        pw.flush();
        pw.close();
    }

    public static void verifyWorkBook(HttpServletRequest req, boolean isCutPage, ReportSessionIDInfor sessionIDInfor, JSONArray jsonResult) throws Exception {
        boolean hasNoVerifier = false;
        boolean hasNoVerifierClassPath = false;
        // Every report is cast to WriteECReport, so a workbook holding another report type throws
        // ClassCastException.
        int reportCount = sessionIDInfor.getWorkBook2Show().getReportCount();
        for (int i = 0; i < reportCount; i++) {
            WriteECReport wr = (WriteECReport) sessionIDInfor.getWorkBook2Show().getResultReport(i);
            // The first report without verifiers stops the scan, so reports after it are not
            // checked for invalid verifiers.
            if (hasNoVerifiers(wr)) {
                hasNoVerifier = true;
                break;
            }
            if (hasInvalidVerifier(wr)) {
                hasNoVerifierClassPath = true;
            }
        }
        // Passes true and -1 so that writeVerifyResult walks all reports instead of a single
        // index.
        writeVerifyResult(hasNoVerifier, hasNoVerifierClassPath, req, isCutPage, sessionIDInfor, true, -1, jsonResult);
    }

    public static void verifyReport(HttpServletRequest req, boolean isCutPage,
                                    ReportSessionIDInfor sessionIDInfor,
                                    int reportIndex, JSONArray jsonResult) throws Exception {
        ResultReport report = sessionIDInfor.getWorkBook2Show().getResultReport(reportIndex);
        // A report that is not a write report adds nothing, and the response is then an empty
        // array.
        if (report instanceof WriteECReport) {
            WriteECReport wr = (WriteECReport) report;
            writeVerifyResult(hasNoVerifiers(wr), hasInvalidVerifier(wr), req, isCutPage,
                    sessionIDInfor, false, reportIndex, jsonResult);
        }
    }

    private static void writeVerifyResult(boolean hasNoVerifier, boolean hasNoVerifierClassPath,
                                          HttpServletRequest req, boolean isCutPage, ReportSessionIDInfor sessionIDInfor,
                                          boolean isWorkBook, int reportIndex,
                                          JSONArray jsonResult) throws Exception {
        JSONObject wJsonObject = new JSONObject();
        JSONObject verifyInfoJSONObject = new JSONObject();
        // An invalid verifier found earlier skips verification entirely; success is then an empty
        // string rather than a boolean, with a localized hint as info.
        if (hasNoVerifierClassPath) {
            writeNotSetClassPath(verifyInfoJSONObject);
        } else {
            boolean verify = true;
            List<String> verifyInfoList = new ArrayList<String>();
            if (isWorkBook) {
                int reportCount = sessionIDInfor.getWorkBook2Show().getReportCount();
                // There is no early exit: every report is recalculated and checked even after one
                // fails, so messages from all reports are collected.
                for (int i = 0; i < reportCount; i++) {
                    WriteECReport wr = (WriteECReport) sessionIDInfor.getWorkBook2Show().getResultReport(i);
                    if (!verifyReportResults(wr, jsonResult, req, isCutPage, sessionIDInfor, i, verifyInfoList)) {
                        verify = false;
                    }
                }

            } else {
                WriteECReport report = (WriteECReport) sessionIDInfor.getWorkBook2Show().getResultReport(reportIndex);
                verify = verifyReportResults(report, jsonResult, req, isCutPage, sessionIDInfor, reportIndex, verifyInfoList);
            }
            verifyInfoJSONObject.put("success", verify);
            // Example: two failing checks give the array [item1, item2,
            // {fr_verifyinfo:{success:false, info:[msg1, msg2]}}]; with none, info is the fixed
            // success text.
            if (verify) {
                //没有校验信息
                verifyInfoJSONObject.put("info", String.valueOf("Verify Successfully!"));
            } else {
                verifyInfoJSONObject.put("info", verifyInfoList.toArray(new String[verifyInfoList.size()]));
            }
        }
        wJsonObject.put("fr_verifyinfo", (Object) verifyInfoJSONObject);
        // Appended last, after the per-check items added during verification.
        jsonResult.put((Object) wJsonObject);
    }

    private static void writeNotSetAttribute(JSONObject verifyInfoJSONObject) throws Exception {
        verifyInfoJSONObject.put("success", String.valueOf(""));
        verifyInfoJSONObject.put("info", (Object) Inter.getLocText("Fine-Engine_Report_Not_Set_Verify_Attribute"));
    }

    private static void writeNotSetClassPath(JSONObject verifyInfoJSONObject) throws Exception {
        verifyInfoJSONObject.put("success", String.valueOf(""));
        verifyInfoJSONObject.put("info", (Object) Inter.getLocText("Fine-Engine_Report_Not_Set_Verify_Class_Path"));
    }

    private static boolean verifyReportResults(WriteECReport report, JSONArray jsonResult, HttpServletRequest req, boolean isCutPage, ReportSessionIDInfor sessionIDInfor, int reportIndex, List<String> verifyInfoList) throws Exception {
        boolean verify = true;
        // Recalculates with the session's execution parameters before checking, so the verifiers
        // see current cell values.
        report.recalculate(null, sessionIDInfor.getParameterMap4Execute());
        WebWriteByPageReportCase reportCase = null;
        // The page case is built only in page mode, and writeResultItem uses it only then, so it
        // is never read while null.
        if (isCutPage) {
            reportCase = new WebWriteByPageReportCase(report,
                    new ReportRepositoryDeal(req, sessionIDInfor, 96),
                    1);
        }
        VerifyResult[] vs = report.checkVerifiers();
        for (int i = 0; i < vs.length; i++) {
            VerifyResult v = vs[i];
            Verifier.Status status = v.getType();
            // Passed checks produce neither an array item nor a message.
            if (status == Verifier.Status.SUCCESS) {
                continue;
            }
            verify = false;
            writeResultItem(v, jsonResult, status, isCutPage, verifyInfoList, reportIndex, reportCase);
        }
        return verify;
    }

    private static void writeResultItem(VerifyResult v, JSONArray verifyArray, Verifier.Status status, boolean isCutPage, List<String> verifyInfoList, int reportIndex, WebWriteByPageReportCase reportCase) throws Exception {
        JSONObject info = JSONObject.create();
        verifyArray.put(info);
        String errorMsg = v.toMessage(status);
        // mixJSONObject adds the result's own fields to info before the cell positions and the
        // report index are put.
        v.mixJSONObject(info, status, reportIndex);
        if (v.getColumnRows() != null) {    //校验单元格的行列
            info.put("columnrows", v.getColumnRows());
            if (isCutPage) {
                // One page number per checked cell, in the same order as columnrows.
                int[] pages = new int[v.getColumnRows().length];
                for (int j = 0; j < v.getColumnRows().length; j++) {
                    pages[j] = reportCase.getCellPage(ColumnRow.valueOf(v.getColumnRows()[j]));
                }
                info.put("pages", (Object) pages);
            }
            String columnRow = "";
            // Positions are joined with no separator before the message: entries printing as A1
            // and B2 with message m give A1B2:m.
            for (int j = 0; j < v.getColumnRows().length; j++) {
                columnRow += v.getColumnRows()[j];
            }
            errorMsg = columnRow + ":" + errorMsg;
        }
        info.put("reportIndex", reportIndex);
        // The text added here, including any position prefix, is what the summary lists when
        // verification fails.
        verifyInfoList.add(errorMsg);
    }

    private static boolean hasNoVerifiers(WriteECReport report) {
        ReportWriteAttr writeAttr = (ReportWriteAttr) report.getAttributeTarget("ReportWriteAttr");
        // A missing write attribute counts the same as one with zero verifiers.
        return writeAttr == null || writeAttr.getVerifierCount() == 0;
    }

    private static boolean hasInvalidVerifier(WriteECReport report) {
        ReportWriteAttr writeAttr = (ReportWriteAttr) report.getAttributeTarget("ReportWriteAttr");
        // Without a write attribute nothing can be invalid, so the result is false; otherwise the
        // first verifier whose isValid is false decides.
        if (writeAttr == null) {
            return false;
        }
        for (int j = 0; j < writeAttr.getVerifierCount(); j++) {
            if (!writeAttr.getVerifier(j).isValid()) {
                return true;
            }
        }
        return false;
    }


    static {
        checkLicense();
    }

    /**
     * Same static license rule as the other commands: initialization fails if the license is null,
     * or if any public method beginning with is, get or max, or named in banned, is not native,
     * getJSONObject excepted.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] banned = {"signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") ||
                    ArrayUtils.contains(banned, methodName)) {
                // only native accessors are allowed
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
