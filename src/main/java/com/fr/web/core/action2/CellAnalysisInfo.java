/*
 * Bundles one analysed cell element with a list and two FT values so they travel as a single
 * object. The element is fixed by the constructor, while the list and both FT values can be
 * replaced later through public setters. Initializing the class first runs the license check in
 * its static block, so the holder cannot be used at all when that check fails.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AnalyCellElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.FT;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * 保存单元格本身以及附带的列表和两个FT的数据类
 */
public class CellAnalysisInfo {
    private AnalyCellElement element;
    private List list;
    private FT firstFt;
    private FT secondFt;

    public CellAnalysisInfo(AnalyCellElement element, List list, FT firstFt, FT secondFt) {
        setElement(element);
        setList(list);
        setFirstFt(firstFt);
        setSecondFt(secondFt);
    }

    public AnalyCellElement getElement() {
        return element;
    }

    /**
     * Private, so the element can only be assigned through the constructor.
     */
    private void setElement(AnalyCellElement element) {
        this.element = element;
    }

    public void setSecondFt(FT secondFt) {
        this.secondFt = secondFt;
    }

    public FT getSecondFt() {
        return secondFt;
    }

    public void setFirstFt(FT firstFt) {
        this.firstFt = firstFt;
    }

    public FT getFirstFt() {
        return firstFt;
    }

    public void setList(List list) {
        this.list = list;
    }

    public List getList() {
        return list;
    }

    static {
        // An exception thrown here surfaces as ExceptionInInitializerError, and the class stays
        // unusable for the rest of the JVM's life.
        verifyLicense();
    }

    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
        	throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String str[] = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            // The license is rejected if any public method named with an is, get or max prefix, or
            // named exactly as one of the five listed names, has a non-native body; getJSONObject
            // is the only name exempt from this rule.
            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(str, methodName)) && !Modifier.isNative(m.getModifiers())) {
            	throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
