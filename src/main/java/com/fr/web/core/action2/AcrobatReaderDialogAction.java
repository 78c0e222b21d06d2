/*
 * Serves the "acrobat_reader_dialog" command by rendering a fixed HTML template from the classpath
 * into the response as UTF-8, with no session and an empty data map. The static initializer runs
 * checkLicense once, when the class is loaded. If that check throws, class initialization fails,
 * and no request can reach actionCMD.
 */
package com.fr.web.core.action2;

import com.fr.base.TemplateUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AcrobatReaderDialogAction extends ActionNoSessionCMD {
    static {
        checkLicense();
    }

    public AcrobatReaderDialogAction() {
    }

    public String getCMD() {
        return "acrobat_reader_dialog";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // The template gets an empty map, so this action supplies no values for any placeholders
        // it contains.
        HashMap dataMap = new HashMap();
        PrintWriter writer = WebUtils.createPrintWriter(res, "UTF8");
        TemplateUtils.dealWithTemplate("/com/fr/web/core/dialog/loadAcrobatReader.html", writer, dataMap);
        // Flushing before close pushes the rendered page out. The writer is closed as soon as
        // rendering is done.
        writer.flush();
        writer.close();
    }

    // Rejects a missing license or a license object whose accessors are not native.
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // getMethods returns every public method of the runtime class, inherited ones included.
        // The check therefore covers the concrete license class, not just the declared License
        // type.
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // A method fails when it is not native and its name starts with "is", "get" or "max",
            // or equals one of the five listed names. Only getJSONObject is exempt. For example, a
            // non-native public getDeadline throws, while a non-native toString passes.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
