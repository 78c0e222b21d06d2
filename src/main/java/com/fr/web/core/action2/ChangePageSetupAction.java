/*
 * Handles the "change_page_setup" command. It reads orientation, paper size and four margins from
 * the request, builds a paper setting from them, and attaches it to the report shown at the
 * requested index in an existing report session. All lengths are read as millimetres when the
 * platform locale equals Locale.CHINA, and as inches otherwise. The report is changed only in the
 * final steps of actionCMD, after every parameter has been parsed. A license check runs when the
 * class is loaded; if it fails, the class cannot be initialised and the command is never
 * available.
 */
package com.fr.web.core.action2;

import com.fr.base.Margin;
import com.fr.base.PaperSize;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralContext;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.stable.ReportConstants;
import com.fr.report.stable.ReportSettings;
import com.fr.stable.ArrayUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.unit.INCH;
import com.fr.stable.unit.MM;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ChangePageSetupAction extends ActionNoSessionCMD {

    static {
        // Runs once at class initialisation. An exception here surfaces as
        // ExceptionInInitializerError, and later attempts to use the class fail with
        // NoClassDefFoundError.
        checkLicense();
    }

    /**
     * @return cmd
     */
    public String getCMD() {
        return "change_page_setup";
    }

    /**
     * @param req           请求
     * @param res           响应
     * @param sessionIDInfo sessionIDInfo
     * @throws Exception 异常
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res,
            String sessionIDInfo) throws Exception {

        // An unknown session ID is reported through the shared error handler, and nothing is
        // changed.
        ReportSessionIDInfor si = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionIDInfo, ReportSessionIDInfor.class);
        if (si == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionIDInfo + "\" not exist.");
            return;
        }
        Locale locale = GeneralContext.getLocale();
        // The reportIndex parameter is mandatory. If it is missing or not numeric,
        // Integer.parseInt throws NumberFormatException before any setting is built.
        int reportIndex = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "reportIndex"));
        // 页面设置信息
        PaperSettingProvider paperSetting = (PaperSettingProvider) StableFactory.getMarkedInstanceObjectFromClass("PaperSetting", PaperSettingProvider.class);

        // Orientation and paper size are written into paperSetting first; the margins are added to
        // the same object afterwards.
        applyPaperSettings(req, res, sessionIDInfo, paperSetting);
        // Each margin parameter is required. A missing value makes Float.valueOf throw
        // NullPointerException, and a non-numeric value throws NumberFormatException; both happen
        // before the report's settings are touched.
        float top = Float.valueOf(WebUtils.getHTTPRequestParameter(req,
                "margin_top")).floatValue();
        float left = Float.valueOf(WebUtils.getHTTPRequestParameter(req,
                "margin_left")).floatValue();
        float bottom = Float.valueOf(WebUtils.getHTTPRequestParameter(req,
                "margin_bottom")).floatValue();
        float right = Float.valueOf(WebUtils.getHTTPRequestParameter(req,
                "margin_right")).floatValue();
        Margin margin = new Margin();
        // Example: margin_top=10 becomes a 10 mm top margin under Locale.CHINA, and a 10 inch
        // margin under any other locale. The same rule decides custom paper size units in
        // applyPaperSettings.
        if (ComparatorUtils.equals(Locale.CHINA, locale)) { // 中问默认用毫米单位
            margin.setTop(new MM(top));
            margin.setLeft(new MM(left));
            margin.setBottom(new MM(bottom));
            margin.setRight(new MM(right));
        } else {
            margin.setTop(new INCH(top));
            margin.setLeft(new INCH(left));
            margin.setBottom(new INCH(bottom));
            margin.setRight(new INCH(right));
        }
        paperSetting.setMargin(margin);
        // If the report at this index has no settings yet, a new ReportSettings is created and
        // stored on it, so the paper setting always has a place to go.
        ReportSettingsProvider settings = si.getReport2Show(reportIndex).getReportSettings();
        if (settings == null) {
            settings = new ReportSettings();
            si.getReport2Show(reportIndex).setReportSettings(settings);
        }
        // The session's print-preview page set is cleared before the new paper setting is
        // attached.
        si.clearPrintPreviewPageSet();
        settings.setPaperSetting(paperSetting);

    }

    /*
     * 设置纸张属性（大小，方向）
     */
    private void applyPaperSettings(HttpServletRequest req,
            HttpServletResponse res, String sessionIDInfo,
            PaperSettingProvider paperSetting) {
        boolean isPortrait;
        boolean isPredefined;
        String userWidthString;
        float userWidth;
        String userHeightString;
        float userHeight;
        String paperSizeName;
        Locale locale = GeneralContext.getLocale();
        // Only the exact string "true" means portrait, which maps to orientation 0. A missing or
        // different value gives landscape, orientation 1.
        isPortrait = ComparatorUtils.equals(WebUtils.getHTTPRequestParameter(req,
                "portrait"), "true") ? true : false; // 上面传进来的是portrait，是纵向
        paperSetting.setOrientation(isPortrait ? 0
                : 1);
        isPredefined = ComparatorUtils.equals(WebUtils.getHTTPRequestParameter(req,
                "predefined"), "true") ? true : false;
        // Each PaperSizeNameSizeArray entry holds a name at index 0 and a PaperSize at index 1;
        // the first entry whose name matches is used. If no name matches, setPaperSize is not
        // called.
        if (isPredefined) { // 预定义的纸张
            paperSizeName = WebUtils.getHTTPRequestParameter(req, "paperSize");
            for (int i = 0; i < ReportConstants.PaperSizeNameSizeArray.length; i++) {
                Object[] tmpPaperSizeNameSize = ReportConstants.PaperSizeNameSizeArray[i];
                if (ComparatorUtils.equals(paperSizeName, tmpPaperSizeNameSize[0])) {
                    paperSetting
                            .setPaperSize((PaperSize) tmpPaperSizeNameSize[1]);
                    break;
                }
            }
        } else { // 自定义纸张
            // Custom paper needs both user_width and user_height; a missing or non-numeric value
            // throws from Float.valueOf.
            userWidthString = WebUtils.getHTTPRequestParameter(req, "user_width");
            userWidth = Float.valueOf(userWidthString).floatValue();
            userHeightString = WebUtils.getHTTPRequestParameter(req, "user_height");
            userHeight = Float.valueOf(userHeightString).floatValue();
            PaperSize userDefinedPaperSize = new PaperSize();
            if (ComparatorUtils.equals(Locale.CHINA, locale)) { // 中文默认的单位是毫米
                userDefinedPaperSize.setWidth(new MM(userWidth));
                userDefinedPaperSize.setHeight(new MM(userHeight));
            } else {
                userDefinedPaperSize.setWidth(new INCH(userWidth));
                userDefinedPaperSize.setHeight(new INCH(userHeight));
            }
            paperSetting.setPaperSize(userDefinedPaperSize);
        }
    }

    /**
     * Fails unless a license is present and every public method of its class (including inherited
     * ones) is native, if its name starts with "is", "get" or "max" or is one of keyMethods.
     * getJSONObject is the only exemption.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // getMethods also returns public methods inherited from Object; getClass starts with "get"
        // and is native in the JDK, so it passes the test.
        Method[] methods = license.getClass().getMethods();
        String[] keyMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils
                    .contains(keyMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
