/*
 * Serves report requests. It confirms the session, optionally runs a pretreatment hook, and then
 * either exports the report in a requested format or renders it as JSON for mobile clients or as
 * an HTML page. Both public entry points end in the private dealWithReportlet, which loads the
 * ReportSessionIDInfor, picks an Actor and branches on OutletUtils.jsonOutCheck. Export keeps the
 * session held by ExportSessionKeeper for its whole run. HTML rendering fills the actor's template
 * context with locale, build number, asset tags, plugin placeholders and no-cache headers before
 * the actor flushes the page. The class loads only if the license check in its static initializer
 * passes.
 */
package com.fr.web.core.reserve;

import com.fr.base.TemplateUtils;
import com.fr.base.entity.AMDConstants;
import com.fr.base.iofile.attr.TemplateIdAttrMark;
import com.fr.base.parameter.ParameterUI;
import com.fr.general.GeneralUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.main.TemplateWorkBook;
import com.fr.main.parameter.ReportParameterAttr;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ExtraReportClassManager;
import com.fr.report.fun.FormatActionProvider;
import com.fr.report.fun.ReportPretreatmentProcessor;
import com.fr.report.stable.fun.Actor;
import com.fr.report.web.ReportMainComponent;
import com.fr.script.Calculator;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.JavaScriptPlaceHolder;
import com.fr.stable.fun.StylePlaceHolder;
import com.fr.stable.web.Weblet;
import com.fr.util.OutletUtils;
import com.fr.web.Browser;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.ReportWebUtils;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.reportlet.EmbeddedTplReportlet;
import com.fr.web.struct.AtomBuilder;
import com.fr.web.struct.PathGroup;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 用于处理报表请求
 *
 */
public class ReportletDealWith {

    static{checkLicense();}



    /**
     * 私有构造函数,禁止在外部生成实例
     */
    private ReportletDealWith() {
    }

    /**
     * 处理报表的请求。 如ajax请求或者excel导出请求
     *
     * @param req 请求
     * @param res 响应
     * @throws Exception 异常
     */
    public static void dealWithReportlet(HttpServletRequest req,
                                         HttpServletResponse res, Weblet webLet)
            throws Exception {
        String sessionId = SessionPoolManager.generateSessionID(req, res, webLet);

        // A null or unregistered session ends the request with nothing written to the response.
        if (sessionId == null || !SessionPoolManager.hasSessionID(sessionId)) {
            return;
        }

        ReportPretreatmentProcessor pretreatmentProcessor = (ReportPretreatmentProcessor)ExtraReportClassManager.getInstance().getSingle("ReportPretreatmentProcessor");
        // The pretreatment hook runs before both export and rendering and receives the same
        // session ID; when no plugin is registered this step is skipped.
        if (pretreatmentProcessor != null) {
            pretreatmentProcessor.process(req, res, sessionId);
        }

        // Only the presence of format chooses export here; its value is resolved later in
        // turnToExport.
        if (WebUtils.getHTTPRequestParameter(req, "format") != null) {
            turnToExportWithSessionKept(req, res, sessionId);
        } else {
            // 处理报表
            dealWithReportlet(req, res, sessionId, null);
        }
    }

    /**
     * 导出期间保持session不被回收，导出结束后再释放
     * @param req 请求
     * @param res 响应
     * @param sessionId 回话id
     * @throws Exception 异常
     */
    public static void turnToExportWithSessionKept(HttpServletRequest req, HttpServletResponse res, String sessionId) throws Exception {
        // The session is released once turnToExport finishes, whether it returns or throws.
        ExportSessionKeeper.getInstance().keepAlive(sessionId);
        try {
            /* do export */
            turnToExport(req, res, sessionId);
        } finally {
            ExportSessionKeeper.getInstance().close(sessionId);
        }
    }

    public static void turnToExport(HttpServletRequest req, HttpServletResponse res, String sessionId) throws Exception {
        // FormatActionFactory maps the raw format value to a provider, and null means no custom
        // action is registered for that value.
        FormatActionProvider formatActionProvider = FormatActionFactory.getReqProcessor(WebUtils.getHTTPRequestParameter(req, "format"));

        if (formatActionProvider != null) {
            // The provider handles the whole response from the request alone and is not given the
            // session ID.
            formatActionProvider.doAction(req, res);
        } else {
            // html内嵌使用导出
            ExportService.dealWithExport(req, res, sessionId, "true".equals(WebUtils.getHTTPRequestParameter(req, "__embed__")));
        }
    }

