package com.fr.base.headerfooter;

import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Stand-in for the maker's painter of an image element of a page header or footer.
 */
public class ImageHFPaintable extends HFPaintable {

    private final ImageHFElement element;

    public ImageHFPaintable(ImageHFElement element) {
        this.element = element;
    }

    @Override
    public HFElement getHFElement() {
        return element;
    }

    @Override
    public void paint(Graphics2D g, int resolution) {
        if (element.getImage() == null) {
            return;
        }
        Dimension size = element.getSize(resolution);
        g.drawImage(element.getImage(), (int) getPaintLocation().getX(), (int) getPaintLocation().getY(),
                size.width, size.height, null);
    }
}
