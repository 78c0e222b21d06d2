/*
 * Handles the "fr_watermark" op by passing each request's path info to WebActionsDispatcher as the
 * command, with one receiver, a WatermarkAttrAction. It extends NoOPService and overrides actionOP
 * and process. The static license check runs when the class loads, which is before any instance,
 * and so the receiver array, is created.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.NoOPService;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WatermarkService extends NoOPService {
    static {
        checkLicense();
    }

    /**
     * WatermarkAttrAction is the only receiver offered to the dispatcher.
     */
    private RequestCMDReceiver[] receivers = new RequestCMDReceiver[]{new WatermarkAttrAction()};

    public WatermarkService() {
    }

    public String actionOP() {
        return "fr_watermark";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String pathInfo) throws Exception {
        // pathInfo is handed over in the position of the command name.
        WebActionsDispatcher.dealForActionCMD(req, res, pathInfo, this.receivers);
    }

    // Rejects a missing license or a license object whose accessors are not native.
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // Non-native public methods named with a matching prefix or a listed name throw,
            // except getJSONObject.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
