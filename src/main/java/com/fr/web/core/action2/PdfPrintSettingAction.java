/*
 * Answers "pdf_print_setting" by writing the popup flag from the configuration provider as plain
 * text, without needing a report session. Loading the class first runs the same static license
 * check as the other actions.
 */
package com.fr.web.core.action2;

import com.fr.base.ConfigManager;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 是否弹出 "PDF打印设置" 窗口 SettingAction
 */
public class PdfPrintSettingAction extends ActionNoSessionCMD {
	
	/**
	 * 返回执行的命名
	 * @return	返回执行的命名
	 */
	@Override
	public String getCMD() {
		return "pdf_print_setting";
	}

	/**
	 * 执行传入Request请求的命令
	 * @param req			请求
	 * @param res  		响应
	 * @throws Exception	命令异常
	 */
    @Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        PrintWriter pw = WebUtils.createPrintWriter(res);
        // Concatenating "" turns the boolean into text, so the client receives exactly "true" or
        // "false".
        pw.write(ConfigManager.getProviderInstance().isPopupPdfPrintSetting() + "");
        pw.flush();
        pw.close();
    }

    static {
        // The license check runs at class load; if it fails, this action cannot be loaded.
        checkLicense();
    }

    /**
     * Throws unless a license is loaded and each public license method named is*, get* or max*, or
     * listed in invMet, is native. getJSONObject is skipped.
     */
    private static void checkLicense() {
        License lic = FRCoreContext.getLicense();
        if (lic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methdos = lic.getClass().getMethods();
        String[] invMet = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methdos) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (!methodName.startsWith("is") && !methodName.startsWith("get")
                    && !methodName.startsWith("max") && !ArrayUtils.contains(invMet, methodName)) {
                continue;
            }
            if (!Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + lic.getClass().getName() + ".");
            }
        }
    }
}
