/*
 * Lays out an HTML-derived paragraph as lines of PDF chunks, then either paints them onto a
 * Graphics2D or writes them back as an HTML div. getOtherAttribute copies padding, margin, indent,
 * alignment, line-height, width, height and background from the parsed paragraph. add then feeds
 * chunks, nested paragraphs and list items into the current PdfLine, and carriageReturn moves each
 * filled line into the lines list. calculateHeight and draw both flush the pending line first;
 * draw walks the lines with the x/y cursor, aligns each one, computes its baseline, draws its
 * images and text, and then empties the list. Loading the class runs a license check that throws
 * when the check fails.
 */
package com.fr.report.core;

import com.fr.base.Base64;
import com.fr.base.BaseUtils;
import com.fr.base.Style;
import com.fr.base.background.ColorBackground;
import com.fr.base.background.ImageBackground;
import com.fr.general.Background;
import com.fr.general.FRFont;
import com.fr.general.IOUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.utils.PdfUtils;
import com.fr.report.core.utils.WebUnit;
import com.fr.stable.ArrayUtils;
import com.fr.stable.AssistUtils;
import com.fr.stable.FontMeasureAction;
import com.fr.stable.GraphDrawHelper;
import com.fr.stable.StringUtils;
import com.fr.third.com.lowagie.text.pdf.PdfGraphics2D;
import com.fr.third.v2.lowagie.text.Chunk;
import com.fr.third.v2.lowagie.text.DocumentException;
import com.fr.third.v2.lowagie.text.Element;
import com.fr.third.v2.lowagie.text.Image;
import com.fr.third.v2.lowagie.text.ListItem;
import com.fr.third.v2.lowagie.text.Paragraph;
import com.fr.third.v2.lowagie.text.html.CSSUtils;
import com.fr.third.v2.lowagie.text.html.Markup;
import com.fr.third.v2.lowagie.text.html.ParseIndentAttrUtils;
import com.fr.third.v2.lowagie.text.pdf.PdfChunk;
import com.fr.third.v2.lowagie.text.pdf.PdfFont;
import com.fr.third.v2.lowagie.text.pdf.PdfLine;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 段落元素：输出为 div 标签。
 */
public class PdfParagraph extends AbstractPdfBlock {
    /**
     * Only the keys matter: getOtherAttribute copies a parsed attribute into the instance map only
     * when its key is one of the three put in below, and the null values are never read.
     */
    private static final HashMap otherAttributes;      //段落自身的属性
    /**
     * 放大因子
     */
    private static final int SCALE = 100;

    static {
        // Runs once during class initialisation; if it throws, initialisation fails and the class
        // cannot be used.
        verifyLicense();
        otherAttributes = new HashMap();
        otherAttributes.put("width", null);
        otherAttributes.put("height", null);
        otherAttributes.put("noexist-attrid", null);
    }

    /**
     * Raw CSS background text; paintBackground draws it behind the whole block and
     * getStyleAttributes echoes it into the HTML output.
     */
    private String background;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    @Override
    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Line currently being filled by add; carriageReturn and draw move it into lines only once it
     * holds at least one chunk.
     */
    protected PdfLine line = null;         //存放行
    protected List<PdfLine> lines = new ArrayList<PdfLine>(); //存放各个行的集合
    /**
     * Drawing cursor shared by draw, writeLineToContent and paintBackground; x restarts on each
     * line, while y keeps growing line by line.
     */
    private float x = 0.0F;
    private float y = 0.0F;
    private static final float DEFAULT_LINE_HEIGHT = 0.0F;
    /**
     * Running sum of the heights of the lines flushed by carriageReturn.
     */
    protected float currentHeight = DEFAULT_LINE_HEIGHT;
    protected int alignment = -1;   //段落的对齐方式，-1 表示未指定
    // margin + padding + 实际内容的宽度
    protected float width;
    // margin + padding + 实际内容的高度
    protected float height;
    // 文本缩进的宽度,如 <p style="text-indent:1mm;">第一行缩进</p>
    protected float text_indent;
    /**
     * When positive, it replaces each line's own height as the vertical step in draw,
     * calculateHeight and toHtmlString.
     */
    private float lineHeight; // 规定行高（行间距）
    private Style style;
    private int resolution;
    /**
     * Per-instance copy of the whitelisted attributes, which getStyleAttributes writes out
     * verbatim.
     */
    private HashMap attributes = new HashMap();

