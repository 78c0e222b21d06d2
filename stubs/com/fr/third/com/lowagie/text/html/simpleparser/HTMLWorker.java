package com.fr.third.com.lowagie.text.html.simpleparser;

import com.fr.third.com.lowagie.text.Chunk;
import com.fr.third.com.lowagie.text.List;
import com.fr.third.com.lowagie.text.ListItem;
import com.fr.third.com.lowagie.text.Paragraph;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Stand-in for the repackaged library's simple HTML parser, on iText's.
 */
public class HTMLWorker extends com.lowagie.text.html.simpleparser.HTMLWorker {

    public HTMLWorker(com.lowagie.text.DocListener document) {
        super(document);
    }

    /**
     * Parses the HTML with iText and hands back its elements as this library's types.
     */
    public static ArrayList parseToList(Reader reader, StyleSheet style) throws IOException {
        ArrayList parsed = com.lowagie.text.html.simpleparser.HTMLWorker.parseToList(reader, style);
        ArrayList<Object> own = new ArrayList<Object>(parsed.size());
        for (Object element : parsed) {
            if (element instanceof com.lowagie.text.ListItem) {
                own.add(ListItem.valueOf((com.lowagie.text.ListItem) element));
            } else if (element instanceof com.lowagie.text.Paragraph) {
                own.add(Paragraph.valueOf((com.lowagie.text.Paragraph) element));
            } else if (element instanceof com.lowagie.text.List) {
                own.add(List.valueOf((com.lowagie.text.List) element));
            } else if (element instanceof com.lowagie.text.Chunk) {
                own.add(Chunk.valueOf(element));
            } else {
                own.add(element);
            }
        }
        return own;
    }
}
