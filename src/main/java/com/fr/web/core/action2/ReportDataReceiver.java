/*
 * Supplies the content for the "getdata" command by overriding produceContent of
 * AbstractWidgetProducerAction. Given a template session and a producer, it builds a session
 * calculator and asks WidgetOutletFactory for a data outlet matching the request and producer. It
 * returns that outlet's JSON data as a string instead of writing it. The static initializer runs
 * checkLicense when the class loads.
 */
package com.fr.web.core.action2;

import com.fr.data.act.Producer;
import com.fr.form.data.WidgetOutletFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.web.JSONReportUtils;
import com.fr.web.core.TemplateSessionIDInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportDataReceiver extends AbstractWidgetProducerAction {
    static {
        checkLicense();
    }

    public ReportDataReceiver() {
    }

    public String getCMD() {
        return "getdata";
    }

    @Override
    protected String produceContent(HttpServletRequest req, HttpServletResponse res, TemplateSessionIDInfo sessionInfor, Producer producer) throws Exception {
        // A calculator is created from the session on every call, then passed to the outlet
        // together with the request and producer.
        Calculator calculator = sessionInfor.createSessionCalculator(req, res);
        // The outlet result is serialized with objToJSONString, so the caller receives text rather
        // than a JSON object.
        return JSONReportUtils.objToJSONString(WidgetOutletFactory.createWidgetDataOutlet(req, producer).createJSONData(sessionInfor, calculator, req, producer));
    }

    // Rejects a missing license or a license object whose accessors are not native.
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // Reflection covers the public methods of the license's runtime class.
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // A matching method that is not native throws with the class name. getJSONObject never
            // triggers the exception.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