    public PdfLine getLine() {
        return line;
    }

    public void setLine(PdfLine line) {
        this.line = line;
    }

    public List<PdfLine> getLines() {
        return lines;
    }

    public void setLines(ArrayList lines) {
        this.lines = lines;
    }

    public PdfParagraph(float width, float height, Style style, int resolution) {
        this.width = width;
        this.height = height;
        this.style = style;
        this.resolution = resolution;
    }

    /**
     * @param p 传进参来的段落元素
     */
    public PdfParagraph getOtherAttribute(com.fr.third.v2.lowagie.text.Paragraph p) {

        int horizontalAlignment = 0;

        if (StringUtils.isNotEmpty(p.getBackground())) {
            this.setBackground(p.getBackground());
        }

        HashMap attrs = p.getAttributes();                         //获取其属性,paddingLeft... height

        // Padding and margin must be set before any chunk is added, because every new line takes
        // its left and right limits from them.
        padding = ParseIndentAttrUtils.parsePaddingAttribute(attrs);
        margin = ParseIndentAttrUtils.parseMarginAttribute(attrs);

        // Only the first line, created inside add, gets this indent; lines created by
        // carriageReturn start at margin plus padding.
        text_indent = p.getFirstLineIndent();

        horizontalAlignment = PdfUtils.htmlAlign2FrAlign(p.getAlignment(), this.style);
        // Every line created after this point uses this alignment, and applyTextAlignment derives
        // the drawing style from it unless it is -1.
        alignment = horizontalAlignment;
        if (attrs.containsKey("line-height")){
    		// Set only when the attribute is present; otherwise lineHeight keeps its previous
    		// value.
    		lineHeight = WebUnit.parse((String)attrs.get("line-height")).toFloatValue(0.0F,12,96,0.0F);
    	}

        //除了用户在段落元素为其定义padding属性外,段落元素并无其他属性，这里得到的只是用户对其定义的属性
        if (attrs != null) {
            for (Iterator it = attrs.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                Object in = entry.getKey();
                // Values are copied exactly as given, and keys outside the whitelist are dropped.
                if (otherAttributes.containsKey(in))
                    attributes.put(in, entry.getValue());
            }
        }

        // width
        if (attrs.get("width") != null) {
            String ws = (String)attrs.get("width");
            float f = Markup.parseLength(ws);
            // 取width时需要加上填充的宽度
            //值为百分比时先按段落宽度换算，再加上padding的距离
            //这是一个综合宽度
            float paddingWidth = padding.getLeft() + padding.getRight();
            // Example: with a paragraph width of 400, a value that parses to 50 with a "%" suffix,
            // and padding of 10 on each side, the result is 400*50/100+20 = 220; "300" gives
            // 300+20 = 320.
            width = ws.endsWith("%") ? (width * f / 100) + paddingWidth : f + paddingWidth;
        }

        // height
        if (attrs.get("height") != null) {
            //这是一个综合高度
            height = Markup.parseLength((String) attrs.get("height")) + padding.getTop() + padding.getBottom();
        }

        // Returns this so the call can be chained after the constructor.
        return this;
    }

