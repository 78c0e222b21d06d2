/*
 * Builds the server print dialog for the "read_print_server_dialog" command. It takes the printer
 * names held by the report session and turns them into an HTML select, with the first entry
 * preselected. It then fills the printServer.html template with that select and, when given, the
 * page index. Loading the class first runs a reflective license check that throws if the license
 * is missing or rejected.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 打印对话框
 */

public class PrintServerDialogAction
    extends ActionNoSessionCMD
    {

    static {
        // Runs once at class load; a RuntimeException here makes the class fail to initialise.
        checkLicense();
    }

    /**
     * 返回页面生成的命令参数
     *
     * @return 命令
     */
    public String getCMD(){
        return "read_print_server_dialog";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String ssid)
        throws Exception
    {
        ReportSessionIDInfor ridInfo = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(ssid, ReportSessionIDInfor.class);
        // An unknown session ID goes to the error handler, and no dialog is written.
        if (ridInfo == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + ssid + "\" not exist.");
            return;
        }
        // Each printer name is used both as the option value and as its label. An empty array
        // yields a select with no options.
        String[] names = ridInfo.getServerPrinterNames();
        StringBuffer sb = new StringBuffer();
        sb.append("<select name='serverPrinter' style='width:360px'>");
        for(int i = 0;i < names.length;i++){
            String name = names[i];
            String selected = "";
            // Only index 0 gets the selected attribute, so the first printer is the default
            // choice.
            if(i == 0){
                selected = " selected ";
            }
            sb.append("<option value='");
            sb.append(name);
            sb.append('\'');
            sb.append(selected);
            sb.append('>');
            sb.append(name);
            sb.append("</option>");
        }
        sb.append("</select>");
        //生成html模板
        Map replace = new HashMap();
        // The keys put in this map are the names the template fills in. The select markup goes in
        // as the StringBuffer itself.
        replace.put("PrinterServerNameList", sb);
        String pnumber = WebUtils.getHTTPRequestParameter(req, "pn");
        // pageIndex is added only when the "pn" parameter is present; otherwise the template
        // receives no value for it.
        if (pnumber != null) {
            replace.put("pageIndex", pnumber);
        }
        WebUtils.writeOutTemplate("/com/fr/web/core/dialog/printServer.html", res, replace);
    }

    /**
     * 检查license
     */
    private static void checkLicense() {
        // Gets the License and inspects its public methods by reflection; a null license throws.
        // The empty branch accepts getJSONObject, native methods, and names with none of the
        // is/get/max prefixes that are not in the listed names. Any other method throws.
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
