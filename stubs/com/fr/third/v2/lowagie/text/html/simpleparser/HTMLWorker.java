package com.fr.third.v2.lowagie.text.html.simpleparser;

import com.fr.third.v2.lowagie.text.Chunk;
import com.fr.third.v2.lowagie.text.ListItem;
import com.fr.third.v2.lowagie.text.Paragraph;
import com.fr.third.v2.lowagie.text.pdf.PdfPTable;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the repackaged PDF library's simple HTML parser: the real parser reads the HTML,
 * and its elements are handed back as this package's element types.
 */
public class HTMLWorker extends com.lowagie.text.html.simpleparser.HTMLWorker {

    private static String defaultFontName;

    public HTMLWorker(com.lowagie.text.DocListener document) {
        super(document);
    }

    /**
     * Sets the font family used where the HTML names none.
     */
    public static void initDefaultFont(String fontName) {
        defaultFontName = fontName;
    }

    public static String getDefaultFontName() {
        return defaultFontName;
    }

    public static ArrayList parseToList(Reader reader, StyleSheet style) throws IOException {
        ArrayList parsed = com.lowagie.text.html.simpleparser.HTMLWorker.parseToList(reader, style);
        ArrayList result = new ArrayList(parsed.size());
        for (Object o : parsed) {
            add(result, o);
        }
        return result;
    }

    /**
     * The element as this package's type: paragraphs, list items, lists, chunks and tables of the
     * real library are copied (with what they hold); a phrase is not an element here, so its
     * parts stand in its place. Other objects come back as they are.
     */
    public static List convertElement(Object o) {
        List result = new ArrayList();
        add(result, o);
        return result;
    }

    private static void add(List to, Object o) {
        if (o instanceof com.lowagie.text.ListItem && !(o instanceof ListItem)) {
            com.lowagie.text.ListItem item = (com.lowagie.text.ListItem) o;
            ListItem copy = new ListItem();
            copyParagraphAttributes(item, copy);
            copyContent(item, copy);
            if (item.getListSymbol() != null) {
                copy.setListSymbol(new Chunk(item.getListSymbol()));
            }
            to.add(copy);
        } else if (o instanceof com.lowagie.text.Paragraph && !(o instanceof Paragraph) && !(o instanceof ListItem)) {
            Paragraph copy = new Paragraph();
            copyParagraphAttributes((com.lowagie.text.Paragraph) o, copy);
            copyContent((com.lowagie.text.Paragraph) o, copy);
            to.add(copy);
        } else if (o instanceof com.lowagie.text.List && !(o instanceof com.fr.third.v2.lowagie.text.List)) {
            com.lowagie.text.List list = (com.lowagie.text.List) o;
            com.fr.third.v2.lowagie.text.List copy = new com.fr.third.v2.lowagie.text.List(list.isNumbered(), list.getSymbolIndent());
            copy.setAlignindent(list.isAlignindent());
            copy.setIndentationLeft(list.getIndentationLeft());
            copy.setIndentationRight(list.getIndentationRight());
            for (Iterator it = list.getItems().iterator(); it.hasNext(); ) {
                add(copy.getItems(), it.next());
            }
            to.add(copy);
        } else if (o instanceof com.lowagie.text.Chunk && !(o instanceof Chunk)) {
            to.add(new Chunk((com.lowagie.text.Chunk) o));
        } else if (o instanceof com.lowagie.text.pdf.PdfPTable && !(o instanceof PdfPTable)) {
            to.add(new PdfPTable((com.lowagie.text.pdf.PdfPTable) o));
        } else if (o instanceof com.lowagie.text.Phrase && !(o instanceof com.lowagie.text.Paragraph)) {
            for (Iterator it = ((com.lowagie.text.Phrase) o).iterator(); it.hasNext(); ) {
                add(to, it.next());
            }
        } else {
            to.add(o);
        }
    }

    private static void copyContent(com.lowagie.text.Paragraph from, com.lowagie.text.Paragraph to) {
        List parts = new ArrayList();
        for (Iterator it = from.iterator(); it.hasNext(); ) {
            add(parts, it.next());
        }
        for (Object part : parts) {
            try {
                // add(index, element) keeps the element itself; add(element) may copy a chunk
                // back into the real library's type.
                to.add(to.size(), part);
            } catch (ClassCastException e) {
                to.add(part);
            }
        }
    }

    private static void copyParagraphAttributes(com.lowagie.text.Paragraph from, com.lowagie.text.Paragraph to) {
        to.setAlignment(from.getAlignment());
        to.setIndentationLeft(from.getIndentationLeft());
        to.setIndentationRight(from.getIndentationRight());
        to.setFirstLineIndent(from.getFirstLineIndent());
        to.setLeading(from.getLeading(), from.getMultipliedLeading());
        to.setSpacingBefore(from.getSpacingBefore());
        to.setSpacingAfter(from.getSpacingAfter());
        to.setFont(from.getFont());
    }
}