    /**
     * Builds lines recursively: container elements recurse into their children, so all chunk text
     * lands in the shared current line.
     */
    public boolean add(Element element, Style style) throws DocumentException {
        try {
            switch (element.type()) {
                case Element.CHUNK: {  //此元素不单独存在，而是片段放在一行中
                    // The first line of the paragraph starts after the text indent, and its right
                    // edge is the width less the right margin and padding.
                    if (line == null)
                        line = new PdfLine(margin.getLeft() + padding.getLeft() + text_indent, width - margin.getRight() - padding.getRight(), alignment, 0);

                    Chunk chunk = (Chunk) element;
                    PdfChunk pdfChunk = new PdfChunk(chunk, null);


                    PdfChunk overflow;
                    // PdfLine.add returns the part of the chunk that did not fit, so the loop
                    // keeps breaking lines until the remainder fits. Trimming the leading space
                    // keeps a wrapped line from starting with a blank.
                    while ((overflow = line.add(pdfChunk)) != null) {
                        carriageReturn();
                        pdfChunk = overflow;
                        pdfChunk.trimFirstSpace();
                    }

                    break;
                }
                case Element.PARAGRAPH: {  //段落元素
                    Paragraph paragraph = (Paragraph) element;

                    // Starting a fresh line keeps a nested paragraph off any line that already
                    // holds earlier text.
                    carriageReturn();   //如果存在多个段落的情况

                    //检验其子元素列表中的各个元素
                    for (Iterator children = paragraph.iterator(); children.hasNext(); ) {
                        Element child = (Element) children.next();
                        add(child, style);
                    }

                    carriageReturn();   //最后一个元素处进行回车换行
                    break;
                }
                case Element.LIST: {   //此时列表元素存在着子元素
                    com.fr.third.v2.lowagie.text.List list = (com.fr.third.v2.lowagie.text.List) element;
                    // When alignindent is set, the indentation of the items is normalised before
                    // they are laid out.
                    if (list.isAlignindent())
                        list.normalizeIndentation();

                    //检验列表元素中的每个子元素
                    for (Iterator children = list.getList().iterator(); children.hasNext(); ) {

                        Element child = (Element) children.next();
                        add(child, style);
                    }

                    carriageReturn();
                    break;
                }
                case Element.LISTITEM: {  //检验列表元素中的子元素
                    ListItem listItem = (ListItem) element;

                    // The item's alignment is stored in the field, so lines created after the list
                    // keep it as well.
                    alignment = listItem.getAlignment();

                    carriageReturn();

                    // carriageReturn always leaves a non-null line, so the list symbol goes onto a
                    // fresh line tagged with this item.
                    line.setListItem(listItem);
                    add(listItem.getListSymbol(), style);

                    //检验子元素内的各个元素
                    for (Iterator children = listItem.iterator(); children.hasNext(); ) {
                        Element child = (Element) children.next();
                        add(child, style);
                    }
                    // A justified last line of the item has its alignment reset, so it is not
                    // stretched.
                    if (line.hasToBeJustified())
                        line.resetAlignment();

                    carriageReturn();
                    break;
                }
                default:
                    // Unsupported element types are skipped, and the caller is told so through
                    // false.
                    return false;
            }
            return true;
        } catch (Exception e) {
            // Any runtime failure during layout, class-cast failures included, is rethrown as a
            // DocumentException.
            throw new DocumentException(e);
        }
    }

    /**
     * Lines with no chunks are dropped, so repeated calls add no blank lines; the replacement line
     * carries no text indent.
     */
    protected void carriageReturn() {
        if (lines == null)
            lines = new ArrayList<PdfLine>();
        if (line != null && line.size() > 0) {
            currentHeight += line.height();
            lines.add(line);
        }
        line = new PdfLine(margin.getLeft() + padding.getLeft(), width - margin.getRight() - padding.getRight(), alignment, 0);
    }

