/*
 * Serves the "flash_print" operation, which needs no session ID. It first requires the
 * print/export edition feature and then routes the request by its "cmd" parameter. An empty cmd
 * goes straight to a new FsPrintCMD. Any other value is handed to WebActionsDispatcher together
 * with a fixed set of seven sub-commands. The same license check as the other actions runs once
 * when the class is initialized.
 */
package com.fr.web.core.action2;

import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.impl.NoSessionIDService;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FlashPrintAction extends NoSessionIDService {
	/**
	 * These are the candidates the dispatcher chooses from for a non-empty cmd; a new sub-command
	 * has to be added here to become reachable.
	 */
	private ActionNoSessionCMD[] actionCMDs = new ActionNoSessionCMD[] {
			new FpSettingAction(), new FlashPrintSubCMD(), new FlashPrintPageInfoAction(),
			new FlashInstallPathAction(),
			new FsPrintCMD(), new FsPngAction() , new FitPaperAction()};

	static {
		checkLicense();
	}

	public String actionOP() {
		return "flash_print";
	}

	public void process(HttpServletRequest req, HttpServletResponse res,
			String op) throws Exception {
		//如果不支持打印功能,抛出异常,并通知.
		if(!VT4FR.PrintExport.isSupport()) {
			// Checked before the cmd parameter is read, so no sub-command runs at all when the
			// edition does not support printing.
			throw new RegistEditionException(VT4FR.PrintExport, true);
		}

		String command = WebUtils.getHTTPRequestParameter(req, "cmd");
		if (StringUtils.isEmpty(command)) {
			// The empty-cmd default creates a fresh FsPrintCMD rather than reusing the instance
			// held in actionCMDs.
			new FsPrintCMD().actionCMD(req, res);
		} else {
			WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actionCMDs);
		}
	}

	/**
	 * Throws when the license is missing, or when a public method named in excepts or prefixed is,
	 * get or max (getJSONObject excepted) is not native.
	 */
	private static void checkLicense() {
		License aLicense = FRCoreContext.getLicense();
		if (aLicense == null) {
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		} else {
			// license对象的取值方法必须都是native的, 否则视为非法
			Method[] methods = aLicense.getClass().getMethods();
			String[] excepts = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
			for(Method method : methods) {
				String methodName = method.getName();
				if(!methodName.equals("getJSONObject") && (ArrayUtils.contains(excepts, methodName) || (methodName.startsWith("is") ||  methodName.startsWith("get") || methodName.startsWith("max"))) && !Modifier.isNative(method.getModifiers())) {
					throw new RuntimeException("Illegal license object " + aLicense.getClass().getName() + ".");
				}
			}
		}
	}
}
