/*
 * Handles the "load_report_content" command by having the element case write its own HTML tag for
 * the given report index, session, reference and page set to the response writer. The license
 * check runs when the class is initialized.
 */
package com.fr.web.core.action2;

import com.fr.form.FormElementCaseProvider;
import com.fr.page.PageSetProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.TemplateSessionIDInfo;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;

public class LoadReportContentAction extends AbstractElementCaseAction {
    static {
        // An exception from the license check fails class initialization.
        checkLicense();
    }

    @Override
    public String getCMD() {
        return "load_report_content";
    }

    @Override
    public void writeElementCase(int currentReportIndex, HttpServletRequest request, TemplateSessionIDInfo si, PrintWriter writer, String ref, FormElementCaseProvider fec, PageSetProvider pageSet) throws Exception {
        fec.toHtmlTag(currentReportIndex, request, si, writer, ref, pageSet);
    }

    // Rejects license objects whose accessor methods are not native.
    private static final void checkLicense() {
        // Throws immediately when no license is available.
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] availableMethods = license.getClass().getMethods();
            String[] exceptions = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] methodsToCheck = availableMethods;
            int methodCount = availableMethods.length;

            for(int index = 0; index < methodCount; ++index) {
                Method method = methodsToCheck[index];
                String name = method.getName();
                if (!name.equals("getJSONObject")) {
                    // Every public method, inherited ones included, is checked; names with the
                    // prefixes is, get or max or in the exceptions list must be native.
                    // getJSONObject is skipped.
                    if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name)) && !Modifier.isNative(method.getModifiers())) {
                        throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                    }
                }
            }

        }
    }
}