    /**
     * 处理内嵌式模板报表
     *
     * @param req 请求
     * @param res 响应
     * @param reportlet 内嵌式模板Rep对象
     * @throws Exception 异常
     */
    public static void dealWithEmbeddedReportlet(HttpServletRequest req,
                                                 HttpServletResponse res, EmbeddedTplReportlet reportlet) throws Exception {
        // This uses the same session gate as dealWithReportlet but runs no pretreatment hook and
        // has no export branch.
        String sessionId = SessionPoolManager.generateSessionID(req, res, reportlet);
        if (sessionId == null || !SessionPoolManager.hasSessionID(sessionId)) {
            return;
        }
        // Passing the reportlet's own actor means the request-based actor lookup in the private
        // overload is skipped.
        dealWithReportlet(req, res, sessionId, reportlet.getActor());
    }

    // 处理报表,actor为null时根据请求获取
    private static void dealWithReportlet(HttpServletRequest req,
                                          HttpServletResponse res, String sessionID, Actor actor) throws Exception {

        // A null result, for a missing session or for other info under this ID, ends the request
        // without writing anything.
        ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);

        if (sessionIDInfor == null) {
            return;
        }

        if (actor == null) {
            // The actor is chosen from the request, with the session's stored actor given to the
            // factory as the second argument.
            actor = ActorFactory.getActor(req, sessionIDInfor.getActor());
        }

