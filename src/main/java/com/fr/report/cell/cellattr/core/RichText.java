package com.fr.report.cell.cellattr.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Rich text: runs of text, each with its own style, in order.
 */
public class RichText {

    /**
     * Runs stay in the order added; getRichChar indexes follow that order, from 0 to
     * getContentSize() - 1.
     */
    private final List<RichChar> content = new ArrayList<RichChar>();

    public RichText() {
    }

    public RichText(RichChar richChar) {
        addContent(richChar);
    }

    public void addContent(RichChar richChar) {
        content.add(richChar);
    }

    public int getContentSize() {
        return content.size();
    }

    public RichChar getRichChar(int index) {
        return content.get(index);
    }

    /**
     * The text of all runs together.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (RichChar richChar : content) {
            // Styles are dropped: runs "ab" and "c" give "abc"; no runs give "".
            sb.append(richChar.getText());
        }
        return sb.toString();
    }
}
