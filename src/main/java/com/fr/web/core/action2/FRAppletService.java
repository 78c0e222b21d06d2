/*
 * Serves the "fr_applet" operation. process first requires print/export support from
 * VT4FR.PrintExport, then hands the command and a fixed set of receivers to WebActionsDispatcher,
 * which runs the matching receiver. Loading the class first runs the same reflective license check
 * as the other actions, so a missing or rejected license stops the class from initialising.
 */
package com.fr.web.core.action2;

import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.Service;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/* 报表Applet打印请求的服务
 * ActionService的作用 ：ActionService 代表 开放出来的一套服务
 * 在这里的作用：当有FA的打印请求时，怎么处理FA的请求，就是相当于RequestHandler中根据getActionOp()取出相应的ActionService
 * 进行相应的处理
*/
public class FRAppletService implements Service  {
    /**
     * Each instance builds its own array of receivers when constructed. The dispatcher picks from
     * exactly these receivers for the cmd passed to process.
     */
    private RequestCMDReceiver[] commandReceivers = new RequestCMDReceiver[] {
            new PrintIndexPageCMD(),
            new CheckRegisterAction(),
            new PrintCMD(),
            new PrintRequestAction(),
            new AppletPrintSettingCMD(),
            new PrintOverAction(),
            new IsPrintOverAction(),
            new SingleSheetCheckCMD()
    };

    static {
        FRAppletService.checkLicense();
    }

    public FRAppletService() {
    }

    public String actionOP() {
        return "fr_applet";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String sessionID, String cmd)
            throws Exception {
        //判断是否支持打印
        if (!VT4FR.PrintExport.isSupport()) {
            // Thrown before dispatch, so no receiver runs when print/export is unsupported.
            throw new RegistEditionException(VT4FR.PrintExport, true);
        }
        // The session ID is not passed on; only the request, response, command and receiver array
        // reach the dispatcher.
        WebActionsDispatcher.dealForActionCMD(req, res, cmd, this.commandReceivers);
    }

    /**
     * Gets the License and checks each public method by reflection; a null license throws. A
     * method passes when it is named getJSONObject, is native, or has none of the is/get/max
     * prefixes and is not in the listed names. Any other method throws, naming the license class.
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
                } else {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