        // When jsonOutCheck is true the report is sent as JSON; otherwise it is rendered as an
        // HTML page.
        if (OutletUtils.jsonOutCheck(req)) {
            dealWithMobile(req, res, sessionIDInfor, actor);
        } else {
            dealWithHtml(req, res, sessionIDInfor, actor);
        }
    }

    public static void dealWithMobile(HttpServletRequest req, HttpServletResponse res, ReportSessionIDInfor sessionIDInfor, Actor actor) throws Exception {
        JSONObject jo = generateReportletJson(req, sessionIDInfor);
        WebUtils.printAsJSON(res, jo);
    }

    public static JSONObject generateReportletJson(HttpServletRequest req, ReportSessionIDInfor sessionIDInfor) {
        JSONObject jo = JSONObject.create();
        Actor actor = sessionIDInfor.getActor();

        // The context book's mobile attributes write their configuration into jo first, so any
        // later put with the same key replaces that value.
        sessionIDInfor.getContextBook().getReportMobileAttr().createJSONConfig(jo);

        JSONObject reportWebAttrJson = actor.createReportWebAttr4Mobile(req, sessionIDInfor);
        // reportAttr is left out when the actor produces no mobile web attributes.
        if (reportWebAttrJson != null) {
            jo.put("reportAttr", reportWebAttrJson);
        }
        // templateId is present only when the session carries a TemplateIdAttMark.
        TemplateIdAttrMark idAttMark = (TemplateIdAttrMark)sessionIDInfor.getIOFileAttrMark("TemplateIdAttMark");
        if(idAttMark != null) {
            jo.put("templateId", idAttMark.getTemplateId());
        }
        jo.put("sessionid", sessionIDInfor.getSessionID());
        jo.put("webTitle", sessionIDInfor.getWebTitle());

        // 排程功能专用
        jo.put("schShowType", actor.getScheduleShowType());

        // sheet
        int eCount = sessionIDInfor.getReportCount();
        // Sheet names are listed only for workbooks with more than one report. For example, with 3
        // reports and a null name at index 1, sheets holds two names.
        if (eCount > 1) {
            JSONArray sheets = new JSONArray();

            jo.put("sheets", sheets);

            for (int i = 0; i < eCount; i++) {
                String sheetName = sessionIDInfor.getReportName(i);
                if (sheetName != null) {
                    sheets.put(sheetName);
                }
            }
        }

        // parameters
        ReportParameterAttr reportParameterAttr = getReportParameterAttr(sessionIDInfor);
        ReportRepositoryDeal reportRepositoryDeal = new ReportRepositoryDeal(req, sessionIDInfor);
        // Parameter fields are added only when the parameter panel is to be shown and the workbook
        // definition has a parameter attribute.
        if (ReportWebUtils.isShowParameterPanel(reportRepositoryDeal) && reportParameterAttr != null) {

            jo.put("delay", reportParameterAttr.isDelayPlaying());
            jo.put("isShowWindow", reportParameterAttr.isShowWindow());

            // 参数
            ParameterUI parameterUI = reportParameterAttr.getParameterUI();
            if (parameterUI != null) {
                // Each call gets a fresh Calculator, so no calculation state carries over between
                // requests.
                parameterUI.createPara4Mobile(reportRepositoryDeal, Calculator.createCalculator(), jo);
            }
        }

        return jo;
    }

    private static ReportParameterAttr getReportParameterAttr(ReportSessionIDInfor sessionIDInfor) {
        TemplateWorkBook wb = sessionIDInfor.getWorkBookDefine();
        // A missing workbook definition yields null, which suppresses the whole parameter section
        // above.
        return wb == null ? null : wb.getReportParameterAttr();
    }

    // 构造html模板的context内容,并且生成html的response流
    private static void dealWithHtml(HttpServletRequest req,
                                     HttpServletResponse res, ReportSessionIDInfor sessionIDInfor, Actor actor)
            throws IOException {
        // The actor creates the context map; entries put below replace any entry the actor already
        // stored under the same key.
        Map context = actor.createContext4Tpl(req, sessionIDInfor);
        // The no-cache headers are set here, before flushHtml writes the page body.
        makeSureNotUseCacheWhenBack(res);
        context.put("__fr_locale__", createLocaleStr(req, sessionIDInfor));
        // The build number is URL-encoded with UTF-8 before it enters the context.
        context.put("__v__", URLEncoder.encode(GeneralUtils.readBuildNO(), "UTF-8"));
        // 配置报表页面的js和css
        PathGroup assembleFilePath = AtomBuilder.create().buildAssembleFilePath(Browser.resolve(req), ReportMainComponent.KEY);
        context.put("styleTag", AtomBuilder.create().toHtmlTag(assembleFilePath.toStylePathGroup()));
        context.put("scriptTag", AtomBuilder.create().toHtmlTag(assembleFilePath.toScriptPathGroup()));
        // pagescript pagestyle
        String pageScriptString = createScriptPlaceHolderString();
        // Each placeholder key is added only when some plugin contributed content, so the template
        // sees it as absent otherwise.
        if (StringUtils.isNotEmpty(pageScriptString)) {
            context.put("PageScript", pageScriptString);
        }
        String pageStyleString = createStylePlaceHolderString();
        if (StringUtils.isNotEmpty(pageStyleString)) {
            context.put("PageStyle", pageStyleString);
        }

        // Both templates render against the context as filled so far, so the entries above must
        // come first, and entry can also see mainConfig.
        if (AMDConstants.isSupportAMD()) {
            context.put("mainConfig", TemplateUtils.renderTemplate("/com/fr/web/main_config.js", context));
            context.put("entry", TemplateUtils.renderTemplate("/com/fr/web/core/tpl/page.entry.tpl", context));
        }

        // Failures while flushing are logged and not rethrown, so the caller sees no error and the
        // response may be partly written.
        try {

            actor.flushHtml(req, res, context, sessionIDInfor);

        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    private static String createLocaleStr(HttpServletRequest req, TemplateSessionIDInfo sessionIDInfo) {
        // A fr_locale value stored in the session parameters takes precedence over the request
        // parameter; either one passes through replaceScript4Xss.
        String localeStr = (String) sessionIDInfo.getParameterValue("fr_locale");
        if (StringUtils.isNotEmpty(localeStr)) {
            return StableUtils.replaceScript4Xss(localeStr);
        }
        return StableUtils.replaceScript4Xss(WebUtils.getHTTPRequestParameter(req, "fr_locale"));
    }

    /**
     * @return JS占位符的合集
     */
    private static String createScriptPlaceHolderString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each registered holder's content is appended with no separator, in the set's iteration
        // order; no holders give an empty string.
        Set<JavaScriptPlaceHolder> javaScriptPlaceHolders = (Set<JavaScriptPlaceHolder>) (Set) ExtraReportClassManager.getInstance().getArray("JavaScriptPlaceHolder");
        for (JavaScriptPlaceHolder holder : javaScriptPlaceHolders) {
            stringBuilder.append(holder.placeHolderContent());
        }
        return stringBuilder.toString();
    }

    /**
     * @return 样式占位符的集合
     */
    private static String createStylePlaceHolderString() {
        StringBuilder stringBuilder = new StringBuilder();
        // This builds the same concatenation as the script version, but from StylePlaceHolder
        // contributions.
        Set<StylePlaceHolder> stylePlaceHolders = (Set<StylePlaceHolder>) (Set) ExtraReportClassManager.getInstance().getArray("StylePlaceHolder");
        for (StylePlaceHolder holder : stylePlaceHolders) {
            stringBuilder.append(holder.placeHolderContent());
        }
        return stringBuilder.toString();
    }

    /**
     * A negative Expires value becomes a date just before the epoch, so the page is treated as
     * already expired.
     */
    private static final int CACHE_EXPIRES = -10;

    private static void makeSureNotUseCacheWhenBack(HttpServletResponse res) {

        // 确保不使用缓存
        res.setHeader("Pragma", "No-cache");
        res.setHeader("Cache-Control", "no-cache, no-store");
        res.setDateHeader("Expires", CACHE_EXPIRES);

    }


    /**
     * Any exception here fails class initialization. The license is rejected when it is missing or
     * when its class exposes a public non-native method with an is, get or max prefix or one of
     * the listed names, except getJSONObject.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] senseLicenseNames = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        out: for (Method m : methods) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue out;
            }
            if ((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max")
                    || ArrayUtils.contains(senseLicenseNames, methodName))
                    && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }

    }
}
