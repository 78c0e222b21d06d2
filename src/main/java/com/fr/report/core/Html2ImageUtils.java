/*
 * Measures and paints rich-text HTML cell content. Each entry point first tries the process from
 * AutoChangeLineAndDrawManager when one is registered, and otherwise lays the HTML out itself.
 * html2PdfContainer wraps the text in the style's span, rewrites pt sizes inside tags to px,
 * parses the result with the lowagie HTMLWorker and fills a PdfContainer, which gives the height,
 * the drawing and clipped HTML. Width measuring and paintOnJEditorPane lay the HTML out in a Swing
 * JEditorPane instead. Loading the class runs a license check first, so every static method needs
 * FRCoreContext to hold a license that passes it.
 */
package com.fr.report.core;

import com.fr.base.AutoChangeLineAndDrawManager;
import com.fr.base.Style;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.cellattr.core.RichTextConverter;
import com.fr.stable.ArrayUtils;
import com.fr.stable.CoreGraphHelper;
import com.fr.stable.bridge.ObjectHolder;
import com.fr.stable.fun.AutoChangeLineAndDrawProcess;
import com.fr.stable.unit.FU;
import com.fr.stable.unit.PT;
import com.fr.stable.unit.UNIT;
import com.fr.third.v2.lowagie.text.Element;
import com.fr.third.v2.lowagie.text.html.simpleparser.HTMLWorker;
import com.fr.third.v2.lowagie.text.html.simpleparser.StyleSheet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JEditorPane;

public class Html2ImageUtils {
    /**
     * Returns the laid-out height of the HTML in FU at 96 dpi. A null style is replaced by
     * Style.getInstance() before either path runs.
     */
    public static UNIT getHtmlHeight(String textHtml,UNIT defaultHeight,Style style){
        if(style==null){
            style=Style.getInstance();
        }
        AutoChangeLineAndDrawProcess autoChangeLineAndDrawProcess = AutoChangeLineAndDrawManager.getProcess();
        if(autoChangeLineAndDrawProcess!=null){
            try {
                return autoChangeLineAndDrawProcess.getHtmlHeight(textHtml, defaultHeight, new ObjectHolder<Style>(style));
            } catch (Exception e) {
                //忽略，使用默认的计算方式
            }
        }
        // The fallback passes the pixel value of defaultHeight as the container width and 0 as its
        // height. It then rounds the measured container height to whole pixels, e.g. a 60.4-pixel
        // layout gives FU for 60 pixels.
        int dpi = 96;
        double pixd = defaultHeight.toPixD(dpi);
        PdfContainer pdfContainer = html2PdfContainer(textHtml, (int) pixd, 0, style, dpi);
        return FU.valueOfPix(Math.round(pdfContainer.getHeight()), dpi);
    }

    /**
     * Estimates the width the HTML takes when scaled to defaultHeight. The JEditorPane preferred
     * size is scaled by defaultHeight over the preferred height, e.g. a 40-pixel default height
     * and a 100×20 preferred size give a ratio of 2 and a width of 200 pixels, truncated to an
     * int.
     */
    public static UNIT getHtmlWidth(String  textHtml,UNIT defaultHeight,Style style){
        //计算此时文本的宽度
        double defaultHeightPix = defaultHeight.toPixD(96);
        StringBuffer node = new StringBuffer("<div style='height:")
                .append(defaultHeightPix).append("px;width:100%")
                .append(";")
                .append("'>");
        Dimension htmlContentDimension = getHtmlContentDimension(RichTextConverter.wrapperSpan(textHtml,style), node);
        double percentHeight = defaultHeightPix/htmlContentDimension.getHeight();
        int width =(int)(percentHeight*htmlContentDimension.getWidth());
        return FU.valueOfPix(width, 96);
    }

    /**
     * node must already hold an opened div. The converted HTML and a closing div are appended to
     * node itself, which changes it, and the preferred size JEditorPane computes for the whole
     * markup is returned.
     */
    private static Dimension getHtmlContentDimension(String textHtml,StringBuffer node){
        textHtml = node.append(convertPt2Px(textHtml)).append("</div>").toString();
        JEditorPane editorPane= new JEditorPane();
        editorPane.setContentType("text/html");
        editorPane.setText(textHtml);
        return editorPane.getPreferredSize();
    }

