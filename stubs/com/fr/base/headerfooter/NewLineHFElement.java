package com.fr.base.headerfooter;

import java.awt.Dimension;

/**
 * Stand-in for the maker's line break of a page header or footer; an empty line is as high as a
 * line of default text.
 */
public class NewLineHFElement extends HFElement {

    @Override
    public Dimension getSize(int resolution) {
        return new Dimension(0, new TextHFElement().getSize(resolution).height);
    }
}
