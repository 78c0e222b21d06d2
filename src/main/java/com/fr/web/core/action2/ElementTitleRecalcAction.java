/*
 * Handles the recalculate_element_title command. It looks up a form session by ID and finds the
 * named widget in the form being shown. It then builds a calculator that holds the request
 * parameters and, when a session exists, that session's table data source. The form configuration
 * turns the widget and calculator into a JSON object, which is printed to the response; with no
 * session or no matching widget an empty object is printed. A license check runs first, when the
 * class loads.
 */
package com.fr.web.core.action2;

import com.fr.base.ParameterMapNameSpace;
import com.fr.data.TableDataSource;
import com.fr.form.main.FormConfig;
import com.fr.form.ui.Widget;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ElementTitleRecalcAction extends ActionNoSessionCMD {

	static{
		// Runs once at class load; a RuntimeException thrown here fails class initialization, so
		// the action cannot be created at all.
		checkLicense();
	}

	public String getCMD() {
		return "recalculate_element_title";
	}

	@Override
	public void actionCMD(HttpServletRequest req,
			HttpServletResponse res, String sessionID) throws Exception {
		
		FormSessionIDInfor sessionIDInfor = (FormSessionIDInfor) SessionPoolManager
				.getSessionIDInfor(sessionID, FormSessionIDInfor.class);
		
		String widgetName = WebUtils.getHTTPRequestParameter(req, "widgetName");

		// The null check keeps an expired or unknown session from failing the request: the widget
		// stays null and the reply is just an empty JSON object.
		Widget widget = sessionIDInfor == null ? null : sessionIDInfor.getForm2Show().getWidgetByName(widgetName);

		Calculator c = Calculator.createCalculator();
		// Request parameters are pushed as a name space so formulas evaluated for the widget can
		// resolve them by name.
		c.pushNameSpace(ParameterMapNameSpace.create(WebUtils.parameters4SessionIDInfor(req)));

		if (sessionIDInfor != null) {
			// Without a session the calculator gets no table data source attribute.
			c.setAttribute(TableDataSource.KEY, sessionIDInfor.getTableDataSource());
		}
		JSONObject resultJo = new JSONObject();
		if (widget != null) {
			resultJo = FormConfig.getInstance().dealWithWidgetData(req, widget,
					c);
		}
		
        PrintWriter out = WebUtils.createPrintWriter(res);
        out.print(resultJo);
        out.flush();
        out.close();
	}
	
	/**
	 * Throws when there is no license, or when any public method of the license class, inherited
	 * ones included, starts with is, get or max or is one of the five listed names and is not
	 * native; getJSONObject is exempt. For example a plain Java getDeadline throws, while Object's
	 * native getClass passes.
	 */
	private static void checkLicense(){
		License l = FRCoreContext.getLicense();
		if(l == null){ throw new RuntimeException("No TrialLicense or AuthorizedLicense."); }
		Method[] methods = l.getClass().getMethods();
		String[] licMethodNames = new String[]{"signature","deadline","companyName","projectName","templateEncryptionKey"};
		for(Method method : methods){
			String mName = method.getName();
			if(!mName.equals("getJSONObject") && (mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(licMethodNames,mName))
													&& !Modifier.isNative(method.getModifiers())){
				throw new RuntimeException("Illegal license object "+ l.getClass().getName() +".");
			}
		}
	}
}