    /**
     * Returns a 4-byte ABGR image of the bounds size with the HTML painted on it. renderMode and
     * renderParameter serve only as the translation applied before painting and undone after it.
     */
    public static BufferedImage createHTMLContentBufferedImage(String text,
                                                               Rectangle bounds,
                                                               int renderMode,
                                                               int renderParameter,
                                                               Style style) {
        BufferedImage bi = CoreGraphHelper.createBufferedImage(bounds.width,
                bounds.height, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D pic = bi.createGraphics();
        pic.translate(renderMode, renderParameter);
        AutoChangeLineAndDrawProcess autoChangeLineAndDrawProcess = AutoChangeLineAndDrawManager.getProcess();
        if(autoChangeLineAndDrawProcess!=null){
            // Only UnsupportedOperationException falls back to the built-in painter; any other
            // exception from the registered process reaches the caller.
            try {
                autoChangeLineAndDrawProcess.drawHtmlContext(pic,text,new ObjectHolder<Style>(style),bounds.width,bounds.height,96);
            } catch (UnsupportedOperationException ex){
                FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
                innerHTMLContentBufferedImage(pic, text, bounds, renderMode, renderParameter, style);
            }
        }else {
            innerHTMLContentBufferedImage(pic,text,bounds,renderMode,renderParameter,style);
        }
        // The translation is undone before the image is flushed and the Graphics2D is released;
        // the image itself is returned.
        pic.translate(-renderMode, -renderParameter);
        bi.flush();
        pic.dispose();
        return bi;
    }

    /**
     * Built-in painter: lays the HTML out at 96 dpi in a container of the full bounds size and
     * lets it draw. Drawing errors are logged and not rethrown, so the image can stay blank.
     */
    private static void innerHTMLContentBufferedImage(Graphics2D pic,
                                                      String text,
                                                      Rectangle bounds,
                                                      int renderMode,
                                                      int renderParameter, Style style) {
        PdfContainer container = html2PdfContainer(text, bounds.width, bounds.height, style, 96);
        try {
            container.draw(pic,text);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(),e);
        }
    }

    /**
     * 用JEditorPane绘制html富文本
     *
     * @param htmlText html文本
     */
    public static void paintOnJEditorPane(String htmlText,Graphics2D pic,int width,Style style) {
        //宽度为0时不绘制
        if(width==0){
            return;
        }
        StringBuffer node = new StringBuffer("<div style='width:")
                .append(width).append("px;height:100%")
                .append(";")
                .append("'>");
        String htmlText2 = RichTextConverter.wrapperSpan(htmlText,style);
        htmlText2 = convertPt2Px(htmlText2);
        htmlText2 = htmlText2.replaceAll("<img src='", "<img src='file:///");
        String html = node.append(htmlText2).append("</div>").toString();
        JEditorPane editorPane= new JEditorPane();
        editorPane.setContentType("text/html");
        editorPane.setText(html);
        Dimension editorPaneSize = editorPane.getPreferredSize();
        pic.setPaint(Color.WHITE);
        // Scales the graphics so the preferred width maps onto width, e.g. width 200 and a
        // preferred width of 400 give 0.5. The scale is left on pic after return, so callers that
        // reuse it must restore its transform.
        final double ratio = width/(editorPaneSize.width*1.0);
        pic.scale(ratio, ratio);
        editorPane.setSize(editorPaneSize);
        editorPane.paint(pic);
    }

    /**
     * Rewrites pt sizes inside tags to px, e.g. 'font-size:12pt' becomes 'font-size:16.0px'.
     */
    public static String convertPt2Px(String str) {
        return convert(str, new Pt2Px());
    }

    /**
     * Rewrites px sizes inside tags to pt, e.g. 'font-size:16px' becomes 'font-size:12.0pt'.
     */
    public static String convertPx2Pt(String str) {
        return convert(str, new Px2Pt());
    }

