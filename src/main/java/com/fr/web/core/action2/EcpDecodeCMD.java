/*
 * Handles the "ecp_de" cmd, which decodes the files of the reportlet folder and then resets the
 * stored key. It does no session lookup and ignores its session ID argument. Loading the class
 * runs the license check first.
 */
package com.fr.web.core.action2;

import com.fr.base.io.XMLEncryptUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EcpDecodeCMD extends ActionNoSessionCMD {
    static {
        verifyLicense();
    }

    @Override
    public String getCMD() {
        return "ecp_de";
    }

    /**
     * Decoding runs first and the key is reset only afterwards, so the reset follows the full pass
     * over the folder.
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // Decode all files in the reportlet folder
        XMLEncryptUtils.decodeAllFile(XMLEncryptUtils.getReportletFolder());
        //Empty KEY
        XMLEncryptUtils.setKEY("");
    }

    /**
     * Names in allows are checked like the is, get and max prefixes: each matching public method
     * must be native, or the check throws.
     */
    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] allows = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m:methods) {
            String mName = m.getName();
            // getJSONObject is always allowed
            if(mName.equals("getJSONObject")){
                continue;
            }
            if((mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(allows, mName)) && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
