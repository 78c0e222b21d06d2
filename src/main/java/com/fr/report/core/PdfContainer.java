/*
 * Turns the elements parsed by the lowagie HTMLWorker into PdfBlock objects and measures and
 * paints them in order. add converts paragraphs, list items, lists and tables into blocks, and
 * calculateHeight asks each block to measure itself. getHeight, draw and getHtmlContent then walk
 * the blocks with the same spacing rule: the gap between two blocks is the larger of the earlier
 * block's bottom margin and the later block's top margin. draw moves the x and y cursor fields and
 * empties the block list when done, so measuring and clipping belong before drawing.
 */
package com.fr.report.core;

import com.fr.Container;
import com.fr.base.Style;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.unit.PT;
import com.fr.third.v2.lowagie.text.Element;
import com.fr.third.v2.lowagie.text.Paragraph;
import com.fr.third.v2.lowagie.text.html.IndentAttribute;
import com.fr.third.v2.lowagie.text.pdf.PdfPTable;

import java.awt.Graphics2D;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 将html解析出的元素按块排列、计算高度并绘制的容器。
 */
public class PdfContainer implements Container{
    protected List<PdfBlock> pdfBlocks = new ArrayList<PdfBlock>();
    /**
     * 横坐标。
     */
    private float x = 0;

    /**
     * 纵坐标。
     */
    private float y = 0;

    /**
     * 宽度。
     */
    protected float width;

    /**
     * 高度。
     */
    protected float height;

    private Style style;
    private int dpi;

    /**
     * Returns the live list itself, so changes made by a caller affect later measuring and
     * drawing.
     */
    public List<PdfBlock> getPdfBlocks() {
        return pdfBlocks;
    }

    /**
     * 构造一个<code>Container</code>。 提供容器的宽度。
     *
     * @param width 容器的宽度。
     */
    public PdfContainer(float width,float height,Style style,int dpi) {
        // height is the space given for the content and is used only for vertical alignment. A
        // null style is replaced with Style.getInstance() on the first add.
        this.width = width;
        this.height = height;
        this.style = style;
        this.dpi = dpi;
    }

    /**
     * Returns true when the element became one or more blocks. A paragraph becomes one block
     * holding its children, and a list item becomes a block of its own. A list is flattened, so
     * each item is added as a separate block after optional indent normalization. A PdfPTable
     * becomes a PdfTable. Other element types are dropped with false, and an exception is logged
     * and also gives false. A failing list item is skipped while the remaining items are still
     * added.
     */
    public boolean add(com.fr.third.v2.lowagie.text.Element element) {
        if(style==null){
            style = Style.getInstance();
        }
        try{
            switch (element.type()) {
                case com.fr.third.v2.lowagie.text.Element.PARAGRAPH:
                    PdfParagraph paParagraph = new PdfParagraph(width,0,style,dpi);
                    Paragraph paragraph = (Paragraph) element;
                    paParagraph.getOtherAttribute(paragraph);
                    Iterator it = paragraph.iterator();
                    while (it.hasNext()) {
                        Element _el = (Element) it.next();
                        paParagraph.add(_el,style);
                    }
                    pdfBlocks.add(paParagraph);
                    break;
                case com.fr.third.v2.lowagie.text.Element.LISTITEM:
                    PdfParagraph phParagraph = new PdfParagraph(width,0,style,dpi);
                    phParagraph.add(element,style);
                    pdfBlocks.add(phParagraph);
                    break;
                case com.fr.third.v2.lowagie.text.Element.LIST:
                    com.fr.third.v2.lowagie.text.List list = (com.fr.third.v2.lowagie.text.List) element;
                    if (list.isAlignindent()) {
                        list.normalizeIndentation();
                    }
                    ArrayList items = list.getList();
                    for (Object o: items) {
                        add((Element) o);
                    }
                    break;
                case com.fr.third.v2.lowagie.text.Element.PTABLE:
                    PdfTable table = new PdfTable(width,style,dpi);
                    table.addPdfPTable((PdfPTable) element);
                    pdfBlocks.add(table);
                    break;
                default:
                    return false;
            }
            return true;
        }catch (Exception e){
            FineLoggerFactory.getLogger().error(e.getMessage(),e);
            return false;
        }
    }

    /**
     * Lets every block measure itself; html2PdfContainer calls it once after all parsed elements
     * are added.
     */
    public void calculateHeight() {
        for (PdfBlock block :pdfBlocks){
            block.calculateHeight();
        }
    }

