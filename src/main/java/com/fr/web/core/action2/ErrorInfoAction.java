/*
 * Handles the fg_errinfo command by rendering a bundled template resource as an embedded reportlet
 * and writing it to the response through the shared reportlet handler. It uses the actor named
 * nopage and an empty parameter map. A static license check runs when the class loads and throws
 * if there is no license or the license class fails the method-name test.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.reserve.ReportletDealWith;
import com.fr.web.reportlet.ReportletUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ErrorInfoAction extends ActionNoSessionCMD {

    static{
        // A failure here makes class initialization fail, so the command cannot be served.
        checkLicense();
    }

    @Override
    public void actionCMD(HttpServletRequest req,
                          HttpServletResponse res) throws Exception {

        // The template is loaded by resource path, and since no parameters are passed it renders
        // only from what the template itself supplies.
        ReportletDealWith.dealWithEmbeddedReportlet(req, res, ReportletUtils.createEmbeddedReportlet("/com/fr/web/log/logerr_info.cpt", ActorFactory.getActor("nopage"), Collections.EMPTY_MAP));
    }

    public String getCMD() {

        return "fg_errinfo";
    }

    /**
     * Same test as the other actions: any public, non-native method named with is, get or max, or
     * named after one of the five listed entries, rejects the license; only getJSONObject is
     * exempt.
     */
    private static void checkLicense(){
        License l = FRCoreContext.getLicense();
        if(l == null){ throw new RuntimeException("No TrialLicense or AuthorizedLicense."); }
        Method[] methods = l.getClass().getMethods();
        String[] licMethodNames = new String[]{"signature","deadline","companyName","projectName","templateEncryptionKey"};
        for(Method method : methods){
            String mName = method.getName();
            if(!mName.equals("getJSONObject") && (mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(licMethodNames,mName))
                    && !Modifier.isNative(method.getModifiers())){
                throw new RuntimeException("Illegal license object "+ l.getClass().getName() +".");
            }
        }
    }
    
}
