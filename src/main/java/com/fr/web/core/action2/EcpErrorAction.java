/*
 * Handles the "ecp_error" command by checking the "old_key" request parameter against the current
 * key from XMLEncryptUtils. A mismatch produces a localized error text, and a match produces an
 * empty string. Either result is sent through the inherited writeResponse. The class reuses
 * EcpEncodeAction's plumbing and runs its own license check on class initialization.
 */
package com.fr.web.core.action2;

import com.fr.base.io.XMLEncryptUtils;
import com.fr.data.NetworkHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EcpErrorAction extends EcpEncodeAction {

    static {
        // Uses checkLicense8, a private copy of the license check, so this class's initialization
        // runs the check itself.
        checkLicense8();
    }

    @Override
    public String getCMD() {
        return "ecp_error";
    }

    
    /**
     * 行为命令
     * @param req 请求
     * @param res 回应
     * @param sessionID sessionID
     * @throws Exception 异常
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        String old_key = NetworkHelper.getHTTPRequestParameter(req, "old_key");
        
        // An empty result tells the client the old key was accepted.
        String result = "";
        // ComparatorUtils.equals is used instead of String.equals so that a missing parameter does
        // not cause a call on null.
        if (!ComparatorUtils.equals(old_key, XMLEncryptUtils.getKEY())) {
            result = Inter.getLocText("Fine-Engine_Report_ECP_Error_Pwd");
        }
        
        writeResponse(result, res);
    }
    /**
     * Throws if the license is null, or if a public method matching the is/get/max prefixes or the
     * listed names is not native.
     */
    private static void checkLicense8() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense."); //$NON-NLS-1$
        }
        Method[] methods =license.getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(Method m : methods) {
            String name = m.getName();
            if(name.equals("getJSONObject")){
                continue;
            }
            if(!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(names, name)){
                continue;
            }
            if (!Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
