/*
 * Handles evaluate_formula by evaluating the expression request parameter with a fresh Calculator
 * and writing a JSON object back. When a session id is given, the template session's table data
 * and session namespace are made visible, and the user name is taken from its web context. Request
 * parameters are pushed as a namespace in every case, and the restrict-script flag is set for the
 * evaluation. Evaluation errors leave the JSON empty. Forbidden formulas are logged and reported
 * in the JSON, except for mobile devices, where the exception propagates.
 */
package com.fr.web.core.action2;

import com.fr.base.FormulaForbiddenException;
import com.fr.base.ParameterMapNameSpace;
import com.fr.data.NetworkHelper;
import com.fr.data.TableDataSource;
import com.fr.decision.webservice.utils.WebServiceUtils;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.security.WebSecurityConfig;
import com.fr.security.function.RestrictScriptKey;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.UtilEvalError;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.session.SessionIDInfo;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EvaluateFormulaAction extends ActionNoSessionCMD {

	static {
		checkLicense();
	}
	
	@Override
	public String getCMD() {
		return "evaluate_formula";
	}

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
		String expression = WebUtils.getHTTPRequestParameter(req, "expression");
				
		Object v = null;
		Calculator c = Calculator.createCalculator();
		JSONObject result = new JSONObject();
		// Stays "undefined" without a session or web context, so the log line then reads
		// undefined@ followed by the address.
		String userName = "undefined";
		
		try {
			if (StringUtils.isNotEmpty(sessionID)) {
				TemplateSessionIDInfo tsii = (TemplateSessionIDInfo) SessionPoolManager.getSessionIDInfor(sessionID, TemplateSessionIDInfo.class);
				c.setAttribute(TableDataSource.KEY, tsii.getTableDataSource());
				// The session namespace is pushed before the request-parameter namespace below.
				c.pushNameSpace(SessionIDInfo.asNameSpace(sessionID));
				if (tsii.getWebContext() != null) {
					userName = tsii.getWebContext().getUserName();
				}
			}
			
			c.pushNameSpace(ParameterMapNameSpace.create(WebUtils.parameters4SessionIDInforContainMPCache(req)));
			// Removed in the finally block, so the flag is cleared whether evaluation returns or
			// throws.
			c.setAttribute(RestrictScriptKey.KEY, true);
			v = c.evalValue(expression);
			 
			result.put("result", v);
		} catch (UtilEvalError e) {

		} catch (FormulaForbiddenException e) {
			// On mobile the exception is rethrown instead of answered with JSON, and the finally
			// block still clears the flag.
			if (NetworkHelper.getDevice(req).isMobile()) {
				throw e;
			}
	    	String address = WebServiceUtils.getIpInfoFromRequest(req);
			// With a non-empty user name the logged source becomes userName@address; otherwise the
			// address alone.
			address = StringUtils.isNotEmpty(userName) ? userName + "@" + address : address;
			FineLoggerFactory.getLogger().error(address + " is try to invoke restricted formula", e);

			// The message is returned in place of a value, and the error key is added only when
			// the remote evaluation limit setting is on.
			result.put("result", e.getMessage());
			if (WebSecurityConfig.getInstance().isRemoteEvaluateLimitEnabled()) {
				result.put("error", "Fine-Engine_Remote_Evaluate_Limit_Tip");
			}
		} finally {
			c.removeAttribute(RestrictScriptKey.KEY);
		}

		// Reached after success, after a UtilEvalError (empty object) and after a forbidden
		// formula on non-mobile devices; other exceptions skip it.
		WebUtils.printAsJSON(res, result);
	}

	
	/**
	 * Throws if FRCoreContext has no license, or if the license class has a public non-native
	 * method whose name begins with is, get or max or matches names. getJSONObject is excluded.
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
					&& !Modifier.isNative(method.getModifiers()))
				throw new RuntimeException(
						"Illegal license object "
								+ license.getClass().getName()
								+ ".");
		}
	}
	
}
