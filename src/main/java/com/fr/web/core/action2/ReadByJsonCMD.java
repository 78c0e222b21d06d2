package com.fr.web.core.action2;

import com.fr.json.JSONObject;
import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.report.report.ECReport;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Repository;
import com.fr.web.CopyrightInfoUtils;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.reportcase.AbstractWebReportCase;
import com.fr.web.core.reportcase.WebElementReportCase;
import com.fr.web.core.reportcase.WebWriteByPageReportCase;
import com.fr.web.output.JSONWriteOutlet;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 手机展现使用json的方式展现报表
 */
public class ReadByJsonCMD extends ReadWriteContentCMD implements ActionCMD {

    static {
        checkLicense11();
    }

    @Override
    public void actionCMD(final HttpServletRequest req, final HttpServletResponse res, String sessionID)
            throws Exception {

        // The edition check comes before the session lookup, so an unsupported edition throws even
        // when the session ID is unknown.
        if (!VT4FR.MobileShow.isSupport()) {
            throw new RegistEditionException(VT4FR.MobileShow);
        }

        ReportSessionIDInfor sessionIDInfor = SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);

        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        // When "reportIndex" is absent it defaults to 0, the first report of the shown workbook.
        int reportIndex = WebUtils.getHTTPRequestIntParameter(req, "reportIndex", 0);
        ECReport report = (ECReport) sessionIDInfor.getReport2Show(reportIndex);
        // 得到参数集
        Repository repository = new ReportRepositoryDeal(req, sessionIDInfor, 96);
        // 以下为读分页数据所用的参数
        // 是否是按页模板
        String cutPageStr = WebUtils.getHTTPRequestParameter(req, "__cutpage__");
        // 处理非内置的报表参数中有__cutpage__参数的情况
        if (cutPageStr == null) {
            // When the request has no "__cutpage__" parameter, the flag is taken from the report
            // parameter map.
            Map rpm = repository.getReportParameterMap();

            if (rpm != null) {
                Object cutPageObj = rpm.get("__cutpage__");

                if (cutPageObj != null) {
                    // Any value type is accepted here; it is compared as text below.
                    cutPageStr = cutPageObj.toString();
                }
            }
        }
        int currentPage = WebUtils.receivePageNumber(req);
        // 需要显示按页模板但是没有当前页号的情况给第一页
        if (cutPageStr != null && currentPage == 0) {
            currentPage = 1;
        }
        int pageNum = 1;
        // Only "v", in any case, turns paging on. Another non-null value such as "h" still raises
        // a zero page number to 1 above, but the whole report is rendered and sheetTotalPage stays
        // 1.
        boolean cutPage = "v".equalsIgnoreCase(cutPageStr);
        AbstractWebReportCase reportCase;
        if (cutPage) {
            reportCase = new WebWriteByPageReportCase(report, repository, currentPage);
            // In paged mode the total page count comes from the paged case, which was built for
            // currentPage.
            pageNum = ((WebWriteByPageReportCase) reportCase).getTotalPage();

        } else {
            reportCase = new WebElementReportCase(report, repository);
        }

        // The frozen rows and columns and the report settings go with the case, so the client can
        // lay out the JSON.
        JSONWriteOutlet out = new JSONWriteOutlet(reportCase, repository, getFrozenColumnRow(report),
                report.getReportSettings());

        JSONObject reports = out.out();
        // The client receives sheetTotalPage and isCutPage together, and reads them as a pair.
        reports.put("sheetTotalPage", pageNum);
        reports.put("isCutPage", cutPage);
        reports.put("watermark", ReportUtils.getWatermarkAttrFromTemplate(sessionIDInfor.getWorkBook2Show()).createJSONConfig());
        reports.put("copyright", CopyrightInfoUtils.createJSONConfig(req));

        PrintWriter pw = WebUtils.createPrintWriter(res);
        pw.write(reports.toString());

        pw.flush();
        pw.close();
    }

    @Override
    public String getCMD() {
        return "read_by_json";
    }

    /**
     * Applies the same license-object check as the other commands, run once from the static
     * initializer.
     */
    private static void checkLicense11() {
        License license = FRCoreContext.getLicense();

        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] keys = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method value : methods) {
            String name = value.getName();
            if (!name.equals("getJSONObject")) {
                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name))
                        && !Modifier.isNative(value.getModifiers())) {//没有native反而是非法的
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }

}
