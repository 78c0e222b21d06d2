/*
 * Answers the "get_native_print_attr" command for a report session. It reads native print settings
 * from the workbook and global settings, and may replace orientation, paper size and margins with
 * the workbook's first paper setting. It then adds the server-wide print port and returns the
 * result as JSON or as a JSONP call. After writing, the print is recorded through LogUtils with
 * the session's path and parameters. A missing session goes to the error handler, and nothing is
 * printed or recorded.
 */
package com.fr.web.core.action2;

import com.fr.base.Margin;
import com.fr.base.PaperSize;
import com.fr.base.ServerConfig;
import com.fr.base.print.NativePrintAttr;
import com.fr.general.DeclareRecordType;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.LogUtils;
import com.fr.page.PaperSettingProvider;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.impl.AbstractRequestInterceptor;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@EnableMetrics
public class NativePrintAttrAction extends AbstractRequestInterceptor {
    static {
        checkLicense();
    }

    public NativePrintAttrAction() {
    }

    @Override
    @Focus(
            id = "com.fr.print.native",
            text = "Fine-Engine_Native_Print",
            source = Original.EMBED
    )
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String widgetID) throws Exception {
        // The widgetID argument is used as the session ID for the report session lookup.
        ReportSessionIDInfor sessionInfor = (ReportSessionIDInfor)SessionPoolManager.getSessionIDInfor(widgetID, ReportSessionIDInfor.class);
        if (sessionInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \"" + widgetID + "\" not exist.");
        } else {
            NativePrintAttr nativePrintAttr = this.getNativePrintAttr2(sessionInfor);
            PaperSettingProvider paperSettingProvider = this.getPaperSettingProvider(sessionInfor);
            JSONObject returnJSON = this.createPrintAttrJson(sessionInfor, nativePrintAttr, paperSettingProvider);
            this.putPrintPort(returnJSON);
            // A callback is used only when it is non-empty and passes isCallbackName; otherwise
            // plain JSON is written. For example, "app.onAttr" yields app.onAttr({...}), while
            // "a(b)" falls back to plain JSON.
            String callback = WebUtils.getHTTPRequestParameter(req, "callback");
            String charset = ServerConfig.getInstance().getServerCharset();
            // The JavaScript content type with the server charset is set in both branches,
            // including the plain JSON one.
            res.setContentType("text/javascript;charset=" + charset);
            if (StringUtils.isEmpty(callback) || !isCallbackName(callback)) {
                WebUtils.printAsJSON(res, returnJSON);
            } else {
                WebUtils.printAsString(res, callback + "(" + returnJSON.toString() + ")");
            }

            // Recording happens only after the response body has been written.
            LogUtils.recordPrintInformation(sessionInfor.getRelativePath(), sessionInfor.getParameterMap4Execute4Consisent(), DeclareRecordType.PRINT_TYPE_NATIVE, sessionInfor);
        }
    }

    /**
     * Accepts only dot-separated Java identifiers. Each segment must begin with an
     * identifier-start character and continue with identifier-part characters. segmentStart is
     * true at the beginning and after each dot, so an empty string, a leading dot or two dots in a
     * row fail. For example, "cb.done_1" passes, "cb..x" fails at the second dot and "1cb" fails
     * at its first character.
     */
    private static boolean isCallbackName(String callback) {
        boolean segmentStart = true;
        for (int i = 0; i < callback.length(); ++i) {
            char c = callback.charAt(i);
            if (c == '.') {
                if (segmentStart) {
                    return false;
                }
                segmentStart = true;
            } else if (segmentStart ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c)) {
                segmentStart = false;
            } else {
                return false;
            }
        }
        // Ending while segmentStart is true means the string was empty or ended with a dot, such
        // as "cb.".
        return !segmentStart;
    }

    private void putPrintPort(JSONObject returnJSON) throws JSONException {
        // The port comes from the server-level print settings, not from the workbook settings used
        // in getNativePrintAttr2.
        NativePrintAttr nativePrintAttr = ReportUtils.getPrintSettingsFromServerConfig().getNativePrintAttr();
        returnJSON.put("printPort", nativePrintAttr.getPrintPort());
    }

    private JSONObject createPrintAttrJson(ReportSessionIDInfor sessionInfor, NativePrintAttr nativePrintAttr, PaperSettingProvider paperSettingProvider) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("printerName", nativePrintAttr.getPrinterName());
        // Each inherit flag takes effect only when a paper setting exists. With a null provider,
        // the native print attribute's own value is used. Orientation, paper size and margins are
        // each decided on their own.
        object.put("orientation", nativePrintAttr.isInheritPageLayoutSetting() && paperSettingProvider != null ? paperSettingProvider.getOrientation() : nativePrintAttr.getOrientation());
        PaperSize paperSize = nativePrintAttr.isInheritPagePaperSetting() && paperSettingProvider != null ? paperSettingProvider.getPaperSize() : nativePrintAttr.getPaperSize();
        JSONObject paperSizeObject = new JSONObject();
        // Paper width and height go out as numbers in millimetres. The margins below get an empty
        // string appended, so they are sent as strings.
        paperSizeObject.put("width", paperSize.getWidth().toMMValue4Scale2());
        paperSizeObject.put("height", paperSize.getHeight().toMMValue4Scale2());
        object.put("paperSize", paperSizeObject);
        object.put("copy", nativePrintAttr.getCopy());
        object.put("pageType", nativePrintAttr.getPageType().getIndex());
        object.put("pageIndex", nativePrintAttr.getArea());
        object.put("fitPaperSize", nativePrintAttr.isFitPaperSize());
        object.put("scalePercent", nativePrintAttr.getScalePercent());
        Margin margin = nativePrintAttr.isInheritPageMarginSetting() && paperSettingProvider != null ? paperSettingProvider.getMargin() : nativePrintAttr.getMargin();
        object.put("marginTop", margin.getTop().toMMValue4Scale2() + "");
        object.put("marginLeft", margin.getLeft().toMMValue4Scale2() + "");
        object.put("marginBottom", margin.getBottom().toMMValue4Scale2() + "");
        object.put("marginRight", margin.getRight().toMMValue4Scale2() + "");
        object.put("reportTotalPage", sessionInfor.getPrintPageCount());
        object.put("needSelectSheet", nativePrintAttr.isNeedSelectSheet());
        return object;
    }

    private PaperSettingProvider getPaperSettingProvider(ReportSessionIDInfor sessionInfor) {
        PaperSettingProvider paperSettingProvider = null;
        // Only the first entry of the workbook's paper setting list is used. A null or empty list
        // gives null, which createPrintAttrJson treats as nothing to inherit.
        List paperSettingList = ReportUtils.getPaperSettingListFromWorkBook(sessionInfor.getContextBook());
        if (paperSettingList != null && !paperSettingList.isEmpty()) {
            paperSettingProvider = (PaperSettingProvider)paperSettingList.get(0);
        }

        return paperSettingProvider;
    }

    private NativePrintAttr getNativePrintAttr2(ReportSessionIDInfor sessionInfor) {
        // The native attribute is taken from settings read from both the session's workbook and
        // the global configuration.
        return ReportUtils.getPrintSettingsFromWorkbookAndGlobal(sessionInfor.getContextBook()).getNativePrintAttr();
    }

    public String getCMD() {
        return "get_native_print_attr";
    }

    // Rejects a missing license or a license object whose accessors are not native.
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // Public methods of the concrete license class are scanned, including inherited ones.
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // The class is rejected at the first non-native method whose name matches a prefix or
            // a listed name, other than getJSONObject.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
