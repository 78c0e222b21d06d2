/*
 * Builds the loading page for reports shown as several sheets or in other special layouts.
 * dealWithLoading collects into one map the session's workbook background, the Actor's sheet list,
 * the parameter panel config, the fit settings and the data transfer type. It renders the loading
 * template from that map, then flushes and closes the writer. config4ParameterPanel returns an
 * empty object unless a parameter window applies. executeSheetName adds one lazily loaded,
 * closable tab per sheet name, evaluating formula names first.
 */
package com.fr.web;

import com.fr.base.BaseUtils;
import com.fr.base.CustomConfig;
import com.fr.base.TemplateUtils;
import com.fr.base.Utils;
import com.fr.base.parameter.ParameterUI;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.license.function.VT4FR;
import com.fr.log.FineLoggerFactory;
import com.fr.main.FineBook;
import com.fr.main.parameter.ReportParameterAttr;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.report.fit.FitUtil;
import com.fr.report.stable.fun.Actor;
import com.fr.stable.ArrayUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.CalculatorProviderContext;
import com.fr.stable.web.Repository;
import com.fr.web.core.ReportSession;
import com.fr.web.core.ReportSessionIDInfor;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理多sheet等特殊样式的展示服务
 */
public abstract class RTypeService {

    static {
        checkRTypeServiceLicense();
    }

    private static final String FIT_CONFIG = "__fitConfig__";

    public static void dealWithLoading(Repository repository, PrintWriter writer, Actor actor, boolean isWidget) throws Exception {

        // The repository's session is assumed to be a ReportSessionIDInfor; any other type raises
        // ClassCastException.
        ReportSessionIDInfor job = (ReportSessionIDInfor) RepositoryHelper.getSessionIDInfor(repository);
        FineBook book = job.getContextBook();
        JSONObject bgJson = BaseHTMLWriterUtils.jsonBackground(ReportUtils.getBrowserBackgroundFromWorkBook(book), repository);

        Map<String, Object> map = new HashMap<String, Object>();
        String browserType = actor.panelType();
        JSONArray sheets = actor.processMultipleSheet(repository);
        map.put("rtype", browserType);
        map.put("sheets", sheets);
        map.put("param", config4ParameterPanel(repository, isWidget));
        map.put("browserbg", bgJson);
        map.put("rtype_js", BaseUtils.readResourceAsString(actor.mainJavaScriptPath()));
        map.put("__fit__", isFitInBrowser(book));
        map.put("__dataTransType__", CustomConfig.getInstance().getDataTransType());
        dealWithFitConfig(map, book);

        // A non-negative index turns on single-sheet display and records which sheet to show; a
        // negative index leaves both keys out.
        int index = actor.calculateCurrentSheetIndex(repository);
        if (index >= 0) {
            map.put("__singlesheet__", true);
            map.put("reportIndex", index);
        }

        TemplateUtils.dealWithTemplate("/com/fr/web/core/tpl/loading.tpl", writer, map);

        writer.flush();
        // The writer is closed here, so callers must not write to it afterwards.
        writer.close();
    }


    private static void dealWithFitConfig(Map<String, Object> map, FineBook book) {
        map.put(FIT_CONFIG, FitUtil.getFitConfig(book.getReportFitAttr()).toString());
    }

    private static boolean isFitInBrowser(FineBook book) {
        return FitUtil.isCptFitInBrowser(book.getReportFitAttr());
    }

    public static void executeSheetName(Repository repository, String s, JSONArray _sheets,
                                        int index) {
        try {
            if (s == null) {
                return;
            }
            CalculatorProvider cal = repository.getCalculator();
            // A name that starts with = is a formula. It is evaluated, converted to a plain value
            // and turned back into text; for example, a formula that yields 2 gives the title 2.
            if (s.startsWith("=")) {
                Object v = cal.eval(s);
                v = CalculatorProviderContext.getValueConverter().result2Value(v);
                s = Utils.objectToString(v);
            }
            // The tab id is the title with the index appended; for example, the title Sales at
            // index 1 gives the id Sales1.
            _sheets.put(
                    new JSONObject()
                            .put("id", s + index)
                            .put("lazyload", true)
                            .put("closable", true)
                            .put("title", s)
            );
        } catch (Exception e) {
            // Any failure, formula errors included, is logged, and that sheet is left out of the
            // array.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    public static boolean isSupportPara(ReportParameterAttr attr, ParameterUI para) {
        // A true result makes config4ParameterPanel return an empty config. That happens when the
        // parameter interface is not supported, when the window is not set to show, or when there
        // is no parameter UI.
        return !VT4FR.ParameterInterface.isSupport() || !attr.isShowWindow() || para == null;
    }

    public static boolean isNeedPara(boolean isWidget, ReportParameterAttr attr) {
        // True for non-widget requests or when there is no parameter attribute, so a panel is
        // built only for widget requests.
        return !isWidget || attr == null;
    }

    public static JSONObject config4ParameterPanel(Repository repository, boolean isWidget) throws JSONException {

        ReportSession sessionInfor = (ReportSession) RepositoryHelper.getSessionIDInfor(repository);

        ReportParameterAttr attr = sessionInfor.getWorkBookDefine() == null ? null : sessionInfor.getWorkBookDefine().getReportParameterAttr();

        if (isNeedPara(isWidget, attr)) {
            return new JSONObject();
        }

        ParameterUI para = attr.getParameterUI();

        if (isSupportPara(attr, para)) {
            return new JSONObject();
        }

        JSONObject config = new JSONObject();
        config.put("showType", attr.getWindowPosition());
        config.put("alignLocation", attr.getAlign());
        // The window title is sent only when the window position is 0.
        if (attr.getWindowPosition() == 0) {
            config.put("paramWindowTitle", attr.getParameterWindowTitle());
        }
        config.put("delay", attr.isDelayPlaying());
        config.put("parambg", BaseHTMLWriterUtils.jsonBackground(attr.getBackground(), repository));
        config.put("useParamsTemplate", attr.isUseParamsTemplate());
        // The parameter UI adds its own form script to the config and returns the final object.
        return para.executedFormJS(repository, config);
    }

    private static void checkRTypeServiceLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] forbidMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")) {
                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(forbidMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }

}