    public void draw(Graphics2D graphics,String textHtml) throws Exception {

        // y starts from the vertical alignment offset plus the style's spacing before, converted
        // from pt at dpi, and x is the left padding for every block. Only the part of a top margin
        // above the previous bottom margin is added. E.g. a bottom margin of 6 followed by a top
        // margin of 10 moves y by 4 more, while 12 followed by 10 adds nothing.
        double topWeight = PT.pt2pix(style.getSpacingBefore(), dpi);
        if(pdfBlocks==null){
            return;
        }
        if(pdfBlocks.isEmpty()){
            return;
        }
        // The content height is taken before any drawing, while the blocks are still in the list.
        applyVerticalAlignment(getHeight(),style);
        y+=topWeight;
        float lastSpacingAfter = 0;
        for (PdfBlock block : pdfBlocks) {
            IndentAttribute margin = block.getMargin();
            float spaceBefore = margin.getTop();
            float spaceAfter = margin.getBottom();
            x = style.getPaddingLeft();
            y += (lastSpacingAfter > spaceBefore) ? 0 : spaceBefore - lastSpacingAfter;
            lastSpacingAfter = spaceAfter;
            // Each translation is undone after its block, so offsets do not build up on graphics.
            graphics.translate(x,y);
            block.draw(graphics,style);
            graphics.translate(-x,-y);
            y += block.getHeight() + spaceAfter;
        }
        pdfBlocks =  new ArrayList<PdfBlock>();//清除已经重绘的blocks，避免遗留
    }

    /**
     * Shifts y by the free space, height - heightNew: half of it for alignment 0 and all of it for
     * 3. E.g. height 100 and content 60 give 20 when centered and 40 at the bottom. When the
     * content is as tall as height or taller, or for other alignment values, y stays where it is.
     */
    private void applyVerticalAlignment(float heightNew, Style style) {
        int vAlignment = style.getVerticalAlignment();
        switch (vAlignment) {
            case 0: //居中
                float extra = height - heightNew;
                if (extra > 0) {
                    y = y + extra / 2;
                }
                break;
            case 3: //靠下
                float extra2 = height - heightNew;
                if (extra2 > 0) {
                    y = y + extra2;
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取容器的高度。
     *
     * @return 高度。
     */
    public float getHeight() {
        // Sums the style's spacing before and after in pixels at dpi, every block's height, and
        // the collapsed margins including the last bottom margin. After draw has emptied the list,
        // only the style spacing remains.
        double topWeight = PT.pt2pix(style.getSpacingBefore(), dpi);
        double lowWeight = PT.pt2pix(style.getSpacingAfter(), dpi);
        float heightNew = 0;
        float lastSpacingAfter = 0;
        heightNew += topWeight;
        for (PdfBlock block : pdfBlocks) {
            IndentAttribute margin = block.getMargin();
            float spaceBefore = margin.getTop();
            float spaceAfter = margin.getBottom();
            heightNew += (lastSpacingAfter > spaceBefore) ? 0 : spaceBefore - lastSpacingAfter;
            heightNew += spaceAfter;
            lastSpacingAfter = spaceAfter;
            heightNew += block.getHeight();
        }
        return (float) (heightNew + lowWeight);
    }

    /**
     * 获取所有的文本。
     *
     * @return 包含所有文本的数组。
     */
    public List getLines() {
        // Each block is cast to PdfParagraph to collect its lines, so every block must be one.
        List lines = new ArrayList();
        for (PdfParagraph paragraph :
                (List<PdfParagraph>) (List) pdfBlocks) {
            lines.addAll(paragraph.getLines());
        }
        return lines;
    }


    /**
     * 获取指定区间内的htmlText
     * @param topY 顶部位置
     * @param bottomY 底部位置
     * @return 区间内的html内容
     */
    public String getHtmlContent(double topY, double bottomY){
        // Walks the blocks with the same margin rule as draw. Each block gets the range shifted to
        // its own top, so it cuts out its own part, and the pieces are joined in order.
        float watcherY = 0;
        double lastSpacingAfter = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pdfBlocks.size(); i++) {
            PdfBlock block = pdfBlocks.get(i);
            IndentAttribute margin = block.getMargin();
            double spaceBefore = margin.getTop();
            double spaceAfter = margin.getBottom();
            watcherY += (lastSpacingAfter > spaceBefore) ? 0 : spaceBefore - lastSpacingAfter;
            sb.append(block.toHtmlString(topY - watcherY, bottomY - watcherY));
            watcherY += spaceAfter;
            lastSpacingAfter = spaceAfter;
            watcherY += block.getHeight();
        }
        return sb.toString();
    }

    /**
     * Throws if no license is loaded. It also throws if the license's runtime class has a public
     * non-native method with an is, get or max prefix, or one listed in blockMethods,
     * getJSONObject excepted.
     */
    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] blockMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String methodName = method.getName();
            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(blockMethods, methodName)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }

    static {
        // Runs once at class initialization; a failed check makes the class unusable.
        verifyLicense();
    }
}