    /**
     * 此方法在html中并不存在,但其含义在于将PdfLine转为输出的字符串并写入到对应的文件
     *
     * @param line
     * @param g2d
     * @throws DocumentException
     */
    void writeLineToContent(PdfLine line, final Graphics2D g2d, Style style) throws DocumentException {//写内容
        // The baseline already includes the y cursor and is computed once, so every chunk on the
        // line shares it.
        final float baseline = getLineY(line, g2d, style);

        for (final Iterator iterator = line.iterator(); iterator.hasNext(); ) {
            final PdfChunk chunk = (PdfChunk) iterator.next();
            String href = chunk.getHyperlink();
            if (null != chunk.getAttribute("BACKGROUND")) {
                // The first element of the BACKGROUND attribute holds the CSS text; its box starts
                // at the cursor, before the chunk's left indent is added.
                String backgroundStyle = (String) ((Object[]) chunk.getAttribute("BACKGROUND"))[0];
                Rectangle2D.Float rec = new Rectangle2D.Float(x, y, chunk.width(), chunk.getHeight());
                parseAndDrawBackground(g2d, rec, backgroundStyle);
            }
            if (chunk.isImage()) {
                final Image image = chunk.getImage();
                String src = image.getSrcString();
                BufferedImage bufferImage = null;
                try {
                    // For a data URI, only the text after the last comma is decoded as Base64; any
                    // other source is read as an image location.
                    if (src.startsWith("data")) {//base64编码
                        String bufferBase64 = src.split(",")[src.split(",").length - 1];
                        bufferImage = Base64.base64Decoder(bufferBase64);
                    } else {
                        bufferImage = BaseUtils.readImage(src);
                    }
                } catch (Exception e) {
                    // Read failures are logged and not rethrown, so drawing goes on with whatever
                    // image was obtained.
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }

                // The hyperlink is set and then undone around this single draw, so it covers only
                // this image.
                PdfUtils.setHyperlink(g2d, href);
                g2d.drawImage(bufferImage, (int) (x + chunk.getLeftIndent()), (int) (y + baseline - image.getScaledHeight()), (int) image.getScaledWidth(), (int) image.getScaledHeight(), null);

                PdfUtils.undoHyperlink(g2d, href);

                // An image moves the cursor by its scaled width and skips the text path below.
                x += image.getScaledWidth();
                continue;
            }

            String text = chunk.toString();
            // Scale 100 applies to any non-PDF graphics, and in a PdfGraphics2D to text that is
            // neither bold nor italic and has no link; everything else stays at 1.
            final int scale = needZoom(g2d, chunk.getFont().getAwtFont(), href) ? SCALE : 1;
            // With scale 100, a 12pt chunk becomes a 1200pt font; the coordinates below are
            // multiplied by the same factor.
            final FRFont frFont = parseFRFont(chunk, style, scale);

            g2d.setColor(frFont.getForeground());// 如果用户已经为此Chunk定义了颜色属性,则采用用户的定义
            final Font oldFont = g2d.getFont();
            g2d.setFont(frFont);

            // Example: cursor 10, left indent 2 and scale 100 give 1200, which lands back at 12
            // once the graphics are scaled by 1/100.
            float xPos = (x + chunk.getLeftIndent()) * scale;
            // Text rise is subtracted only when the line reports a rise or drop, which moves
            // superscripts up.
            float yPos = (baseline - (line.neddRiseOrDrop() ? chunk.getTextRise() : 0)) * scale;

            // The font must be set before this scaling, and the scale must be reverted after
            // drawing, or later chunks would be drawn at 1/scale size.
            g2d.scale(1F / scale, 1F / scale);
            PdfUtils.setHyperlink(g2d, href);
            // The measure action multiplies PDF font widths by the same factor, so measured widths
            // match the enlarged coordinates.
            GraphDrawHelper.drawString(g2d, text, xPos, yPos, new PdfFontMeasureAction(chunk.getFont(), scale), scale);
            PdfUtils.undoHyperlink(g2d, href);

            g2d.setFont(oldFont);
            g2d.scale(scale, scale);
            // The cursor moves in unscaled units by the chunk's own width.
            x += chunk.width();
        }
    }

    private boolean needZoom(Graphics2D g2d, Font font, String href) {
        // True unless the target is a PdfGraphics2D and the font is bold or italic or the chunk
        // has a non-empty hyperlink.
        return !(g2d instanceof PdfGraphics2D) || (!font.isBold() && !font.isItalic() && !StringUtils.isNotEmpty(href));
    }

