/*
 * Looks up a report session, reports a timeout when it is gone, and otherwise submits the
 * session's write workbook if a submit visitor is configured. That is either on the requested
 * sheet or, with no reportIndex, on any sheet. A WriteSubmitException becomes failure details in
 * the reply, which is a one-element JSON array holding an fr_submitinfo object. As a Measurable,
 * the class also turns metric calls into write messages keyed by the session's template path.
 */
package com.fr.web.core.action2;

import com.fr.decision.log.WriteMessage;
import com.fr.general.GeneralUtils;
import com.fr.intelli.metrics.Compute;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Measurable;
import com.fr.intelli.record.MeasureObject;
import com.fr.intelli.record.MeasureUnit;
import com.fr.intelli.record.Original;
import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.main.TemplateWorkBook;
import com.fr.main.workbook.WriteWorkBook;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.worksheet.WorkSheet;
import com.fr.report.write.ReportWriteAttr;
import com.fr.report.write.SubmitHelper;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.web.Session;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.ReportWebUtils;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.utils.WebUtils;
import com.fr.write.WriteSubmitException;
import com.fr.writex.exception.ResolvableThrown;
import com.fr.writex.exception.WriteColumnMismatchException;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 提交会话中的填报报表.
 */
@EnableMetrics
public class SubmitWriteReportAction extends ActionNoSessionCMD implements Measurable {

    /**
     * Used both as the position of the session ID among the metric arguments and, through the
     * length test, to require that position to exist.
     */
    private static final int SUBMIT_LIMIT = 2;

    static {
        checkLicense();
    }

    public String getCMD() {
        return "submit_w_report";
    }

    /**
     * 检查session id 对应的报表内容是否需要提交.
     *
     * @param request  请求
     * @param response 响应
     * @throws Exception 异常
     */
    @Override
    @Compute(computeSql = true)
    public void actionCMD(HttpServletRequest request,
                          HttpServletResponse response, @Session String sessionID) throws Exception {

        ReportSessionIDInfor info = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);

        // An unknown or expired session goes to the error handler, and no JSON reply is written.
        if (info == null) {
            ErrorHandlerHelper.getErrorHandler().error(request, response, "Reportlet SessionID: \"" + sessionID + "\" time out.");
            return;
        }

        boolean infoSuccess = true;

        boolean hasSubmitInfo = true;
        String reportIndexInfo = "";
        String reportIndex = WebUtils.getHTTPRequestParameter(request, "reportIndex");
        JSONObject errorEx = null;

        try {
            TemplateWorkBook tplWorkBook = info.getWorkBookDefine();

            // 只有存在提交访问者时才提交.
            hasSubmitInfo = hasSubmitVisitors(tplWorkBook, reportIndex);
            if (hasSubmitInfo) {
                // Locking the session object means only one submission at a time runs against that
                // session's workbook.
                synchronized (info) {

                    // With an index only that sheet is submitted; a non-numeric index has already
                    // thrown NumberFormatException in hasSubmitVisitors, outside this catch.
                    if (reportIndex != null) {
                        SubmitHelper.submit(
                                (WriteWorkBook) info.getWorkBook2Show(),
                                tplWorkBook,
                                ReportWebUtils.dealWithReportParameters(info.getWorkBookDefine(), info.getParameterMap4Execute()), Integer.parseInt(reportIndex), false);
                    } else {
                        SubmitHelper.submit(
                                (WriteWorkBook) info.getWorkBook2Show(),
                                tplWorkBook,
                                ReportWebUtils.dealWithReportParameters(info.getWorkBookDefine(), info.getParameterMap4Execute()));
                    }
                }
            }
        } catch (WriteSubmitException ex) {
            String errorInfo = ex.getMessage();
            FineLoggerFactory.getLogger().error(errorInfo, ex);
            // When the request named no sheet, the index carried by the exception is used so the
            // failure reply can point at the failing sheet.
            if (reportIndex == null) {
                reportIndex = ex.getReportIndex() + "";
            }
            infoSuccess = false;

            errorEx = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
            putSubmitFailInfo(errorEx, ex, reportIndex);
        }

