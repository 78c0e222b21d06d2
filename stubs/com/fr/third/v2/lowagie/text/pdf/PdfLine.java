package com.fr.third.v2.lowagie.text.pdf;

import com.fr.third.v2.lowagie.text.Element;
import com.fr.third.v2.lowagie.text.ListItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in for the repackaged PDF library's line of laid-out chunks between a left and a right
 * edge.
 */
public class PdfLine {

    private final ArrayList<PdfChunk> line = new ArrayList<PdfChunk>();

    private final float left;

    private final float width;

    private float widthLeft;

    private int alignment;

    private float height;

    private ListItem listItem;

    public PdfLine(float left, float right, int alignment, float height) {
        this.left = left;
        this.width = right - left;
        this.widthLeft = this.width;
        this.alignment = alignment;
        this.height = height;
    }

    /**
     * Adds as much of the chunk as fits and gives back the rest, or null when all of it fits. An
     * empty line always takes at least one character.
     */
    public PdfChunk add(PdfChunk chunk) {
        if (chunk == null) {
            return null;
        }
        PdfChunk overflow = chunk.split(widthLeft, line.isEmpty());
        if (overflow == chunk) {
            return chunk;
        }
        if (chunk.isImage() && chunk.width() > widthLeft && !line.isEmpty()) {
            return chunk;
        }
        line.add(chunk);
        widthLeft -= chunk.width();
        height = Math.max(height, chunk.getHeight());
        return overflow;
    }

    public int size() {
        return line.size();
    }

    public Iterator iterator() {
        return line.iterator();
    }

    public PdfChunk getChunk(int index) {
        return index < 0 || index >= line.size() ? null : line.get(index);
    }

    public float height() {
        return height;
    }

    public float getHeight() {
        return height;
    }

    public void setListItem(ListItem listItem) {
        this.listItem = listItem;
    }

    public boolean hasToBeJustified() {
        return (alignment == Element.ALIGN_JUSTIFIED || alignment == Element.ALIGN_JUSTIFIED_ALL) && width != 0;
    }

    public void resetAlignment() {
        if (alignment == Element.ALIGN_JUSTIFIED) {
            alignment = Element.ALIGN_LEFT;
        }
    }

    /**
     * Whether a chunk of the line is super- or subscript.
     */
    public boolean neddRiseOrDrop() {
        for (PdfChunk chunk : line) {
            if (chunk.getTextRise() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The largest rise among the chunks of the line.
     */
    public float getMaxTextRise() {
        float max = 0;
        for (PdfChunk chunk : line) {
            max = Math.max(max, Math.abs(chunk.getTextRise()));
        }
        return max;
    }

    /**
     * Whether an image of the line is higher than its highest text.
     */
    public boolean imgBigThanText() {
        float image = 0;
        float text = 0;
        for (PdfChunk chunk : line) {
            if (chunk.isImage()) {
                image = Math.max(image, chunk.getHeight());
            } else {
                text = Math.max(text, chunk.getHeight());
            }
        }
        return image > text;
    }
}
