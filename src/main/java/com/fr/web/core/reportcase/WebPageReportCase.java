/*
 * Wraps a clipped page provider as a web report case. Widths, heights and minimum column widths
 * come from the provider as pixel numbers, and cell and row access go through it as the packee.
 * Loading the class runs a license check that stops initialization if it throws.
 */
package com.fr.web.core.reportcase;

import com.fr.base.DynamicNumberList;
import com.fr.page.ClippedPageProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.elementcase.ElementGetter;
import com.fr.stable.ArrayUtils;
import com.fr.stable.html.Tag;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class WebPageReportCase extends AbstractWebReportCase {
    static {

        checkPageLicense();

    }

    private DynamicNumberList colPixList;
    private DynamicNumberList rowPixList;
    private int[] minColWidths;

    /**
     * Constructor
     *
     * @param clippedPageProvider ClippedPageProvider
     */
    public WebPageReportCase(ClippedPageProvider clippedPageProvider) {
        // The provider becomes the packee, so it must also implement ElementGetter or this cast
        // throws ClassCastException.
        super((ElementGetter) clippedPageProvider);
        // These lists hold plain pixel numbers, so the getters below index them with no
        // resolution, unlike the element-based cases.
        colPixList = clippedPageProvider.getColumnWidthDynamicPixList();
        rowPixList = clippedPageProvider.getRowHeightDynamicPixList();
        minColWidths = clippedPageProvider.getMinColWidths();
    }

    /**
     * get column pixel width.
     *
     * @param column column number
     * @return column width in pixel
     */
    public int getColumnPixWidth(int column) {

        return colPixList.get(column);
    }

    /**
     * get row height pixel.
     *
     * @param row row number
     * @return row height in pixel
     */
    public int getRowPixHeight(int row) {

        return rowPixList.get(row);
    }

    /**
     * get min column widths
     *
     * @return min column widths
     */
    public int[] getMinColWidths() {
        // Returns the array read from the provider in the constructor instead of the empty default
        // of the base class.
        return minColWidths;
    }

    public void setFirstSelectedFlag(Tag td) {
        // do nothing
    }

    /**
     * Throws RuntimeException when there is no license, or when a public method of its class named
     * with an is, get or max prefix, or named as one of the listed names, is not native;
     * getJSONObject is exempt.
     */
    private static void checkPageLicense() {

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
