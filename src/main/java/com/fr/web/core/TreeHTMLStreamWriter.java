/*
 * Tree-report HTML writer that can stream plain tree cells straight to a PrintWriter. Once
 * enable() is called, a clip whose TreeCellWriter has no tree row or column indexes goes to an
 * HTMLStreamWriter on the same PrintWriter. Every other clip falls back to the parent class's
 * rendering. The static block runs the same license-integrity check used elsewhere in the package.
 */
package com.fr.web.core;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.reportcase.WebReportCase;
import com.fr.web.output.html.chwriter.CellHtmlWriter;
import com.fr.web.output.html.chwriter.TreeCellWriter;

import java.awt.Rectangle;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;

public class TreeHTMLStreamWriter extends TreeHTMLWriter {
    private PrintWriter writer;
    /**
     * False until enable() is called. Nothing in the class sets it back to false.
     */
    private boolean isOn;
    static {
        checkLicense();
    }

    public TreeHTMLStreamWriter(PrintWriter writer) {
        this.writer = writer;
    }

    public PrintWriter getWriter() {
        return this.writer;
    }

    public void enable() {
        this.isOn = true;
    }

    /**
     * Streams only when the writer is enabled and the cell writer is a TreeCellWriter whose
     * tree_dn_rowIndex and tree_dn_columnIndex are both null or empty. Any other cell writer type
     * returns false.
     */
    private boolean shouldBeStream(CellHtmlWriter writer) {
        if (!this.isOn) {
            return false;
        } else {
            if (writer instanceof TreeCellWriter) {
                HashSet tree_dn_rowIndex = ((TreeCellWriter)writer).tree_dn_rowIndex;
                HashSet tree_dn_columnIndex = ((TreeCellWriter)writer).tree_dn_columnIndex;
                if (this.isEmpty(tree_dn_rowIndex) && this.isEmpty(tree_dn_columnIndex)) {
                    return true;
                }
            }

            return false;
        }
    }

    private boolean isEmpty(HashSet set) {
        return set == null || set.isEmpty();
    }

    @Override
    protected Tag _clipReport2Html(WebReportCase webReportCase, Rectangle clipRect, int scalePercent, CellHtmlWriter writer, Repository repository, boolean hasBackground, boolean isBook) {
        if (this.shouldBeStream(writer)) {
            // A new streaming writer is created and enabled for each clip, writing to this
            // object's PrintWriter. The isBook argument is not passed on; false is used in its
            // place.
            HTMLStreamWriter w = new HTMLStreamWriter(this.writer);
            w.enable();
            return w.clipReport2Html(webReportCase, clipRect, scalePercent, writer, repository, hasBackground, false, false);
        } else {
            // Clips that are not streamed go through the parent's rendering via
            // superClipReport2Html.
            return this.superClipReport2Html(webReportCase, clipRect, scalePercent, writer, repository, hasBackground, isBook);
        }
    }
    /**
     * Loads the license and throws if it is missing. It also throws if any public method whose
     * name starts with is, get or max, or is listed in blackList, is not native. getJSONObject is
     * skipped.
     */
    private static void checkLicense()
    {
        License license = FRCoreContext.getLicense();
        if(null == license)
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        Method methods[] = license.getClass().getMethods();
        String blackList[] = {
                "signature", "deadline", "companyName", "projectName", "templateEncryptionKey"
        };
        Method allMethods[] = methods;
        int count = allMethods.length;
        for(int i = 0; i < count; i++)
        {
            Method method = allMethods[i];
            String name = method.getName();
            if("getJSONObject".equals(name))
                continue;
            if(name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(blackList, name))
                if(!Modifier.isNative(method.getModifiers()))
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
        }

    }
}