    /**
     * The baseline is y plus the half-leading from lineHeight, plus the largest ascent (or the
     * tallest text chunk when images are present), plus any text rise, plus the amount by which
     * images exceed the text.
     */
    private float getLineY(final PdfLine line, final Graphics2D g2d, Style style) {//固定设置y
        float strutSpace = DEFAULT_LINE_HEIGHT;
        float descender = 0.0f, imageHeight = 0.0f, chunkHeght = 0.0f;
        for (final Iterator iterator = line.iterator(); iterator.hasNext(); ) {
            final PdfChunk chunk = (PdfChunk) iterator.next();
            if (chunk.isImage()) {
                imageHeight = Math.max(imageHeight, chunk.getImage().getScaledHeight());
                continue;
            }
            FRFont frFont = parseFRFont(chunk, style);
            Font oldFont = g2d.getFont();

            g2d.setFont(frFont);
            FontMetrics fm = g2d.getFontMetrics();

            // Half of the space lineHeight leaves beyond the font height: lineHeight 20 with a
            // 14-high font gives 3. With no line height it stays 0.
            strutSpace = Math.max(strutSpace, lineHeight > 0 ? (lineHeight - fm.getHeight()) / 2.0f : 0f);
            // Despite its name, this holds the largest ascent on the line.
            descender = Math.max(descender, fm.getAscent());
            chunkHeght = Math.max(chunkHeght, chunk.getHeight());
            g2d.setFont(oldFont);
        }
        // Example: a 30-high image beside 12-high text gives 18, so the baseline is y+strut+12+18,
        // which places the text baseline one full image height below the strut. A line with no
        // image keeps 0 and uses the ascent instead.
        imageHeight = imageHeight == 0.0f ? imageHeight : imageHeight - chunkHeght;
        float baseline = y + strutSpace + ((imageHeight == 0.0f) ? descender : chunkHeght)
                + (line.neddRiseOrDrop() && !line.imgBigThanText() ? line.getMaxTextRise() : 0)
                + imageHeight;
        return baseline;
    }

    private FRFont parseFRFont(PdfChunk chunk, Style style) {
        // Unscaled variant, used when only metrics are measured.
        return parseFRFont(chunk, style, 1);
    }

    /**
     * 先保留原来的style
     * 设置上chunk里面的下划线以及删除线属性（上下标有可能是遗漏了这部分的属性）
     *
     * @param chunk
     * @param style
     * @return
     */
    private FRFont parseFRFont(PdfChunk chunk, Style style, int scale) {
        com.fr.third.v2.lowagie.text.Font font = chunk.getFont().getOriFont();
        // Raised or lowered text shrinks to five sixths: a 12pt chunk with rise becomes 10, then
        // 1000 at scale 100.
        float size = (font.getSize() * (chunk.getTextRise() == 0 ? 1F : 5F / 6F)) * scale;
        // An underline on the chunk's font wins; otherwise the cell style's underline setting is
        // kept.
        int underline = font.isUnderlined() ? 1 : style.getFRFont().getUnderline();
        // Strikethrough, name, style, size and colour come from the chunk's font, layered over the
        // style's FRFont.
        return style.getFRFont().applyUnderline(underline).applyStrikethrough(font.isStrikethru()).applyName(font.getFontName()).applyStyle(font.getStyle())
                .applySize(size).applyForeground(font.getColor());
    }