    /**
     * Single pass over str. status is 1 from a '<' to the next '>', so text outside tags is never
     * changed. live remembers the last 'p' seen inside a tag, and a suffix character right after
     * it lets checkSecondChar replace the number before it. preJoinIndex marks how much of str is
     * already copied into sb; the rest is appended at the end. handledMap caches conversions for
     * this call only.
     */
    private static String convert(String str, UnitConverter converter) {
        int status = 0;
        int preJoinIndex = 0;
        int live = -1;
        StringBuffer sb = new StringBuffer();
        char[] contentCharArr = str.toCharArray();
        char t = converter.getSuffix();
        HashMap<Double, Double> handledMap = new HashMap();
        for (int i = 0; i < contentCharArr.length; i++) {
            char curr = contentCharArr[i];
            switch (curr) {
                case '<':
                    status = 1;
                    break;
                case '>':
                    status = 0;
                    break;
            }
            if (status != 1) {
                continue;
            }
            if (curr == t ) {
                preJoinIndex = checkSecondChar(i, live, contentCharArr, preJoinIndex, sb, str, converter, handledMap);
            } else if (curr== 'p') {
                live = i;
            }
        }
        sb.append(str.substring(preJoinIndex));
        return sb.toString();
    }

    /**
     * Replaces a number only when the suffix sits directly after the last 'p'. The number starts
     * after the nearest ':' or space in a short window before that 'p'. If none is found, nothing
     * is copied and preJoinIndex comes back unchanged. On a match, the text up to the number is
     * copied, the converted value with its new unit replaces the number and both unit letters, and
     * the index after the suffix becomes the new preJoinIndex.
     */
    private static int checkSecondChar(int currIndex, int live, char[] contentCharArr,
                                       int preJoinIndex,
                                       StringBuffer sb,
                                       String str,
                                       UnitConverter converter,
                                       HashMap<Double, Double> handledMap) {

        if (live != -1 && (currIndex - live) == 1) {
            int temp = -1;
            //如果有:或空格 前为属性， 后为属性值
            //向前最多查找12个字符
            // font-size: 10pt; MsoNormal lang="EN-US" ; background: #fff; color:#000
            int scanBack = Math.min(12, live);
            s : for (int x = live - 1, limit = live - scanBack; x > limit ; x--) {
                char c = contentCharArr[x];
                if (c == ':' || c == ' ') {
                    temp = x + 1;
                    break s;
                }
            }

            if (temp != -1 && live != -1) {
                String numStr = str.substring(temp, live);
                sb.append(str.substring(preJoinIndex, temp));
                String replace =   converter.getActualSize(numStr, handledMap);
                sb.append(replace);
                preJoinIndex = currIndex + 1;
            }

            return preJoinIndex;
        }
        return preJoinIndex;
    }

    /**
     * Strategy for convert: getSuffix gives the second unit letter to look for, and getActualSize
     * returns the converted number with its new unit.
     */
    private interface UnitConverter {
        //px 和 pt 的转换
        char T_SUFFIX = 't';    //pt的后缀
        char X_SUFFIX = 'x';    //px的后缀

        String PT = "pt";
        String PX = "px";

        char getSuffix();

        String getActualSize(String str, HashMap<Double, Double> handledMap);
    }

    private static class Pt2Px implements UnitConverter {

        @Override
        public char getSuffix() {
            return T_SUFFIX;
        }

        /**
         * Converts at 96/72 and rounds results in the 11.5 to 17.5 range, e.g. 10pt gives 13.33
         * and then 13.0px, while 15pt gives 20.0px. Text that is not a number is returned with pt
         * again, so the tag keeps its original text.
         */
        @Override
        public String getActualSize(String str, HashMap<Double, Double> handledMap) {
            try {
                double temp = Double.parseDouble(str.trim());
                Double px = null;
                // The cache is keyed by the pt value, so repeated sizes reuse the already rounded
                // pixel result.
                if (handledMap.containsKey(temp)) {
                    px = handledMap.get(temp);
                } else {
                    px = temp * 96 / 72;
                    px = pxConver(px);
                    handledMap.put(temp, px);
                }

                return px + PX;
            } catch (Exception e) {
                return str + PT;
            }
        }
    }

    private static class Px2Pt implements UnitConverter {

        @Override
        public char getSuffix() {
            return X_SUFFIX;
        }

