/*
 * Static helpers for drawing report content onto a Graphics2D, mainly for PDF export. They paint a
 * CSS-style background from a property map, size a background image according to background-size,
 * decide whether a span lies mostly inside a clip range, set and clear hyperlink hints on
 * PdfGraphics2D, map HTML alignment codes and draw a block border. parseAndDrawBackground is the
 * one method that calls another here (parseBackgroundSize); no method keeps state between calls. A
 * license check runs when the class loads.
 */
package com.fr.report.core.utils;

import com.fr.base.Style;
import com.fr.base.background.ColorBackground;
import com.fr.base.background.ImageBackground;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.general.IOUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.CommonUtils;
import com.fr.stable.StringUtils;
import com.fr.third.com.lowagie.text.pdf.PdfGraphics2D;
import com.fr.third.v2.lowagie.text.html.CSSUtils;
import com.fr.third.v2.lowagie.text.html.Markup;
import com.fr.third.v2.lowagie.text.pdf.BorderStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class PdfUtils {
    private static final int ONE_HUNDRED_PERCENT = 100;
    private static final String PX_SUFFIX = "px";
    private static final String PERCENT_SUFFIX = "%";
    private static final String BACKGROUND_COVER = "cover";
    private static final String BACKGROUND_CONTAIN = "contain";

    static {
        checkLicense();
    }

    /**
     * Width and height in pixels; the no-argument constructor leaves both at 0.
     */
    public static class BackgroundSize {
        private int width;
        private int height;

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public BackgroundSize() {

        }

        public BackgroundSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }


    /**
     * background-image takes precedence over background-color when both are present. Any exception
     * while reading or scaling the image is logged and nothing is painted. em and ex are passed on
     * for resolving relative lengths.
     */
    public static void parseAndDrawBackground(Graphics2D graph, Rectangle2D.Float childRect, Map<String, String> map, int em, int ex) {
        Background background = null;
        if (map.keySet().contains("background-image")) {
            try {
                Image image = IOUtils.readImage(CSSUtils.extractUrl(map.get("background-image")));
                if (map.keySet().contains("background-size")) {

                    // The image is rescaled only when background-size is present; otherwise it
                    // keeps its own pixel size.
                    BackgroundSize backgroundSize = parseBackgroundSize(map.get("background-size"), childRect, image.getWidth(null), image.getHeight(null), em, ex);
                    image = image.getScaledInstance(backgroundSize.getWidth(), backgroundSize.getHeight(), Image.SCALE_SMOOTH);
                }
                background = new ImageBackground(image);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        } else if (map.keySet().contains("background-color")) {
            background = ColorBackground.getInstance(Markup.decodeColor(map.get("background-color")));
        }
        if (background != null) {
            background.paint(graph, childRect);
        }
    }

    /**
     * Returns the pixel size of the image as fitted into rectangle2D. cover uses the larger axis
     * scale, so the image fills the box, and contain uses the smaller, so it fits inside: a
     * 200×100 box with a 100×100 image gives scales 2 and 1, so cover yields 200×200 and contain
     * yields 100×100. Any other value is treated as one or two space-separated lengths.
     */
    public static BackgroundSize parseBackgroundSize(String value, Rectangle2D.Float rectangle2D, int pictureWidth, int pictureHeight, int em, int ex) {
        int w = 0, h = 0;
        BackgroundSize backgroundSize = new BackgroundSize();
        // This is float division, so a picture dimension of 0 gives an infinite or NaN scale
        // rather than an exception.
        float scaleX = rectangle2D.width / pictureWidth;
        float scaleY = rectangle2D.height  / pictureHeight;

        if (ComparatorUtils.equals(BACKGROUND_COVER, value)) {
            double less = Math.max(scaleX, scaleY);
            w = (int) (pictureWidth * less);
            h = (int) (pictureHeight * less);
        } else if (ComparatorUtils.equals(BACKGROUND_CONTAIN, value)) {
            double less = Math.min(scaleX, scaleY);
            w = (int) (pictureWidth * less);
            h = (int) (pictureHeight * less);
        } else {
            // The first token is resolved against the box width and the picture width. With a
            // single token, the same token is resolved again against the height; with two tokens,
            // the second one sets the height.
            String[] strs = value.split(" ");
            if (strs.length > 0) {
                w = (int) WebUnit.parse(strs[0]).toFloatValue(rectangle2D.width, em, ex, pictureWidth);
            }
            if (strs.length > 1) {
                //two value , I don't compare with width
                h = (int) WebUnit.parse(strs[1]).toFloatValue(rectangle2D.height, em, ex, pictureHeight);
            } else {
                //one value, same as height
                h = (int) WebUnit.parse(strs[0]).toFloatValue(rectangle2D.height, em, ex, pictureHeight);
            }
        }

        backgroundSize.setWidth(w);
        backgroundSize.setHeight(h);

        return backgroundSize;
    }

    /**
     * 判定从start-end切割在切割范围内容为clipStart-clipEnd
     * @param start 起始
     * @param end 结束
     * @param clipStart 切割起始
     * @param clipEnd 切割结束
     * @return 在切割范围内为true，反之false
     */
    public static boolean inClipArea(float start, float end, double clipStart, double clipEnd) {
        // A span that ends inside the clip counts as in the clip when it starts inside it, or when
        // at least half of it lies past clipStart. For span 0..10, a clip of 4..20 leaves 6 ≥ 5,
        // which is true, while 6..20 leaves 4 < 5, which is false. A span that runs past clipEnd
        // counts only when it starts no later than clipEnd and at least half of it lies before
        // clipEnd: span 10..20 with clipEnd 16 leaves 6 ≥ 5, which is true.
        if (end <= clipEnd) {
            return (start >= clipStart) || ((end - clipStart) >= ((end - start) / 2.0));
        } else {
            return !((start > clipEnd) || ((clipEnd - start) < ((end - start) / 2.0)));
        }
    }

    /**
     * 是否为PDF导出
     * @param g2d 画布
     * @return PDF导出为true，反之false
     */
    public static boolean isPDFExport(Graphics2D g2d) {
        // True only for PdfGraphics2D, the canvas used for PDF export.
        return null != g2d && g2d instanceof PdfGraphics2D;
    }

    /**
     * 设置超链
     * @param g 画布
     * @param hyperlink 超链
     */
    public static void setHyperlink(Graphics2D g, String hyperlink) {
        // An empty link or non-PDF graphics does nothing; a malformed URL is logged and no hint is
        // set.
        if (!StringUtils.isEmpty(hyperlink) && isPDFExport(g)) {
            try {
                g.setRenderingHint(PdfGraphics2D.HyperLinkKey.KEY_INSTANCE, new URL(hyperlink));
            } catch (MalformedURLException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
    }

    public static void undoHyperlink(Graphics2D g, String link) {
        if (!StringUtils.isEmpty(link) && isPDFExport(g)) {
            // Clears the hint set by setHyperlink so that later drawing carries no link. It is
            // skipped when link is empty, so callers should pass the same link they set.
            g.setRenderingHint(PdfGraphics2D.HyperLinkKey.KEY_INSTANCE, null);
        }
    }

    /**
     * HTML codes 0, 1 and 2 map to 2, 0 and 4. A code of -1 keeps the style's horizontal
     * alignment, falling back to Style.getInstance() when style is null. Any other code returns
     * -1.
     */
    public static int htmlAlign2FrAlign(int htmlAlignment, Style style) {
        if (null == style) {
            style = Style.getInstance();
        }
        // -1 表示沿用样式中的水平对齐
        if (htmlAlignment == -1) {
            return style.getHorizontalAlignment();
        }
        switch (htmlAlignment) {
            case 0:
                return 2;
            case 1:
                return 0;
            case 2:
                return 4;
            default:
                return -1;
        }
    }

    public static void drawBlockBorder(Graphics2D g2d, int x, int y, int width, int height, BorderStyle borderStyle) {
        // A border width of zero draws nothing and leaves g2d untouched.
        if (CommonUtils.equals(borderStyle.getBorderWidth(), 0.0)) {
            return;
        }
        // The color is saved and restored, but the stroke set below stays on g2d after return.
        Color c = g2d.getColor();
        g2d.setColor(borderStyle.getBorderColor());
        Stroke stroke = new BasicStroke(borderStyle.getBorderWidth());
        g2d.setStroke(stroke);

        g2d.drawRect(x, y, width, height);
        g2d.setColor(c);
    }

    /**
     * Same license check as the other classes: it throws unless every public accessor-style method
     * of the license class is native.
     */
    private static void checkLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        Method[] ms = l.getClass().getMethods();
        String[] safeMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String n = m.getName();
            if (n.equals("getJSONObject")) {
                continue;
            }
            if (n.startsWith("is") || n.startsWith("get") || n.startsWith("max") || ArrayUtils.contains(safeMethods, n)) {
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");
                }
            }
        }

    }
}