    @SuppressWarnings("all")
    private void parseAndDrawBackground(final Graphics2D g2d, Rectangle2D.Float bounds, String backgroundPro) {
        //导出pdf时,设置css-3部分属性的填充,背景色等
        Background background = null;
        // Only one Background is kept, so when both a colour and an image are present, whichever
        // the map yields last wins.
        Map m = CSSUtils.processBackground(backgroundPro);
        for (String property : (Set<String>) m.keySet()) {
            // 设置背景色
            if (property.equals("background-color")) {
                background = ColorBackground.getInstance(Markup.decodeColor((String) m.get(property)));
                // 设置背景图片
            } else if (property.equals("background-image")) {
                try {
                    String url = CSSUtils.extractUrl((String) m.get(property));
                    BufferedImage bufferImage = IOUtils.readImage(url);
                    background = new ImageBackground(bufferImage);
                } catch (Exception e) {
                    // On an image failure the error is logged, and any background found earlier is
                    // still painted.
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        }

        if (background != null) {
            background.paint(g2d, bounds);
        }
    }

    /**
     * 画段落元素
     */
    @Override
    public void draw(Graphics2D g2d, Style style) throws Exception {

        // These hints are set on the caller's graphics and remain in effect after the method
        // returns.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

        if (lines == null)
            return;

        // The pending line is flushed here without carriageReturn, so currentHeight is not
        // updated.
        if (this.line != null && this.line.size() > 0) {
            lines.add(this.line);
            this.line = new PdfLine(margin.getLeft() + padding.getLeft(), width - margin.getRight() - padding.getRight(), alignment, 0);
        }


        if (lines.isEmpty())  //如果此时行的集合没有东西，说明没有输出
            return;

        // The background is painted first, so the text is drawn over it, and its top is taken from
        // y before the top padding is added.
        paintBackground(g2d);

        this.y += padding.getTop();   //y值考虑到了段落的padding问题
        // Only the first line starts at the text indent, because x is reset to 0 after each line.
        this.x = text_indent;

        for (PdfLine pl : lines) {
            x += padding.getLeft() + this.getMargin().getLeft();
            // Adds the alignment offset to x before the line is written.
            applyTextAlignment(width, style, pl);
            writeLineToContent(pl, g2d, style);
            y += lineHeight > 0 ? lineHeight : pl.getHeight();
            x = 0;
        }

        // The list is cleared after drawing, so a second draw with no new content returns at the
        // isEmpty check.
        lines = new ArrayList<PdfLine>();
    }

    private void paintBackground(Graphics2D g2d) {
        if (StringUtils.isNotEmpty(background)) {
            // The box spans the width between the left and right margins and the full height,
            // padding included.
            Rectangle2D.Float rec = new Rectangle2D.Float(x + margin.getLeft(), y, this.width - this.margin.getLeft() - this.margin.getRight(), this.height);
            parseAndDrawBackground(g2d, rec, background);
        }
    }

    /**
     * 根据不同的对齐方式在此做处理
     *
     * @param width 对齐主体的宽度
     * @param pl    对齐元素
     * @param style
     */
    private void applyTextAlignment(float width, Style style, PdfLine pl) {
        if (alignment != -1) {
            // An explicit paragraph alignment overrides the horizontal alignment of the passed
            // style.
            style = style.deriveHorizontalAlignment(alignment);
        }
        int align = BaseUtils.getAlignment4Horizontal(style, StringUtils.EMPTY);
        float pdfWidth = 0;
        for (Iterator it = pl.iterator(); it.hasNext(); ) {
            PdfChunk pc = (PdfChunk) it.next();
            pdfWidth += pc.width();
        }
        // Example: a width of 200 with chunks totalling 120 adds 40 for centre and 80 for right;
        // any other code leaves x unchanged.
        switch (align) {
            case 0: // 居中
                x += (width - pdfWidth) / 2;
                break;
            case 4: // 居右
                x += (width - pdfWidth);
                break;
            default:
                break;
        }
    }

    @Override
    public void calculateHeight() {
        // Flushes the pending line first, so it is counted below.
        carriageReturn();
        // A non-zero height, whether from the constructor or from getOtherAttribute, is kept
        // unchanged.
        if (!AssistUtils.equals(height, DEFAULT_LINE_HEIGHT)) {//定义了height的话，就不再重算了
            return;
        }
        // Example: top and bottom padding of 5 with two 14-high lines gives 38; with lineHeight 20
        // it gives 50.
        float textHeight = padding.getTop();
        for (int i = 0; i < lines.size(); i++) {
            PdfLine pl = (PdfLine) lines.get(i);
            textHeight += lineHeight > 0 ? lineHeight : pl.getHeight();
        }
        setHeight(textHeight + padding.getBottom());

    }


    @Override
    public String toHtmlString(double seekX, double seekY) {
        boolean inClip = false;
        StringBuffer sb = new StringBuffer();
        float curY = 0;
        sb.append("<div style='");
        // Written only when the "noexist-attrid" value does not mention line-height.
        if (attrFromOriginalHtml("line-height") && lineHeight > 0) {
            sb.append("line-height:" + lineHeight + "px;");
        }
        // With no lines nothing is checked here. The indent, padding and margin are written only when
        // the first line is inside the clip area.
        if (!lines.isEmpty() && PdfUtils.inClipArea(curY, curY + lines.get(0).getHeight(), seekX, seekY)) {
            sb.append("text-indent").append(":").append(text_indent).append("px;");
            ParseIndentAttrUtils.createIndent(sb, "padding", padding);
            ParseIndentAttrUtils.createIndent(sb, "margin", margin);
        }
        sb.append(getStyleAttributes()).append("'>");
        // curY walks the line tops the same way draw advances y, and only lines that overlap the
        // clip area emit their chunk HTML.
        for (PdfLine line : lines) {
            if (PdfUtils.inClipArea(curY, curY + line.getHeight(), seekX, seekY)) {
                inClip = true;
                for (int i = 0; i < line.size(); i++) {
                    PdfChunk chunk = line.getChunk(i);
                    sb.append(chunk.toHtmlString());
                }
            }
            curY += lineHeight > 0 ? lineHeight : line.getHeight();
        }
        sb.append("</div>");
        // When no line falls in the clip area, an empty string is returned instead of an empty
        // div.
        return inClip ? sb.toString() : StringUtils.EMPTY;
    }

    /**
     * False only when the "noexist-attrid" entry is a String containing the given name; a missing
     * or non-String entry yields true.
     */
    private boolean attrFromOriginalHtml(String styleAttr) {
        Object ho = attributes.get("noexist-attrid");
        if (null != ho && ho instanceof String) {
            return !((String) ho).contains(styleAttr);
        }
        return true;
    }

    /**
     * Every copied attribute, "noexist-attrid" included, is written as key:value; the background
     * follows last.
     */
    private String getStyleAttributes() {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = attributes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key).append(":").append(value).append(";");
        }

        if (StringUtils.isNotEmpty(background)) {
            sb.append("background:").append(background).append(";");
        }

        return sb.toString();
    }