        /**
         * Rounds the pixel value first when it lies in 11.5 to 17.5, then converts at 72/96, e.g.
         * 13.4px becomes 13 and then 9.75pt. Non-numeric text keeps its px unit.
         */
        @Override
        public String getActualSize(String str, HashMap<Double, Double> handledMap) {
            try {
                double temp = Double.parseDouble(str.trim());
                Double pt = null;
                temp = pxConver(temp);
                if (handledMap.containsKey(temp)) {
                    pt = handledMap.get(temp);
                } else {
                    pt = temp * 72 / 96;
                    handledMap.put(temp, pt);
                }
                return pt + PT;
            } catch (Exception e) {
                return str + PX;
            }
        }
    }
    /**
     * Builds and measures the container for one HTML string, with width reduced by padding and
     * borders. A parse or add failure is logged, calculateHeight is skipped, and the container is
     * returned holding whatever blocks were added before the failure.
     */
    public static PdfContainer html2PdfContainer(String textHtml, int width,
                                                 int height,
                                                 Style style,
                                                 int dpi) {
        textHtml = RichTextConverter.wrapperSpan(textHtml, style);
        //将html pt 属性转为 px 属性
        textHtml = convertPt2Px(textHtml);
        float containerWidth = getContainerWidth(width, style, dpi);
        PdfContainer c = new PdfContainer(containerWidth, height, style, dpi);
        try {
            // The default font is set from the localized typeface name before each parse.
            HTMLWorker.initDefaultFont(InterProviderFactory.getProvider().getLocText("Fine-Core_Base_Song_TypeFace"));
            Iterator iterator = HTMLWorker.parseToList(new StringReader(textHtml), new StyleSheet()).iterator();
            while (iterator.hasNext()){
                c.add((com.fr.third.v2.lowagie.text.Element) iterator.next());
            }
            c.calculateHeight();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(),e);
        }
        return c;
    }

    /**
     * Subtracts padding and half the border widths from width. Paddings above 2 are taken as pt
     * and converted to pixels at dpi. A left padding of 2 or less and a right padding below 2 are
     * used as given, while a right padding of exactly 2 counts as 0. E.g. width 100, paddings 2
     * and 1, and borders 1 and 2 give round(1.5)=2 and a result of 100-2-1-2=95.
     */
    public static float getContainerWidth(int width, Style style, int dpi) {
        int left = style.getPaddingLeft();
        int right = style.getPaddingRight();
        double l = left;
        double r = 0;
        if (left > 2) {
            l = (float)PT.pt2pix(left, dpi);
        }
        if (right > 2) {
            r = (float)PT.pt2pix(right, dpi);
        } else if (right < 2) {
            r = right;
        }
        long i = Math.round((style.getBorderLeft() + style.getBorderRight()) / 2.0);
        return (float) (width - l - r - i);
    }



    //画图的时候使用，截取绘制的HTML区间
    public static String clipHtmlContent(Object value,
                                         Style style,
                                         Rectangle bounds, int dpi, int beginY, int endY) {
        // Returns the HTML of the blocks lying between beginY and endY, shifted into content
        // coordinates, or null when that range misses the content. Layout uses bounds.width-2.
        // With bottom alignment (3), height 100 and content 60 put the content at 40, so a range
        // of 0 to 30 gives null.
        PdfContainer container = Html2ImageUtils.html2PdfContainer((String) value,
                bounds.width-2, bounds.height, style, dpi);
        double watcher = 0d;
        double containerHeight = container.getHeight();
        //底部对齐时内容整体下移
        if (style.getVerticalAlignment() == 3) {
            watcher += bounds.height - containerHeight;
        }
        //截取区间与内容区域有交集时才返回
        if (!(endY <= watcher) && !(beginY >= watcher + containerHeight)) {
            return container.getHtmlContent(beginY - watcher, endY - watcher);
        }
        return null;
    }

    // 11.5 到 17.5 之间的像素值取整
    public static double pxConver(double double1) {
        double p3;
        // E.g. 13.33 gives 13.0, while 17.5 and 18.67 come back unchanged; the long from
        // Math.round is widened back to double.
        p3 = 11.5 <= double1 && double1 < 17.5 ? Math.round(double1) : double1;
        return p3;
    }
    private static final int FUZZY_BOUNDARY = 2;
    /**
     * Throws RuntimeException when there is no license. It also throws when any public method of
     * the license's runtime class, inherited ones included, is not native and is named with an is,
     * get or max prefix or appears in blockMethods. getJSONObject is the only exemption.
     */
    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] blockMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        int methodCount = methods.length;

        for(int index = 0; index < methodCount; ++index) {
            Method method = methods[index];
            String methodName = method.getName();
            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(blockMethods, methodName)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }

    }

    static {
        // Runs at class initialization, so a failed check aborts it with an
        // ExceptionInInitializerError and the class cannot be used afterwards.
        verifyLicense();
    }
}
