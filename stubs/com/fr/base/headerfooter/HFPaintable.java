package com.fr.base.headerfooter;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * Stand-in for the maker's painter of one element of a page header or footer at its place.
 */
public abstract class HFPaintable {

    private Point2D paintLocation = new Point2D.Double();

    public abstract HFElement getHFElement();

    public abstract void paint(Graphics2D g, int resolution);

    public Point2D getPaintLocation() {
        return paintLocation;
    }

    public void setPaintLocation(Point2D paintLocation) {
        this.paintLocation = paintLocation;
    }
}
