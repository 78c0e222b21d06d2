/*
 * Handles the "print_paper_setting" command, which saves print page-setup choices into a report
 * session. It writes margins, orientation and paper size into every report's paper settings, then
 * sets the session's print scale. It replies with the fit-to-paper scale, the print page count and
 * a success status. The reply is plain JSON or a callback-wrapped script, depending on the
 * callback parameter. A static initializer runs a license check at class load.
 */
package com.fr.web.core.action2;

import com.fr.base.Margin;
import com.fr.base.PaperSize;
import com.fr.base.ServerConfig;
import com.fr.base.print.PrintSessionConfig;
import com.fr.base.print.PrintSettingsAttrMark;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.main.FineBook;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportPageProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ReportHelper;
import com.fr.report.core.ReportUtils;
import com.fr.report.stable.ReportConstants;
import com.fr.report.stable.ReportSettings;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.impl.AbstractRequestInterceptor;
import com.fr.stable.unit.MM;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 这个类用于打印时保存页面设置页的各项参数
 */
public class PrintPaperSettingAction extends AbstractRequestInterceptor {
    /**
     * The scale constants are percentages. The default is used when there is no first preview
     * page, and the fit scale is clamped to the range 10 to 200.
     */
    private static final int defaultScale = 100;
    private static final int minScale = 10;
    private static final int maxScale = 200;

    @Override
    public String getCMD() {
        return "print_paper_setting";
    }

    @Override
    public void actionCMD(HttpServletRequest request, HttpServletResponse response, String sessionID) throws Exception {
        ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor)SessionPoolManager
                .getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(request, response,
                    "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        applyPaperSettings(request, sessionIDInfor);
        applyScaleSetting(
                WebUtils.getHTTPRequestParameter(request, "fitPaperSize"),
                WebUtils.getHTTPRequestParameter(request, "scalePercent"),
                sessionIDInfor);

        JSONObject responseObj = buildResponseObject(sessionIDInfor);
        String encoding = ServerConfig.getInstance().getServerCharset();
        response.setContentType("text/javascript;charset=" + encoding);
        String callback = WebUtils.getHTTPRequestParameter(request, "callback");
        // The callback is used only when it matches an identifier-like pattern. For example,
        // "cb.done" gives cb.done({...}), while "a(b)" or an empty value gives the bare JSON text.
        WebUtils.printAsString(
                response, StringUtils.isEmpty(callback) || !callback.matches("[A-Za-z_$][\\w$.]*")
                        ? responseObj.toString() : callback + "(" + responseObj.toString() + ")");
    }

    /**
     * 应用页面设置的纸张信息，页边距
     * @param request 请求
     * @param sessionIDInfor session信息
     */
    private void applyPaperSettings(HttpServletRequest request, ReportSessionIDInfor sessionIDInfor) {
        // One margin, orientation and paper size are applied to every report in the context book.
        // A report without settings first gets a new ReportSettings, so none is skipped.
        Margin margin = parseMargin(request, sessionIDInfor);
        String orientation = WebUtils.getHTTPRequestParameter(request, "orientation");
        String paperSize = WebUtils.getHTTPRequestParameter(request, "paperSize");

        FineBook book = sessionIDInfor.getContextBook();
        for (int i = 0; i < book.getReportCount(); i++){
            ReportSettingsProvider reportSettings = book.getReport(i).getReportSettings();
            if (reportSettings == null) {
                reportSettings = new ReportSettings();
                book.getReport(i).setReportSettings(reportSettings);
            }
            PaperSettingProvider psProvider = reportSettings.getPaperSetting();
            applyPaperSettingsToProvider(margin, orientation, paperSize, psProvider);
        }
    }

    /**
     * Each value is applied only when present, so omitted request parameters leave the existing
     * setting unchanged. A non-numeric orientation throws NumberFormatException.
     */
    private void applyPaperSettingsToProvider(Margin margin, String orientation, String paperSize, PaperSettingProvider psProvider) {
        if (margin != null) {
            psProvider.setMargin(margin);
        }
        if (StringUtils.isNotEmpty(orientation)) {
            int i = Integer.parseInt(orientation);
            psProvider.setOrientation(i);
        }
        if (StringUtils.isNotEmpty(paperSize)) {
            PaperSize p = parsePaperSize(paperSize);
            psProvider.setPaperSize(p);
        }
    }

    /**
     * This method is protected so subclasses can add fields to the reply; it computes the fit
     * scale again instead of reusing the applied one.
     */
    protected JSONObject buildResponseObject(ReportSessionIDInfor sessionIDInfor) throws JSONException {
        JSONObject jo = JSONObject.create();
        jo.put("fitScalePercent", getFitScalePercent(sessionIDInfor));
        jo.put("reportTotalPage", sessionIDInfor.getPrintPageCount());
        jo.put("status","success");
        return jo;
    }

