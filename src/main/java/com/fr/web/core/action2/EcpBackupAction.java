/*
 * Handles the "ecp_bak" command. It validates the "pwd" parameter and installs it as the XML
 * encryption key. It then copies the reportlet folder to the directory named by "path" and calls
 * the inherited encodeReportlets. An empty path ends the request without any response, and a
 * rejected password gets a localized error message.
 */
package com.fr.web.core.action2;

import com.fr.base.io.XMLEncryptUtils;
import com.fr.data.NetworkHelper;
import com.fr.general.IOUtils;
import com.fr.general.Inter;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EcpBackupAction extends EcpEncodeAction {

    static {
        // Runs when the class loads; a failure prevents the class from initialising.
        checkLicense10();
    }

    
    public String getCMD() {
        return "ecp_bak";
    }

    
    public void actionCMD(HttpServletRequest request, HttpServletResponse response, String sessionID) throws Exception {
        String targetDir = NetworkHelper.getHTTPRequestParameter(request, "path");
        String pwd = NetworkHelper.getHTTPRequestParameter(request, "pwd");
        if (StringUtils.isEmpty(targetDir)) {
            return;
        }
        if (!this.isValidPassword(pwd)) {
            this.writeResponse(Inter.getLocText("Fine-Engine_Report_ECP_Error_Input"), response);
            return;
        }else{
            // The key is set before copying and encoding, so encodeReportlets sees the new
            // password.
            XMLEncryptUtils.setKEY(pwd);
        }
        try{
            // If the copy throws, the method returns without encoding. Reportlets are therefore
            // encoded only after a successful copy.
            File desDir = new File(targetDir);
            IOUtils.copy(XMLEncryptUtils.getReportletFolder(), desDir);
        }catch (Exception ex){
            return;
        }
        encodeReportlets(response);

    }



    /**
     * Same license test as the other actions: a missing license, or a public is/get/max or
     * key-named method that is not native, throws.
     */
    private static void checkLicense10() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] keyMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils
                    .contains(keyMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
