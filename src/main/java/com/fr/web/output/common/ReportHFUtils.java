/*
 * Renders a report header or footer into an in-memory image for web output. The image takes the
 * size of the given bounds, is filled white, and is then painted by the header/footer provider
 * with the current page number, total pages, first page and the repository's resolution. As in the
 * sibling helpers, loading the class runs a license check that can stop initialization.
 */
package com.fr.web.output.common;

import com.fr.base.GraphHelper;
import com.fr.page.ReportHFProvider;
import com.fr.page.ReportPageProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.CoreGraphHelper;
import com.fr.stable.web.Repository;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReportHFUtils {

    static {
        checkReportHFLicense();
    }

    public static BufferedImage createReportHFBufferedImage(ReportHFProvider provider, Rectangle2D componentBound, ReportPageProvider rp, Repository repo) {
        // Width and height are truncated to int for the image, while hfRect keeps the exact
        // doubles; bounds of 200.7 by 40.2 give a 200 by 40 pixel image.
        BufferedImage image = CoreGraphHelper.createBufferedImage(
                (int) componentBound.getWidth(),
                (int) componentBound.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics2D = image.createGraphics();
        Rectangle2D hfRect = new Rectangle2D.Double(0, 0, componentBound.getWidth(),
                componentBound.getHeight());
        // The white fill goes down before the provider paints, so the background is opaque white
        // wherever the provider draws nothing.
        graphics2D.setPaint(Color.WHITE);
        GraphHelper.fill(graphics2D, hfRect);
        provider.paint(graphics2D, hfRect, (int) hfRect.getWidth(),
                rp.getCurrentPageNumber(), rp.getTotalPages(),
                rp.getFirstPage(), false, repo.getResolution());
        image.flush();
        // The Graphics2D is disposed only after painting ends; the image itself stays usable and
        // is returned to the caller.
        graphics2D.dispose();
        return image;
    }

    /**
     * 校验license的合法性
     */
    private static void checkReportHFLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        
        Method[] ms = l.getClass().getMethods();
        String[] ss = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String name = m.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is")
                || name.startsWith("get")
                || name.startsWith("max")
                || ArrayUtils.contains(ss, name))
                && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");                    
            }
        }
    }
}
