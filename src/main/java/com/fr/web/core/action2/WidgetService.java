/*
 * Serves the "widget" op by reading the cmd parameter and dispatching it to one of three receivers
 * through WebActionsDispatcher. A missing or empty cmd falls back to "getdata". Class loading runs
 * the license check first.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.impl.NoOPService;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Widget服务，按cmd参数分发到对应的命令
 */
public class WidgetService extends NoOPService {

	static{
		verifyLicense();
	}

	/**
	 * The candidates that dispatchForActionCMD receives with the resolved command string.
	 */
	private RequestCMDReceiver[] receivers = new RequestCMDReceiver[] {
			new ReportDataReceiver(), 
			new UndeleteWidgetDataAction(),
			new ViewValueCMD() 
	};

	public String actionOP() {
		return "widget";
	}

	public void process(HttpServletRequest req, HttpServletResponse res,
			String sessionID) throws Exception {

		String CMDString = null;

		CMDString = WebUtils.getHTTPRequestParameter(req, "cmd");

		// A missing or empty cmd parameter is treated as "getdata".
		if (StringUtils.isEmpty(CMDString)) {
			CMDString = "getdata";
		}

		WebActionsDispatcher.dealForActionCMD(req, res, sessionID, this.receivers, CMDString);
	}
	
	// 许可证对象的取值方法必须为native，否则视为非法
	private static void verifyLicense() {
		License license= FRCoreContext.getLicense();
		
		if(license == null){
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		
		// As in the other services, every public is-, get- or max-prefixed or listed method must
		// be native, except getJSONObject.
		Method[] methods = license.getClass().getMethods();
		
		String[] exceptionList = new String[]{
			"signature","deadline",
			"companyName","projectName",
			"templateEncryptionKey"
		};
		
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			String methodName = method.getName();
			
			if (methodName.equals("getJSONObject")){
				continue;
			}
			
			if((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(exceptionList, methodName))
					&& !Modifier.isNative(method.getModifiers())){
				throw new RuntimeException("Illegal license object "
						+ license.getClass().getName() + ".");
			}
		}
	}

}
