package com.fr.chart.chartglyph;

/**
 * Stand-in for the maker's drawn chart title; it holds the text; no drawing engine.
 */
public class TitleGlyph implements java.io.Serializable {

    private String text = "";

    public TitleGlyph() {
    }

    public TitleGlyph(String text) {
        this.text = text;
    }
}
