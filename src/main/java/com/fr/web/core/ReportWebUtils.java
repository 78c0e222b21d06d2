/*
 * Builds the string-keyed maps that report web pages are rendered from, and lists template files
 * as a JSON tree for browsing. context4CommonPaneTpl fills the base keys. context4PolicyPaneTpl
 * adds the actor-driven keys through policyMap4Tpl, which runs dealWithLoading and then
 * dealWithToolbar, and it renders the script template from the finished map, so any key the script
 * needs must be in the map before that render. context4EditTpl adds sheet titles, parameter panel
 * config and background instead. Parameter panel and toolbar visibility come from request
 * parameters, with fallbacks to the session or the workflow handler.
 */
package com.fr.web.core;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.base.Parameter;
import com.fr.base.ParameterMapNameSpace;
import com.fr.base.TemplateUtils;
import com.fr.base.Utils;
import com.fr.base.chart.GisMapManager;
import com.fr.base.entity.AMDConstants;
import com.fr.file.filetree.FileNode;
import com.fr.file.filetree.FileNodeFilter;
import com.fr.file.filetree.IOFileNodeFilter;
import com.fr.form.ui.ToolBar;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.main.TemplateWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.report.report.Report;
import com.fr.report.stable.fun.Actor;
import com.fr.report.web.ToolBarManager;
import com.fr.report.web.button.page.First;
import com.fr.report.web.button.page.Last;
import com.fr.report.web.button.page.Next;
import com.fr.report.web.button.page.PageNavi;
import com.fr.report.web.button.page.Previous;
import com.fr.script.Calculator;
import com.fr.script.CalculatorMap;
import com.fr.stable.ArrayUtils;
import com.fr.stable.CommonUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.web.SessionProvider;
import com.fr.web.BaseHTMLWriterUtils;
import com.fr.web.RTypeService;
import com.fr.web.RepositoryHelper;
import com.fr.web.ResourceHelper;
import com.fr.web.utils.WebUtils;
import com.fr.write.WorkflowHandlerFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ReportWebUtils {
    /**
     * Accepts nodes ending in .cpt; FRM_FILTER below accepts .frm or .form. needToAddNode consults
     * each one only when the filter text asks for that kind.
     */
    private final static FileNodeFilter CPT_FILTER;
    private final static FileNodeFilter FRM_FILTER;

    static {
        // The license check runs before the filters are built, so if it throws, class
        // initialisation fails and neither filter is ever set.
        checkLicense();
        CPT_FILTER = new IOFileNodeFilter(new String[]{".cpt"});
        FRM_FILTER = new IOFileNodeFilter(new String[]{".frm",".form"});
    }

    private ReportWebUtils() {
        //do nothing
    }

    /**
     * Passing a null actor makes context4PolicyPaneTpl use the session's own actor.
     */
    public static Map<String, Object> context4PageTpl(HttpServletRequest req, ReportSession reportSession) {
        return context4PolicyPaneTpl(req, reportSession, null);
    }
    /**
     * Adds a JSON list of sheet titles, the parameter panel config and the browser background to
     * the base keys. For two reports named A and B, "sheets" becomes
     * [{"title":"A"},{"title":"B"}]; if building the list fails, the error is logged and "sheets"
     * is left out.
     */
    public static Map<String, Object> context4EditTpl(HttpServletRequest req, ReportSessionIDInfor sessionIDInfor) {
    	Map<String, Object> context = context4CommonPaneTpl(req, sessionIDInfor);
    	ReportRepositoryDeal deal = new ReportRepositoryDeal(req, sessionIDInfor, 96);	
	    try {
	        int reportCount = sessionIDInfor.getReportCount();
	        JSONArray jsonArray = new JSONArray();
	        for (int i = 0; i < reportCount; i ++) {
	        	jsonArray.put(new JSONObject().put("title", sessionIDInfor.getReportName(i)));
	        }
	        context.put("sheets", jsonArray);
	    } catch (Exception e1) {
	        FineLoggerFactory.getLogger().error(e1.getMessage(), e1);
	    }
	    try {
            // A JSONException here is logged and leaves "param" out of the map, and the background
            // is still added.
            context.put("param", RTypeService.config4ParameterPanel(deal, isShowParameterPanel(deal)));
        } catch (JSONException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
	    context.put("browserbg", BaseHTMLWriterUtils.jsonBackground(ReportUtils.getBrowserBackgroundFromWorkBook(sessionIDInfor.getContextBook()), deal));
    	return context;
    }
    /**
     * A null session yields an empty map with none of the keys below.
     */
    public static Map<String, Object> context4CommonPaneTpl(HttpServletRequest req, ReportSession reportSession) {
        Map<String, Object> context = new HashMap<String, Object>();

        if (reportSession == null) {
            return context;
        }

        context.put("charset", ConfigManager.getProviderInstance().getServerCharset());
        context.put("sessionID", reportSession.getSessionID());
        // The web title goes through the script-replacing XSS filter before it reaches the page.
        context.put("reportlet_title", CommonUtils.replaceScript4Xss(reportSession.getWebTitle()));
        
        // Width and height are doubles turned into strings, so a workbook with no reports gives
        // "0.0" for both.
        context.put("reportlet_paperwidth", getReportWidthPixI(reportSession) + "");
        context.put("reportlet_paperheight", getReportHeightPixI(reportSession) + "");

        Calculator calculator = Calculator.createCalculator();
        // The namespace is created over the context map after the base keys are put, so those keys
        // are in place when the CSS and JS links are computed below.
        calculator.pushNameSpace(ParameterMapNameSpace.create(context));

        context.put("csslink", WebUtils.getCSSLinks(calculator, reportSession.getContextBook()));
        context.put("jslink", WebUtils.getJSLinks(calculator, reportSession.getContextBook(), true));
        context.put("jsVersion", ResourceHelper.getJsVersion());
        context.put("cssVersion", ResourceHelper.getCssVersion());
        
        context.put("Baidu", GisMapManager.getInstance().getBaiduSource());
        context.put("Google", GisMapManager.getInstance().getGoogleSource());

        return context;
    }
    
    /**
     * Only the first report's paper size is measured, at 96 dpi; a workbook with no reports gives
     * 0.
     */
    private static double getReportHeightPixI(ReportSession reportSession){
    	if (reportSession.getContextBook().getReportCount() == 0){
    		return 0d;
    	}
    	return reportSession.getContextBook().getReport(0).getReportSettings().getPaperSetting().getPaperSize().getHeight().toPixI(96);
    }
    
    private static double getReportWidthPixI(ReportSession reportSession){
    	if (reportSession.getContextBook().getReportCount() == 0){
    		return 0d;
    	}
    	return reportSession.getContextBook().getReport(0).getReportSettings().getPaperSetting().getPaperSize().getWidth().toPixI(96);
    }

    public static Map<String, Object> context4PolicyPaneTpl(HttpServletRequest req, ReportSession reportSession, Actor actor) {
        return context4PolicyPaneTpl(req, reportSession, actor, null);
    }
    
    /**
     * Starts from the common keys, adds the policy keys, then specContext, whose entries replace
     * any policy entries with the same key. Only IOException is caught here, so a failed render
     * leaves "script" unset, while a session that is not a TemplateSessionIDInfo fails the cast
     * with an uncaught ClassCastException.
     */
    public static Map<String, Object> context4PolicyPaneTpl(HttpServletRequest req, ReportSession reportSession, Actor actor, Map<String,Object> specContext) {
        Map<String, Object> context = context4CommonPaneTpl(req, reportSession);

        Calculator calculator = Calculator.createCalculator();
        // The calculator carries the workbook under Report.KEY for the session info and toolbar
        // config built later in policyMap4Tpl.
        calculator.setAttribute(Report.KEY, reportSession.getContextBook());

        if (actor == null) {
            actor = reportSession.getActor();
        }

        try {
        	ReportRepositoryDeal deal = new ReportRepositoryDeal(req, (TemplateSessionIDInfo)reportSession, 96);
            context.putAll(policyMap4Tpl(deal, actor, calculator, req));
            if (specContext != null) {
                context.putAll(specContext);
            }
            // The toolbar decision is made again here so that the script template matches whether
            // toolbar_conf was produced.
            if (isNeedToolbar(deal)) {
                context.put("script", TemplateUtils.renderTemplate("/com/fr/web/core/tpl/tpl_script.js", context));
            } else {
                context.put("script", TemplateUtils.renderTemplate("/com/fr/web/core/tpl/tpl_script_without_toolbar.js", context));
            }
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        return context;
    }

    /**
     * Chooses the AMD page when AMD support is on, and the plain page otherwise.
     */
    public static String getPagePath() {
        return AMDConstants.isSupportAMD() ? "/com/fr/web/core/page_amd.html" : "/com/fr/web/core/page.html";
    }
    
    /**
     * The toolbar is shown unless __showtoolbar__ equals "false" in any case, and even then a
     * workflow request keeps it. For example, "FALSE" on a non-workflow request hides it, and an
     * absent parameter shows it.
     */
    private static boolean isNeedToolbar(Repository repository) {
    	return "false".equalsIgnoreCase(repository.getHTTPRequestParameter("__showtoolbar__")) ? isWorkflow(repository.getHttpServletRequest()) : true;
    }
    
    /**
     * "__cutpage__" is always set from the session parameter, and with a null actor it is the only
     * key returned. Debug mode depends only on whether __isdebug__ is present, not on its value.
     */
    public static Map<String, Object> policyMap4Tpl(Repository repository, Actor actor, Calculator calculator, HttpServletRequest req) {
        Map<String, Object> context = new HashMap<String, Object>();
        TemplateSessionIDInfo sessionIDInfo = RepositoryHelper.getSessionIDInfor(repository);
        boolean isDebug = sessionIDInfo.getParameterValue("__isdebug__") != null;
        context.put("__cutpage__", Utils.objectToString(sessionIDInfo.getParameterValue("__cutpage__")));

        if (actor == null) {
            return context;
        }

        JSONObject panelConfig = null;
        try {
            // If panelConfig itself throws, panel_config becomes the empty string; if only adding
            // the type throws, the config is kept without a type.
            panelConfig = actor.panelConfig(repository);
            panelConfig.put("type", actor.panelType());
        } catch (JSONException e) {
            FineLoggerFactory.getLogger().error(e.getMessage());
        }

        String filterParaName = null;

        context.put("panel_config", panelConfig == null ? "" : panelConfig.toString());
        // Stored as the string "true" or "false".
        context.put("__pi__", String.valueOf(isShowParameterPanel(repository)));

        dealWithLoading(repository, actor, calculator, req, context, isDebug);

        return context;
    }

    /**
     * Writes the loading markup into a buffer, then lets the actor add session info, then adds the
     * toolbar config. RuntimeExceptions propagate, while checked exceptions are logged and
     * "loading" keeps whatever was written before the failure.
     */
    private static void dealWithLoading(Repository repository, Actor actor, Calculator calculator, HttpServletRequest req, Map<String, Object> context, boolean isDebug) {
        StringWriter loadingWriter = new StringWriter();
        try {
            RTypeService.dealWithLoading(repository, new PrintWriter(loadingWriter), actor, isShowParameterPanel(repository));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        context.put("loading", loadingWriter.getBuffer().toString());

        actor.dealWithSessionInfo(repository, req, calculator, context, isDebug);
        dealWithToolbar(repository, actor, req, calculator, context, isDebug);
    }

    private static void dealWithToolbar(Repository repository, Actor actor, HttpServletRequest req, Calculator calculator, Map<String, Object> context, boolean isDebug) {
    	if (isNeedToolbar(repository)) {
	        ToolBarManager[] toolBarManagers = makeToolbarManager(repository, actor, req);
	        JSONArray toolbarConfig = new JSONArray();
	        // A null manager array gives an empty toolbar_conf of "[]".
	        for (int i = 0; toolBarManagers != null && i < toolBarManagers.length; i++) {
	            toolbarConfig.put(toolBarManagers[i].toJSONConfig(repository, calculator));
	        }
	        context.put("toolbar_conf", toolbarConfig.toString());
    	}
    }

    /**
     * For write-by-page output, the first manager is cloned and the clone, with paging buttons
     * added, replaces it in the returned array. Any exception, including a null or failing clone,
     * is swallowed and the array comes back as the actor returned it.
     */
    private static ToolBarManager[] makeToolbarManager(Repository repository, Actor actor, HttpServletRequest req) {
        ToolBarManager[] toolBarManagers = actor.toolbarManagers(repository);
        try {
            if (!isWriteByPage(repository, actor, req) || toolBarManagers.length == 0) {
                return toolBarManagers;
            }
            ToolBarManager first = (ToolBarManager) toolBarManagers[0].clone();
            modifyWriteByPageToolbar(first);
            toolBarManagers[0] = first;
        } catch (Exception e) {
            // fall back to the unmodified toolbar managers
        }
        return toolBarManagers;
    }

    private static boolean isWorkflow(HttpServletRequest request) {
        return WorkflowHandlerFactory.getHandler().isWorkflow(request);
    }


    /**
     * Reads __cutpage__ from the request, or failing that from the report parameter map under the
     * upper-case key "__CUTPAGE__". It returns true only when the value's string is "v" and either
     * op is "write" or the actor's panel type is "write". For example, op=write with __cutpage__=v
     * gives true, while __cutpage__=v with op=page and a page actor gives false.
     */
    private static boolean isWriteByPage(Repository repository, Actor actor, HttpServletRequest req) {
        Object value = WebUtils.getHTTPRequestParameter(req, "__cutpage__");
        if (value == null) {
            value = repository.getReportParameterMap().get("__cutpage__".toUpperCase());
        }
        if (value == null) {
            return false;
        }
        return (ComparatorUtils.equals(
                        WebUtils.getHTTPRequestParameter(req, "op"),
                        "write") ||
                ComparatorUtils.equals(actor.panelType(), "write")) && ComparatorUtils.equals(Utils.objectToString(value), "v");
    }

    /**
     * Adds the five paging widgets through addWidgetAhead in the order Last, Next, PageNavi,
     * Previous, First.
     */
    private static void modifyWriteByPageToolbar(ToolBarManager cTbm) {
        ToolBar toolBar = cTbm.getToolBar();
        toolBar.addWidgetAhead(new Last());
        toolBar.addWidgetAhead(new Next());
        toolBar.addWidgetAhead(new PageNavi());
        toolBar.addWidgetAhead(new Previous());
        toolBar.addWidgetAhead(new First());
    }

    /**
     * Workbook parameters give the base map, and entries in paraMap are put afterwards, so they
     * replace parameters with the same names. A null workbook or one with no parameters starts
     * from an empty map. A null paraMap returns only the workbook parameters.
     */
    public static Map<String, Object> dealWithReportParameters(TemplateWorkBook workbook, Map<String, Object> paraMap) {
        Parameter[] paras = workbook == null ? null : workbook.getParameters();

        CalculatorMap parameterMap;
        if (paraMap == null) {
            if (paras == null || paras.length == 0) {
                parameterMap = CalculatorMap.createEmptyMap();
            } else {
                parameterMap = CalculatorMap.create(paras);
            }
        } else {
            if (paras == null || paras.length == 0) {
                parameterMap = CalculatorMap.createEmptyMap();
            } else {
                parameterMap = CalculatorMap.create(paras);
            }
            parameterMap.putAll(paraMap);
        }
        return parameterMap;
    }

    /**
     * The request's __pi__ wins, then the session's stored value. Only the exact string "false"
     * hides the panel, so "FALSE" or an absent value anywhere shows it, unlike the
     * case-insensitive toolbar check.
     */
    public static boolean isShowParameterPanel(Repository repository) {
        String showParaPaneStr = WebUtils.getHTTPRequestParameter(repository.getHttpServletRequest(), "__pi__");
        if (showParaPaneStr == null) {
            SessionProvider sessionIDInfo = SessionPoolManager.getSessionIDInfor(repository.getSessionID(), SessionProvider.class);
            if (sessionIDInfo != null) {
                //使用Session记录的参数面板信息。
                showParaPaneStr = GeneralUtils.objectToString(sessionIDInfo.getParameterValue("__pi__"));
            }
        }
        return !"false".equals(showParaPaneStr);
    }

    /**
     * The filter is checked by substring, so "cpt,frm" accepts both kinds and "" accepts only
     * directories, which are always kept. The result lists directories first, then files, each
     * group sorted by lower-cased name.
     */
    public static FileNode[] filterAndSortFile(FileNode[] files, String filter) {
        List<FileNode> result = new ArrayList<FileNode>();
        boolean acceptcpt = filter.indexOf("cpt") > -1;
        boolean acceptfrm = filter.indexOf("frm") > -1;

        for (int i = 0; i < files.length; i++) {
            if (needToAddNode(acceptcpt, acceptfrm, files, i)) {
                result.add(files[i]);
            }
        }
        FileNode[] fileArray = new FileNode[result.size()];
        Iterator<FileNode> it = result.iterator();
        int index = 0;
        while (it.hasNext()) {
            fileArray[index] = it.next();
            index++;
        }

        Arrays.sort(fileArray, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // Returning -1 for non-FileNode arguments puts them before the other; the array
                // built above holds only FileNodes.
                if (!(o1 instanceof FileNode) || !(o2 instanceof FileNode)) {
                    return -1;
                }
                FileNode fn1 = (FileNode) o1;
                FileNode fn2 = (FileNode) o2;

                int result = -110;

                if (fn1.isDirectory()) {
                    if (fn2.isDirectory()) {
                        result = fn1.getName().toLowerCase().compareTo(fn2.getName().toLowerCase());
                    } else {
                        result = -1;
                    }
                } else {
                    if (fn2.isDirectory()) {
                        result = 1;
                    } else {
                        result = fn1.getName().toLowerCase().compareTo(fn2.getName().toLowerCase());
                    }
                }
                return result;
            }
        });
        return fileArray;
    }
    
    private static boolean needToAddNode(boolean acceptcpt, boolean acceptfrm, FileNode[] files, int i) {
            return files[i].isDirectory() ||
                   (acceptcpt && CPT_FILTER.accept(files[i])) || (acceptfrm && FRM_FILTER.accept(files[i]));
    }

    /**
     * Delegates unchanged to getReportletsOfCurrentEnv.
     */
    public static JSONArray getAllReportletsOfCurrentEnv(String path, IdGenerator idG, String filterText) {
        return getReportletsOfCurrentEnv(path, idG, filterText);
    }

    /**
     * A failure to list the path is logged and treated like an empty directory, giving an empty
     * array.
     */
    public static JSONArray getReportletsOfCurrentEnv(String path, IdGenerator idG, String filterText) {
        JSONArray cTopLevelNodes = new JSONArray();
        FileNode[] files = null;
        try {
            files = FRContext.getFileNodes().list(path);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        if (files == null || files.length == 0) {
            return cTopLevelNodes;
        }

        return getReportletsOfCurrentEnv(files, idG, filterText);
    }

    public static JSONArray getReportletsOfCurrentEnv(FileNode[] files, IdGenerator idG, String filterText) {
        JSONArray cTopLevelNodes = new JSONArray();

        files = filterAndSortFile(files, filterText);

        for (int i = 0; i < files.length; i++) {
            FileNode curFile = files[i];
            // Removes the "reportlets" prefix plus one separator character, so
            // "reportlets/sales/a.cpt" becomes "sales/a.cpt". This requires every env path to
            // start that way.
            String nodePath = curFile.getEnvPath().substring("reportlets".length() + 1);

            JSONObject cNode = new JSONObject();
            // The node is added before it is filled; because the array holds a reference to it,
            // the puts below still show up in the result.
            cTopLevelNodes.put(cNode);

            // Ids are drawn in visiting order. Children are built while their parent is being
            // built, so numbering runs depth-first through the tree.
            cNode.put("id", idG.generateId());
            cNode.put("text", curFile.getName());
            cNode.put("value", curFile.getName());
            cNode.put("path", nodePath);
            cNode.put("complete", true);
            cNode.put("isexpand", false);
            cNode.put("page", 1);
            cNode.put("write", 1);
            cNode.put("design", 1);

            if (curFile.isDirectory()) {
                cNode.put("hasChildren", true);
                // Recursion uses the directory's full env path, the same filter text and the same
                // id generator, so ids keep drawing from one generator across all levels.
                cNode.put("ChildNodes", getReportletsOfCurrentEnv(curFile.getEnvPath(), idG, filterText));
            }
        }
        return cTopLevelNodes;
    }
    
    /**
     * Same rule as the static check run when this class initialises: any public non-native is, get
     * or max method, or any of the five listed names other than getJSONObject, fails it.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();

        String[] unSerializableFieldNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String name = method.getName();
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(unSerializableFieldNames, name)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
