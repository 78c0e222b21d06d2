/*
 * Keeps all sizing and cell access of WebElementReportCase and changes only setFirstSelectedFlag,
 * which tags the first table cell handed to it with a CSS class. Loading the class first
 * initializes its superclasses, so their license checks run before this one.
 */
package com.fr.web.core.reportcase;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.elementcase.ElementCase;
import com.fr.stable.ArrayUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Web report wrapper for WebWriteElementReportCase
 */
public class WebWriteElementReportCase extends WebElementReportCase {

    static {

        checkWriteElementLicense();

    }

    /**
     * Once set, later calls leave cells untouched for the life of this object.
     */
    private boolean isFirstSelectedFlagExist = false;

    /**
     * Constructor
     *
     * @param ec ElementCase
     */
    public WebWriteElementReportCase(ElementCase ec, Repository repositery) {
        super(ec, repositery);
    }

    /**
     * 在td first单元格设置cls tag
     *
     * @param td
     */
    public void setFirstSelectedFlag(Tag td) {
        // A null td is ignored and does not use up the flag, so the next non-null cell still gets
        // the class.
        if (!isFirstSelectedFlagExist && td != null) {
            td.cls("fst-edt");
            isFirstSelectedFlagExist = true;
        }
    }

    /**
     * Throws on a missing license or on a non-native is, get or max method or listed name on its
     * class.
     */
    private static void checkWriteElementLicense() {

        License l = FRCoreContext.getLicense();
        if (l == null) {

            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");

        }

        Method[] ms = l.getClass().getMethods();

        String[] blacks = new String[]{
                "signature",
                "deadline",
                "companyName",
                "projectName",
                "templateEncryptionKey",
        };

        for (Method m : ms) {

            String name = m.getName();
            if ("getJSONObject".equals(name)) {

                continue;

            }

            if (name.startsWith("is") ||
                    name.startsWith("get") ||
                    name.startsWith("max") ||
                    ArrayUtils.contains(blacks, name)) {

                // get 方法只能以 Native 形式存在
                if (Modifier.isNative(m.getModifiers())) {

                    continue;

                }

                throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");

            }

        }

    }

}
