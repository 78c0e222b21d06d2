/*
 * Answers "is_singleSheet" with the text true or false, telling whether the print preview page set
 * of a report session holds one sheet. It logs an error when the applet jar for the current
 * version is missing from the web root, but still answers. checkLicense runs in the static block
 * at class load.
 */
package com.fr.web.core.action2;

import com.fr.base.FRContext;
import com.fr.general.Inter;
import com.fr.log.FineLoggerFactory;
import com.fr.page.PageSetChainProvider;
import com.fr.page.PageSetProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ProductConstants;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 判断打印预览的报表是否只有单个sheet
 */
public class SingleSheetCheckCMD extends ActionNoSessionCMD{
     static {
        checkLicense();
    }
	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res,
			String sessionID) throws Exception {
		
		ReportSessionIDInfor se = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
		// An unknown session returns without writing anything, so this code leaves the body empty.
		if (se == null) {
			return;
		}
        // A missing jar is only logged, and the check continues.
        checkAppletJar();
        PageSetProvider provider = se.getPrintPreviewPageSet4Traversing();
        // The answer is true unless the page set is a chain with page info. In that case three
        // entries give false and exactly one gives true. A provider that is not a chain, or a
        // chain with null page info, stays true.
        boolean isSingle = true;
        if (provider instanceof PageSetChainProvider) {
            final PageSetChainProvider chainProvider = (PageSetChainProvider) provider;
            if (chainProvider.getChainPageInfo() != null) {
                isSingle = chainProvider.getChainPageInfo().size() == 1;
            }
        }

        PrintWriter writer = WebUtils.createPrintWriter(res);
        // Concatenating with "" writes the boolean as the text true or false.
        writer.write(isSingle + "");
        writer.flush();
		writer.close();
	}
	
	/**
     * 验证是否存在Applet Jar.
     */
    private void checkAppletJar() {
        // The expected file is "fr-applet-" plus ProductConstants.VERSION plus ".jar", looked for
        // directly under the web root path.
        String jarName = "fr-applet-" + ProductConstants.VERSION + ".jar";
        if (!(new File(FRContext.getCommonOperator().getWebRootPath() + File.separator + jarName)).exists()) {
            FineLoggerFactory.getLogger().error(Inter.getLocText("Fine-Engine_Report_NS_Print_No_Applet"));
        }
    }
    
	/**
	 * 链接命令
	 * @return 链接命令
	 */
	public String getCMD() {
		return "is_singleSheet";
	}
	
	private static void checkLicense() {
        // Throws when there is no license, or when any public license method (prefix "is", "get"
        // or "max", or one of the five listed names, except getJSONObject) is not native.
        License license = FRCoreContext.getLicense();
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