        PrintWriter writer = WebUtils.createPrintWriter(response);
        JSONArray ja = new JSONArray();
        // 表明这个报表的提交信息
        JSONObject jo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        JSONObject jo0 = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);

        // success is written only when a submission was attempted; with no submit visitors the
        // reply is [{"fr_submitinfo":{}}].
        if (hasSubmitInfo) {
            jo.put("success", infoSuccess);
        }

        if (errorEx != null) {
            // Adds failinfo and, when present, failedcell next to success=false.
            jo.mergeIn(errorEx);
        }

        jo0.put("fr_submitinfo", jo);
        ja.put(jo0);

        writer.print(ja);
        writer.flush();
        writer.close();
    }

    /**
     * 填报模块埋点
     *
     *
     * @param object object
     * @param args   args
     * @return Object
     */
    @Override
    public Object durableEntity(MeasureObject object, Object... args) {
        // Needs at least three arguments: with two, the length 2 is not above the limit, so no
        // message is built.
        if (ArrayUtils.getLength(args) <= SUBMIT_LIMIT) {
            return null;
        }
        // The third argument is read as the session ID; a session that has gone yields null.
        TemplateSessionIDInfo info = (TemplateSessionIDInfo) SessionPoolManager.getSessionIDInfor(GeneralUtils.objectToString(args[SUBMIT_LIMIT]), TemplateSessionIDInfo.class);
        if (null == info) {
            return null;
        }
        return WriteMessage.build(info.getRelativePath(), object.getSql(), true, object.getConsume());
    }

    @Override
    public MeasureUnit measureUnit() {
        return MeasureUnit.IGNORE;
    }

    /**
     * failinfo always carries the exception message; a failedcell entry is added only when a
     * column mismatch in the cause chain names a readable cell.
     */
    @Focus(id = "com.fr.write.submit.failure", text = "FR-Engine-Write_Submit_Failed_Reminder", source = Original.EMBED)
    private void putSubmitFailInfo(JSONObject jo, WriteSubmitException ex, String reportIndex) throws JSONException {
        Throwable resolvedCause = findResolvableCause(ex);
        String info = ex.getMessage();
        if (resolvedCause instanceof WriteColumnMismatchException) {
            // The mismatch's define value is parsed as a cell reference; if it does not parse,
            // ColumnRow.ERROR comes back and only failinfo is set.
            ColumnRow columnRow = ColumnRow.valueOf(GeneralUtils.objectToString(((WriteColumnMismatchException) resolvedCause).getDefineValue()));
            if (columnRow != ColumnRow.ERROR) {
                JSONObject jo1 = JSONObject.create();
                jo1.put("columnrows", new ColumnRow[]{columnRow});
                jo1.put("message", InterProviderFactory.getProvider().getLocText("Fine-Engine_Write_Column_Type_Mismatch"));
                jo1.put("reportIndex", reportIndex);
                jo.put("failedcell", JSONArray.create().put(jo1));
            }
        }
        jo.put("failinfo", info);
    }

    /**
     * Starts from e's cause, not e itself, and recurses down the chain to the first
     * ResolvableThrown, returning null when the chain ends without one.
     */
    private Throwable findResolvableCause(Throwable e) {
        Throwable cause = e.getCause();

        if (cause == null) {
            return null;
        }

        if (cause instanceof ResolvableThrown) {
            return cause;
        } else {
            return findResolvableCause(cause);
        }
    }

    /*
     * 是否有提交的访问者.
     */
    public static boolean hasSubmitVisitors(TemplateWorkBook tplWorkBook, String reportIndex) {
        // With no index every sheet is scanned and the first with at least one submit visitor
        // returns true; a sheet without a ReportWriteAttr counts as having none.
        if (reportIndex == null) {
            for (int i = 0; i < tplWorkBook.getReportCount(); i++) {
                ReportWriteAttr reportWriteAttr = (ReportWriteAttr) ((WorkSheet) tplWorkBook.getTemplateReport(i)).getAttributeTarget("ReportWriteAttr");
                if (reportWriteAttr != null
                        && reportWriteAttr.getSubmitVisitorCount() > 0) {
                    return true;
                }
            }
            return false;
        } else {
            // The index is parsed here first, so a non-numeric value throws NumberFormatException
            // before any submit.
            ReportWriteAttr reportWriteAttr = (ReportWriteAttr) ((WorkSheet) tplWorkBook
                    .getTemplateReport(Integer.parseInt(reportIndex))).getAttributeTarget("ReportWriteAttr");
            return reportWriteAttr != null && reportWriteAttr.getSubmitVisitorCount() > 0 ? true : false;
        }
    }

    /**
     * Rejects a missing license, or a license class with a public non-native method named with is,
     * get or max, or named after a listed entry; getJSONObject is exempt.
     */
    private static void checkLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = l.getClass().getMethods();
        String[] licMethodNames = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String mName = method.getName();
            if (!mName.equals("getJSONObject") && (mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(licMethodNames, mName))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");
            }
        }
    }
}