    /**
     * 根据第一页的数据获取适应纸张缩放比例
     * @param sessionIDInfor session信息
     * @return 根据paper的尺寸重新计算比例
     */
    private int getFitScalePercent(ReportSessionIDInfor sessionIDInfor) {
        // Only the first page of the print preview page set is measured. With no page, the default
        // 100 is returned.
        ReportPageProvider page = sessionIDInfor.getPrintPreviewPageSet4Traversing().getPage(0);
        if (page == null) {
            return defaultScale;
        }
        // The factor is multiplied by 100 and truncated, then clamped. For example, 0.853 gives
        // 85, 0.05 gives 5 and becomes 10, and 2.5 gives 250 and becomes 200.
        return clampScale((int) (ReportHelper.getFitPaperScaleFactor(page) * 100));
    }

    private int clampScale(int scaleFactor) {
        if (scaleFactor < minScale ) {
            scaleFactor = minScale;
        }
        if (scaleFactor > maxScale) {
            scaleFactor = maxScale;
        }
        return scaleFactor;
    }

    /**
     * When marginTop is absent, the workbook or global print settings decide. Inheriting returns
     * null, which leaves the current margins untouched; otherwise their stored margin is used.
     * When marginTop is present, marginLeft, marginBottom and marginRight must also be present and
     * numeric, or parsing throws.
     */
    private Margin parseMargin(HttpServletRequest request, ReportSessionIDInfor sessionIDInfor) {
        Margin margin = null;
        String marginTopStr = WebUtils.getHTTPRequestParameter(request, "marginTop");
        if (StringUtils.isEmpty(marginTopStr)) {
            PrintSettingsAttrMark printSetting = ReportUtils.getPrintSettingsFromWorkbookAndGlobal(sessionIDInfor.getContextBook());
            if (printSetting.isInheritPageMarginSetting()) {
                return null;
            } else {
                return printSetting.getMargin();
            }
        } else {
            float marginTopFloat = Float.parseFloat(marginTopStr);
            float marginLeftFloat = Float.parseFloat(WebUtils.getHTTPRequestParameter(request, "marginLeft"));
            float marginBottomFloat = Float.parseFloat(WebUtils.getHTTPRequestParameter(request, "marginBottom"));
            float marginRightFloat = Float.parseFloat(WebUtils.getHTTPRequestParameter(request, "marginRight"));

            MM mmTop = new MM(marginTopFloat);
            MM mmLeft = new MM(marginLeftFloat);
            MM mmBottom = new MM(marginBottomFloat);
            MM mmRight = new MM(marginRightFloat);
            margin = new Margin(mmTop, mmLeft, mmBottom, mmRight);
        }
        return margin;
    }

    /**
     * fitPaperSize wins when it parses as true, which is case-insensitive. Otherwise scalePercent
     * is parsed as an integer. With neither parameter, the print config keeps its previous scale.
     */
    private void applyScaleSetting(String fitPaperSize, String scalePercent, ReportSessionIDInfor sessionIDInfor) {
        PrintSessionConfig printConfig = sessionIDInfor.getPrintConfig();
        if (StringUtils.isNotEmpty(fitPaperSize) && Boolean.parseBoolean(fitPaperSize)) {
            printConfig.setScaleFactorInPercent(getFitScalePercent(sessionIDInfor));
        } else if (StringUtils.isNotEmpty(scalePercent)) {
            printConfig.setScaleFactorInPercent(Integer.parseInt(scalePercent));
        }
    }

    /**
     * A value without a comma is matched against the names in PaperSizeNameSizeArray, whose rows
     * pair a name with a PaperSize. An unknown name yields a default new PaperSize(). A value like
     * "210, 297" splits into 210 and 297 millimetres, and only the first two parts are used.
     */
    private PaperSize parsePaperSize(String paperSize) {
        PaperSize paperSize1 = new PaperSize();
        if (!paperSize.contains(",")) {
            for (int i = 0; i < ReportConstants.PaperSizeNameSizeArray.length; i++) {
                if (ReportConstants.PaperSizeNameSizeArray[i][0].toString().equals(paperSize)) {
                    paperSize1 = (PaperSize) ReportConstants.PaperSizeNameSizeArray[i][1];
                    break;
                }
            }
        } else {
            String[] paperSizes = paperSize.split(",\\s*");
            MM paperSizeXMM = new MM(Float.parseFloat(paperSizes[0]));
            MM paperSizeYMM = new MM(Float.parseFloat(paperSizes[1]));
            paperSize1 = new PaperSize(paperSizeXMM, paperSizeYMM);
        }
        return paperSize1;
    }

    static {
        verifyLicense();
    }

    /**
     * The license must exist. Each public method, except getJSONObject, that starts with is, get
     * or max, or matches a listed name, must be native, or a RuntimeException names the license
     * class.
     */
    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] blocks = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        String name;
        int modifiers;
        for (Method m : methods) {
            name = m.getName();
            modifiers = m.getModifiers();
            if (name.equals("getJSONObject"))
                continue;

            if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") ||
                    ArrayUtils.contains(blocks, name)) && !Modifier.isNative(modifiers)) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
