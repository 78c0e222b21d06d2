/*
 * Holds the padding and margin indent attributes of a PDF block; each starts as a fresh
 * IndentAttribute and can be replaced through its setter. Loading the class first runs a license
 * check, which throws if no license is registered or if its accessor-like methods are not native.
 */
package com.fr.report.core;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.third.v2.lowagie.text.html.IndentAttribute;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Abstract Pdf Block
 */
public abstract class AbstractPdfBlock implements PdfBlock {

    protected IndentAttribute padding = new IndentAttribute();
    protected IndentAttribute margin = new IndentAttribute();

    static {
        // This runs once, when the class is initialized. A RuntimeException here makes
        // initialization fail, so every later use of the class fails as well.
        checkLicense();
    }

    public IndentAttribute getPadding() {
        return padding;
    }

    public void setPadding(IndentAttribute padding) {
        this.padding = padding;
    }

    @Override
    public IndentAttribute getMargin() {
        return margin;
    }

    public void setMargin(IndentAttribute margin) {
        this.margin = margin;
    }

    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        // getMethods also returns inherited public methods. For example, Object.getClass starts
        // with "get" and is checked, and it passes because it is native.
        Method[] methods = license.getClass().getMethods();

        String[] specialFields = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String name = method.getName();

            if (name.equals("getJSONObject")) {
                continue;
            }
            if (!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") &&
                    !ArrayUtils.contains(specialFields, name)) {
                continue;
            }
            // accessor-like methods of the license must be native
            if (!Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
