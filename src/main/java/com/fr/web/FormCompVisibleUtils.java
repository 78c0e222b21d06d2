/*
 * Finds the layout that directly holds a given widget inside a nested form layout tree. Before the
 * class can be used, a license check must pass. findFitLayout tests the current layout first, then
 * searches depth-first into absolute-layout children and, through findTabFitLayout, into each tab
 * of a card layout, so the two methods call each other. The first match in child order wins, and
 * null means the widget was not found.
 */
package com.fr.web;

import com.fr.form.ui.Widget;
import com.fr.form.ui.container.WAbsoluteLayout;
import com.fr.form.ui.container.WCardLayout;
import com.fr.form.ui.container.WLayout;
import com.fr.form.ui.container.cardlayout.WCardMainBorderLayout;
import com.fr.form.ui.container.cardlayout.WTabFitLayout;
import com.fr.form.ui.widget.CRBoundsWidget;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class FormCompVisibleUtils {

    static {
        // The check runs once, when the class is initialized. A RuntimeException thrown here makes
        // initialization fail, so none of the methods can be reached.
        checkFormCompVisibleUtilsLicense();
    }

    public static WLayout findFitLayout(WLayout layout, Widget widget) {
        if (layout == null || layout.getBoundsWidget(widget) != null) {
            return layout;
        }
        for (int i = 0, count = layout.getWidgetCount(); i < count; i++) {
            // Each child is assumed to be wrapped in a CRBoundsWidget; a child of any other type
            // raises ClassCastException.
            Widget cmp = ((CRBoundsWidget) layout.getWidget(i)).getWidget();

            if (cmp.acceptType(WAbsoluteLayout.class)) {
                WLayout res = findFitLayout(((WAbsoluteLayout) cmp), widget);

                if (res != null) {
                    return res;
                }
            } else if (cmp.acceptType(WCardMainBorderLayout.class)) {
                WLayout res = findTabFitLayout(((WCardMainBorderLayout) cmp).getCardPart(), widget);

                if (res != null) {
                    return res;
                }
            }
        }

        return null;
    }

    public static WLayout findTabFitLayout(WCardLayout cardPart, Widget widget) {
        for (int i = 0, count = cardPart.getWidgetCount(); i < count; i++) {
            // Every card is cast to WTabFitLayout, so a card of another type raises
            // ClassCastException.
            WLayout res = findFitLayout((WTabFitLayout) cardPart.getWidget(i), widget);

            if (res != null) {
                return res;
            }
        }

        return null;
    }

    private static void checkFormCompVisibleUtilsLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] forbidMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")) {
                // The license object is rejected if any of its public methods that starts with is,
                // get or max, or that has one of the listed names, has a Java body instead of a
                // native one. getJSONObject is exempt, and Object's getClass passes because it is
                // native.
                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(forbidMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }

}
