package com.fr.third.v2.lowagie.text.pdf;

import com.fr.stable.CodeUtils;
import com.fr.third.v2.lowagie.text.Chunk;
import com.fr.third.v2.lowagie.text.Font;
import com.fr.third.v2.lowagie.text.Image;

import java.awt.Color;
import java.util.HashMap;

/**
 * Stand-in for the repackaged PDF library's laid-out piece of a line: text in one font, or an
 * image.
 */
public class PdfChunk {

    private String value;

    private final PdfFont font;

    private final HashMap attributes;

    private final Image image;

    public PdfChunk(Chunk chunk, com.lowagie.text.pdf.PdfAction action) {
        this.value = chunk.getContent();
        this.font = new PdfFont(new Font(chunk.getFont()));
        this.attributes = chunk.getAttributes() == null ? new HashMap() : new HashMap(chunk.getAttributes());
        if (action != null) {
            attributes.put(Chunk.ACTION, action);
        }
        Object[] img = (Object[]) attributes.get(Chunk.IMAGE);
        if (img != null && img[0] instanceof com.lowagie.text.Image) {
            this.image = img[0] instanceof Image ? (Image) img[0] : new Image((com.lowagie.text.Image) img[0]);
        } else {
            this.image = null;
        }
    }

    private PdfChunk(String value, PdfChunk other) {
        this.value = value;
        this.font = other.font;
        this.attributes = other.attributes;
        this.image = null;
    }

    public PdfFont getFont() {
        return font;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public boolean isImage() {
        return image != null;
    }

    public Image getImage() {
        return image;
    }

    /**
     * The link of the chunk, or null when it has none.
     */
    public String getHyperlink() {
        Object action = attributes.get(Chunk.ACTION);
        if (action instanceof com.lowagie.text.pdf.PdfAction) {
            com.lowagie.text.pdf.PdfObject uri = ((com.lowagie.text.pdf.PdfAction) action).get(com.lowagie.text.pdf.PdfName.URI);
            if (uri instanceof com.lowagie.text.pdf.PdfString) {
                return ((com.lowagie.text.pdf.PdfString) uri).toUnicodeString();
            }
        }
        return null;
    }

    public float width() {
        if (image != null) {
            return image.getScaledWidth() + getLeftIndent();
        }
        return font.width(value);
    }

    public float getHeight() {
        if (image != null) {
            return image.getScaledHeight();
        }
        return font.height();
    }

    /**
     * The horizontal offset of an image chunk; 0 for text.
     */
    public float getLeftIndent() {
        Object[] img = (Object[]) attributes.get(Chunk.IMAGE);
        if (image != null && img.length > 1 && img[1] instanceof Float) {
            return ((Float) img[1]).floatValue();
        }
        return 0;
    }

    /**
     * The rise of super- or subscript text; 0 for ordinary text.
     */
    public float getTextRise() {
        Object rise = attributes.get(Chunk.SUBSUPSCRIPT);
        return rise instanceof Float ? ((Float) rise).floatValue() : 0;
    }

    /**
     * Removes one leading space and gives its width.
     */
    public float trimFirstSpace() {
        if (image == null && value.length() > 0 && value.charAt(0) == ' ') {
            value = value.substring(1);
            return font.width(' ');
        }
        return 0;
    }

    /**
     * Keeps the text that fits into width (breaking after a space where it can, and keeping at
     * least one character when force is set) and gives back the rest, or null when all fits.
     */
    PdfChunk split(float width, boolean force) {
        if (image != null || font.width(value) <= width) {
            return null;
        }
        int newline = value.indexOf('\n');
        int fit = 0;
        while (fit < value.length() && font.width(value.substring(0, fit + 1)) <= width) {
            fit++;
        }
        if (newline >= 0 && newline < fit) {
            fit = newline + 1;
        } else {
            // This breaks only after a space or a newline. iText's PdfChunk also breaks at hyphens
            // and other split characters.
            int space = value.lastIndexOf(' ', fit - 1);
            if (fit < value.length() && space > 0) {
                fit = space + 1;
            }
        }
        if (fit == 0) {
            if (!force) {
                return this;
            }
            fit = 1;
        }
        PdfChunk rest = new PdfChunk(value.substring(fit), this);
        value = value.substring(0, fit);
        return rest;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * The chunk as HTML: an img tag, or the escaped text in a span with its font.
     */
    public String toHtmlString() {
        if (image != null) {
            return "<img src='" + image.getSrcString() + "' width='" + image.getScaledWidth()
                    + "' height='" + image.getScaledHeight() + "'/>";
        }
        Font f = font.getOriFont();
        StringBuilder sb = new StringBuilder("<span style='");
        sb.append("font-family:").append(f.getFontName()).append(";");
        sb.append("font-size:").append(f.getSize()).append("px;");
        if (f.isBold()) {
            sb.append("font-weight:bold;");
        }
        if (f.isItalic()) {
            sb.append("font-style:italic;");
        }
        Color color = f.getColor();
        if (color != null) {
            sb.append("color:rgb(").append(color.getRed()).append(",").append(color.getGreen())
                    .append(",").append(color.getBlue()).append(");");
        }
        sb.append("'>");
        sb.append(CodeUtils.htmlEncode(value));
        return sb.append("</span>").toString();
    }
}
