/*
 * Handles fit_config for form sessions. It executes the form with fit-mode parameters read from
 * the request and writes the resulting content configuration as JSON. Work runs while holding the
 * session object's monitor, so concurrent requests on one session are serialized. After execution,
 * the chart font scales of the executed form are copied by widget name onto the session's
 * displayed form. A missing session produces an error response instead of JSON.
 */
package com.fr.web.core.action2;

import com.fr.form.main.Form;
import com.fr.form.main.WidgetGatherAdapter;
import com.fr.form.ui.BaseChartEditor;
import com.fr.form.ui.Widget;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.script.CalculatorMap;
import com.fr.stable.ArrayUtils;
import com.fr.web.RepositoryDeal;
import com.fr.web.controller.FormAdaptiveInfoManager;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 表单执行结果的获取
 */
public class FitConfigAction extends ActionNoSessionCMD {

    /*
     * LICENSE 控制
     */
    static {
        checkLicense();
    }

    
    public String getCMD() {
        return "fit_config";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {

        FormSessionIDInfor formSessionIDInfor = (FormSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, FormSessionIDInfor.class);
        if (formSessionIDInfor == null) {
            // Example message: cmd: "fit_config", SessionID: "abc" not exist.
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        // Serializes requests that share this session object, covering execution, JSON building
        // and the font-scale copy.
        synchronized (formSessionIDInfor) {

            RepositoryDeal rBean = new RepositoryDeal(req, formSessionIDInfor, 96);
            
            // The same map feeds both the session calculator and execute, so both see __FIT__ set
            // to true plus the four request values.
            Map parameter = CalculatorMap.createEmptyMap();
            parameter.put("__FIT__", true);
            parameter.put("_SHOWPARA", WebUtils.getHTTPRequestBoolParameter(req, "_SHOWPARA"));
            parameter.put("_SHOWPARATEMPLATE", WebUtils.getHTTPRequestParameter(req, "_SHOWPARATEMPLATE"));
            parameter.put("_PAPERWIDTH", WebUtils.getHTTPRequestParameter(req, "_PAPERWIDTH"));
            parameter.put("_PAPERHEIGHT", WebUtils.getHTTPRequestParameter(req, "_PAPERHEIGHT"));
            Calculator calculator = formSessionIDInfor.createSessionCalculator(req, res, parameter);

			// The executed Form is serialized below and is also the source for the font-scale
			// copy.
			Form elementCasePackage = formSessionIDInfor.execute(rBean, parameter);

            // Uses the calculator built from the same parameter map as the execution.
            JSONObject jo = elementCasePackage.createContentJSONConfig(rBean, calculator);
            // Called after jo is built because it receives the finished config.
            FormAdaptiveInfoManager.getInstance().addAdaptiveInfoToRecord(elementCasePackage, jo);

            // 同步图表字体缩放比例
            syncChartFontScale(elementCasePackage, formSessionIDInfor.getForm2Show());

            PrintWriter pw = WebUtils.createPrintWriter(res);

            pw.print(jo);

            pw.flush();
            // The writer is closed after the single print, so this handler writes nothing else.
            pw.close();
        }
    }

	/**
	 * Visits every BaseChartEditor in copyForm, with dealWithAllCards returning true. For each
	 * one, it looks up the widget with the same name in targetForm and sets that widget's chart
	 * font scale to the copy's value. Each visited chart must have a same-named BaseChartEditor in
	 * targetForm for the cast and the calls to succeed.
	 */
	private void syncChartFontScale(final Form copyForm, final Form targetForm) {
    	Form.traversalWidget(copyForm.getContainer(), new WidgetGatherAdapter() {
			@Override
			public void dealWith(Widget widget) {
				String widgetName = widget.getWidgetName();
				Widget newWidget = targetForm.getWidgetByName(widgetName);

				// The traversal is given BaseChartEditor.class as its filter, which both casts
				// here rely on.
				double fontScale = ((BaseChartEditor)widget).getChartCollection().getFontScale();
				((BaseChartEditor)newWidget).getChartCollection().setFontScale(fontScale);
			}

			@Override
			public boolean dealWithAllCards() {
				return true;
			}

		}, BaseChartEditor.class);
	}

	
	/**
	 * Raises a RuntimeException for a missing license, or for any public non-native license method
	 * whose name has an is, get or max prefix or appears in names, apart from getJSONObject.
	 */
	private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();

        String[] names = new String[] {
            "signature",
            "deadline",
            "companyName",
            "projectName",
            "templateEncryptionKey"
        };

        for (Method method : methods) {
            String name = method.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is")
                    || name.startsWith("get")
                    || name.startsWith("max")
                    || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException(
                        "Illegal license object "
                        + license.getClass().getName()
                        + ".");
            }
        }
    }

}
