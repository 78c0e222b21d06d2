/*
 * Answers the "get_fp_installpath" command with the full web address of the Flash install file. It
 * resolves the configured install path against the web root and checks that the file exists. If
 * the file is present, it writes scheme, server name, port, context path and the path to the
 * response. Loading the class first runs a reflective license check.
 */
package com.fr.web.core.action2;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.general.Inter;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportRepositoryDeal;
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
 * 检测Flash安装路径的Action.返回Flash安装文件的完整网络地址
 */

public class FlashInstallPathAction extends ActionNoSessionCMD {

    static {
        // Runs once at class load; a thrown RuntimeException leaves the class uninitialised.
        checkLicense();
    }

    /**
     * 获取Flash安装路径,cmd为get_fp_installpath
     * @param req    请求
     * @param res    响应
     * @throws Exception ,发生错贤将抛出
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        PrintWriter out = WebUtils.createPrintWriter(res);
        // The session comes from the "sessionID" request parameter rather than a session argument.
        // It is passed to ReportRepositoryDeal as found, even when the lookup returns null.
        final ReportSessionIDInfor in = (ReportSessionIDInfor)SessionPoolManager.getSessionIDInfor(WebUtils.getHTTPRequestParameter(req, "sessionID"), ReportSessionIDInfor.class);
        ReportRepositoryDeal deal = new ReportRepositoryDeal(req, in, 96);
        String webAppPath = FRContext.getCommonOperator().getWebRootPath();
        String path = ConfigManager.getProviderInstance().getFlashInstallPath(deal);
        // The configured path is appended to the web root string directly, without adding a
        // separator between them.
        File file = new File(webAppPath + path);
        if (!file.exists()) {
            // A missing file is only logged. The response is still flushed and closed, but with an
            // empty body.
            FineLoggerFactory.getLogger().error(Inter.getLocText("Fine-Engine_NS_Print_Plugin"));
        } else {
            // Only the path is converted to URL form, replacing the platform separator with '/'.
            // On a system whose separator is '\', "\plugin\setup.exe" becomes "/plugin/setup.exe".
            String answer = req.getScheme() + "://" + req.getServerName() +
                    ":" + req.getServerPort() +
                    req.getContextPath() +
                    path.replace(File.separatorChar, '/');//路径中有可能有\,所以不要直接写"/"

            out.write(answer);
        }
        out.flush();
        out.close();
    }

    /**
     * 返回页面生成的命令参数
     * @return 命令
     */
    public String getCMD() {
        return "get_fp_installpath";
    }

    /**
     * Checks the current License through reflection; a null license throws. A public method is
     * accepted when it is named getJSONObject, is native, or has none of the is/get/max prefixes
     * and is not in the listed names. Any other method throws with the license class name.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] mths = license.getClass().getMethods();
            final String[] except = new String[]{"signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey"};
            for (int i = 0, len = mths.length; i < len; i++) {
                String name = mths[i].getName();
                if ((name.equals("getJSONObject")) ||
                    !(name.startsWith("is") ||
                        name.startsWith("get") ||
                        name.startsWith("max") ||
                        ArrayUtils.contains(except, name)) ||
                    Modifier.isNative(mths[i].getModifiers())) {
                } else  {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
