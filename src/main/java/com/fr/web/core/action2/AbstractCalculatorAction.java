/*
 * Defines two hooks for actions that use a Calculator for a report session. One builds the
 * calculator and one adds extra fields to a cell's JSON reply, and both do nothing here until a
 * subclass overrides them. Loading the class first runs a license check, so a failing check stops
 * the class from loading.
 */
package com.fr.web.core.action2;

import com.fr.json.JSONObject;
import com.fr.main.FineBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.core.reserve.RelationElem;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ReportSessionIDInfor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class AbstractCalculatorAction {

    /**
     * Returns null by default, so a caller must handle having no calculator unless a subclass
     * overrides this.
     */
    protected Calculator createCalculator(ReportSessionIDInfor idInfor) {
        return null;
    }

    /**
     * Empty by default; an override may add keys to jo using the calculator, book, relation
     * element, cell and computed result.
     */
    protected void appendExtraInfo(JSONObject jo, Calculator currentCalculator, FineBook showBook, RelationElem re,
                                   CellElement ce, Object result) throws Exception {

    }

    static {
        // Runs once when the class loads; an exception thrown here surfaces as
        // ExceptionInInitializerError, and the class stays unusable afterwards.
        checkLicense();
    }

    /**
     * Needs a loaded license. It then checks each public method of the license's class, inherited
     * ones included. Every method whose name starts with "is", "get" or "max", or is listed in
     * invMet, must be declared native, or this throws. getJSONObject is exempt, and other names
     * are ignored.
     */
    private static void checkLicense() {
        License lic = FRCoreContext.getLicense();
        if (lic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methdos = lic.getClass().getMethods();
        String[] invMet = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methdos) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (!methodName.startsWith("is") && !methodName.startsWith("get")
                    && !methodName.startsWith("max") && !ArrayUtils.contains(invMet, methodName)) {
                continue;
            }
            if (!Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + lic.getClass().getName() + ".");
            }
        }
    }
}
