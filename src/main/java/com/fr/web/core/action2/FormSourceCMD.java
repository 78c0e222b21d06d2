/*
 * Answers the "form_getsource" command with JSON for one widget or chart of a form held in an
 * existing template session. actionCMD finds the session, binds it to the current thread and
 * merges request parameters into it. buildJSONResult then builds a calculator seeded with widget
 * defaults and request parameters, and optionally starts parallel data source loading. It passes
 * on to buildWidgetData or buildChartConfig, depending on which request parameter is set. The JSON
 * is printed and the writer closed. The static block runs checkLicense at class load.
 */
package com.fr.web.core.action2;

import com.fr.base.ParameterMapNameSpace;
import com.fr.base.TableDataNameSpace;
import com.fr.data.NetworkHelper;
import com.fr.data.TableDataSource;
import com.fr.form.main.Form;
import com.fr.form.main.FormConfig;
import com.fr.form.ui.BaseChartEditor;
import com.fr.form.ui.Widget;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.plugin.ExtraClassManager;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.DataSourcePoolProcessor;
import com.fr.web.RepositoryDeal;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.core.WidgetSessionIDInfor;
import com.fr.web.session.SessionIDInfo;
import com.fr.web.session.SessionLocalManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FormSourceCMD extends ActionNoSessionCMD {

    /**
     * Fallback chart size, used when __chartsize__ is absent or cannot be read.
     */
    private final static int defaultChartWidth = 100;

    private final static int defaultChartHeight = 100;

    static {
        checkLicense();
    }

    /**
     * 加载Form控件数据的命令.
     */
    public String getCMD() {
        return "form_getsource";
    }

    /**
     * 该方法最终写入控件JS结构信息的cmd
     *
     * @param req         请求
     * @param res         响应
     * @param sessionIDInfo      会话ID
     * @throws Exception    各种异常
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res,
                          String sessionIDInfo) throws Exception {
    	// An unknown session ID is reported through the error handler, and no JSON is written.
    	TemplateSessionIDInfo se = (TemplateSessionIDInfo) SessionPoolManager.getSessionIDInfor(
    		sessionIDInfo, TemplateSessionIDInfo.class);
		if (se == null) {
			ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \""
				+ sessionIDInfo + "\" not exist.");
			return;
		}
        // Binds the session to the current thread before parameters are applied and the form is
        // evaluated.
        SessionLocalManager.setSession(se);
        Map parasMap = WebUtils.parameters4SessionIDInfor(req);
        if (se instanceof FormSessionIDInfor) {
            // Removing __widgetname__ here only keeps it out of the parameters stored on the
            // session. buildJSONResult still reads it from the request itself.
            parasMap.remove("__widgetname__"); // 控件名称只在图表和更新数据时使用。
        }
        se.applySessionIDInfoParameter(parasMap);
        
    	JSONObject result = buildJSONResult(req, se, sessionIDInfo);
    	
    	PrintWriter writer = WebUtils.createPrintWriter(res);
    	writer.print(result);
		writer.flush();
		writer.close();
    }

    /**
     * 生成JSONObject的结果.
     * @param req         请求
     * @param se          会话ID信息
     * @param sessionIDInfo      会话ID
     * @return            JSONObject结果
     */
    private JSONObject buildJSONResult(HttpServletRequest req,
                                       TemplateSessionIDInfo se,
                                       String sessionIDInfo) {
        //获取Form控件
        Form form = (Form)((WidgetSessionIDInfor)se).getForm();
        //创建计算器
        Calculator calculator = createFormCalculator(req, se, form);
        
    	//打开数据源并行加载
        DataSourcePoolProcessor dataSourcePoolLoader = (DataSourcePoolProcessor) ExtraClassManager.getInstance().getSingle("DataSourcePoolProcessor");
        // When no DataSourcePoolProcessor is registered, the parallel load step is skipped.
        if (dataSourcePoolLoader != null) {
        	dataSourcePoolLoader.parallelLoad(calculator, false);
        }

        //获取图表和按钮.
        String widgetName = WebUtils.getHTTPRequestParameter(req, "__widgetname__");
        String chartSrcName = WebUtils.getHTTPRequestParameter(req, "__chartsourcename__");

        // __widgetname__ takes precedence: when both parameters are set, only the widget branch
        // runs. When neither is set, the reply is an empty JSON object.
        if (StringUtils.isNotEmpty(widgetName)){
            return buildWidgetData(req, form, widgetName, calculator);
        		
    	} else if (StringUtils.isNotEmpty(chartSrcName)){
    	    // Only the chart branch gets the session namespace, and it is pushed after the
    	    // parameter and table data namespaces.
    	    calculator.pushNameSpace(SessionIDInfo.asNameSpace(sessionIDInfo));
    		return buildChartConfig(form, chartSrcName, req, se, calculator);
    		
		}

        return new JSONObject();
    }

    /**
     * 创建一个模板的计算器.
     *
     * @param req   请求
     * @param se    会话ID
     * @param form  Form
     * @return 返回计算器
     */
    private Calculator createFormCalculator(HttpServletRequest req,
                                            TemplateSessionIDInfo se, Form form) {
        Calculator calculator = Calculator.createCalculator();
        //控件的数据给出的是控件默认值
        RepositoryDeal arg = new RepositoryDeal(req, se, 96);
        // Widget default values are collected first and request parameters are copied over them.
        // For a key present in both maps, the request value wins.
        Map paraMap = form.getWidgetDefaultValueMap(new HashMap(), arg);
        //加入浏览器端传来的参数
        Map sessionidMap = WebUtils.parameters4SessionIDInfor(req);
        paraMap.putAll(sessionidMap);

        // The parameter namespace is pushed before the table data namespace. The session's table
        // data source is stored on the calculator under TableDataSource.KEY.
        calculator.pushNameSpace(ParameterMapNameSpace.create(paraMap));
        calculator.pushNameSpace(TableDataNameSpace.getInstance());
        calculator.setAttribute(TableDataSource.KEY, se.getTableDataSource());

        return calculator;
    }

    /**
     * 获取图表的config
     */
    private JSONObject buildChartConfig(Form form, String chartSrcName, HttpServletRequest req,
    		TemplateSessionIDInfo se, Calculator calculator) {
        Widget chartSrc = form.getWidgetByName(chartSrcName);
        int chartWidth = defaultChartWidth;
        int chartHeight = defaultChartHeight;

        // __chartsize__ is parsed as JSON such as {"width":300,"height":200}, giving 300 by 200.
        // Any failure is ignored: absent or malformed input keeps 100 by 100. If width is read and
        // the height lookup then throws, the size ends up 300 by 100.
        try {
            JSONObject chartSize = new JSONObject(WebUtils.getHTTPRequestParameter(req, "__chartsize__"));
            chartWidth = chartSize.getInt("width");
            chartHeight = chartSize.getInt("height");
        } catch (Exception ignore) {}

        RepositoryDeal arg = new RepositoryDeal(req, se, 96);
        // The named widget must be a BaseChartEditor, or the cast throws.
        return ((BaseChartEditor)chartSrc).createJSONConfig2Show(chartWidth, chartHeight, arg, calculator);
    }

    /**
     * 获取图表或者是按钮等控件的config或者是desc
     */
    private JSONObject buildWidgetData(HttpServletRequest req, Form form, String json, Calculator calculator) {
        // When __isContent__ is true, the __widgetname__ value is used as a single widget name.
        // Otherwise the same string must parse as a JSON array.
        return NetworkHelper.getHTTPRequestBoolParameter(req, "__isContent__")
            ? FormConfig.getInstance().dealWithWidgetData(req, form.getWidgetByName(json), calculator)
            : FormConfig.getInstance().dealWithWidgetData(req, form, new JSONArray(json), calculator);
    }
    
    private static void checkLicense() {
        // Every public license method named with an "is", "get" or "max" prefix, or exactly one of
        // the listed names, must be native; getJSONObject is exempt. The first non-native match
        // throws, and the static block turns that into a failed class initialization.
        com.fr.regist.License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] ms = license.getClass().getMethods();
        String[] exceptions = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String name = m.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name))) {
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
