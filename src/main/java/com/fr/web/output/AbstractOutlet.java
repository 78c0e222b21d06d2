/*
 * Gives a base Outlet in which every output hook (generic output, header, page content, footer,
 * clipped page and chart) returns null, so subclasses override only the stages they produce.
 * Loading the class runs the shared license check, which rejects a missing license or one whose
 * accessor methods are not native. The check sits in this base class's static initialiser, so it
 * runs before any subclass's own static initialisation.
 */
package com.fr.web.output;

import com.fr.base.Painter;
import com.fr.page.ClippedPageProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.core.NodeVisitor;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class AbstractOutlet<T> implements Outlet<T> {

    static {
        // Superclass static initialisers run first, so every subclass inherits this check as a
        // precondition of being loaded.
        checkLicense();
    }

    public T out(T o) throws Exception {
        // Null here means no output, and callers of a subclass that does not override this get
        // null back.
        return null;
    }

    public T headerOutput(ReportSettingsProvider reportSettings,  int width, int headerHeight, int paperWidth, int paperHeight) throws Exception {
        // All size and page arguments are ignored in this base form.
        return null;
    }

    public T pageContentOutput(Rectangle2D pagePaperBounds) throws Exception {
        return null;
    }

    public T footerOutput(ReportSettingsProvider reportSettings,  int width, int height, int paperHeight, int paperWidth,  int pageNumber) throws Exception {
        return null;
    }

    @Override
    public T clippedPageOutput(ClippedPageProvider provider, T o, String filterHtml, NodeVisitor nodeVisitor) throws Exception {
        // The provider, filter HTML and visitor are unused here, so no nodes are recorded for a
        // subclass that does not override this.
        return null;
    }

    @Override
    public T chartOutput(ClippedPageProvider clippedPageProvider, T o, Painter painter, Dimension dimension, NodeVisitor nodeVisitor) throws Exception {
        return null;
    }

    /**
     * 校验当前许可证对象：其取值方法必须为native实现，否则视为非法
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            // A missing license aborts initialisation before any method is inspected.
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // Fails on the first public method with an is, get or max prefix, or a name in ss,
            // that is not native; getJSONObject is skipped.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(ss, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
