/*
 * Command "write_f_content" hands form content writing entirely to a ContentWriter obtained from
 * StableFactory, passing along the request, the response and the session ID. A static license
 * check runs when the class is first initialised.
 */
package com.fr.web.core.action2;

import com.fr.base.ContentWriter;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.web.core.ActionNoSessionCMD;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WriteFormContentAction extends ActionNoSessionCMD {

    public WriteFormContentAction(){
    }

    @Override
    public String getCMD() {
        return "write_f_content";
    }
    /**
     * 交给 ContentWriter 写出表单内容
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionId) throws Exception {
        // The instance is looked up by the marked name "com.fr.base.ContentWriter", with
        // ContentWriter.EMPTY given as the default argument. Output depends entirely on which
        // instance the factory returns.
        ContentWriter writer = (ContentWriter) StableFactory.getMarkedInstanceObjectFromClass("com.fr.base.ContentWriter", ContentWriter.class, ContentWriter.EMPTY);
        writer.formWriteContentAction(req, res, sessionId);
    }

    static {
        // Runs once at class initialisation; a throw here makes the class fail to load.
        checkLicense();
    }

    /**
     * Throws unless every public is, get or max method on the license, or any method named in acc,
     * is native; getJSONObject is exempt.
     */
    private static void checkLicense() {
        License coreLic = FRCoreContext.getLicense();
        if (coreLic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] milist = coreLic.getClass().getMethods();
        String[] acc = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : milist) {
            String name = m.getName();
            if (name.equals("getJSONObject") || !name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(acc, name)
                    || Modifier.isNative(m.getModifiers())) {
                continue;
            }
            throw new RuntimeException("Illegal license object " + coreLic.getClass().getName() + ".");
        }
    }
}