    private static void verifyLicense() {
        // A missing license fails at once.
        License ll = FRCoreContext.getLicense();
        if (ll == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        //许可对象的取值方法若不是native的，则视为非法的许可对象
        final String[] signature = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        Class llClass = ll.getClass();
        // getMethods also returns inherited public methods, so methods from superclasses are
        // checked too.
        Method[] methods = llClass.getMethods();
        for (Method method : methods) {
            String methodName = method.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            // Any is/get/max accessor, or any of the listed names, that is not native causes the
            // license object to be rejected; getJSONObject is exempt.
            if ((methodName.startsWith("is") || methodName.startsWith("get")
                    || methodName.startsWith("max") || ArrayUtils.contains(signature, methodName))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ll.getClass().getName() + '.');
            }
        }
    }

    /**
     * Measures text with the chunk's PDF font instead of the AWT font, multiplied by the scale
     * used for drawing, so measurement and drawing use the same units.
     */
    class PdfFontMeasureAction implements FontMeasureAction {

        private PdfFont pdfFont;
        private int scale;

        /**
         * The scale that takes effect is the argument; the assignment of 1 is immediately
         * overwritten.
         */
        public PdfFontMeasureAction(PdfFont pdfFont, int scale) {
            this.scale = 1;
            this.pdfFont = pdfFont;
            this.scale = scale;
        }

        public float charWidth(Font font, char c) {
            return pdfFont.width(c) * scale;
        }

        public float stringWidth(Font font, String str) {
            return pdfFont.width(str) * scale;
        }
    }
}
