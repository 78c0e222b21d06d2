package com.fr.page;

import com.fr.general.Background;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Stand-in for the maker's page header or footer of a report.
 */
public interface ReportHFProvider extends Cloneable {

    /** The elements on the left, in order. */
    List getLeftList();

    List getCenterList();

    List getRightList();

    /** The background, or null. */
    Background getBackground();

    /**
     * Paints the header or footer of the given page into bounds.
     */
    void paint(Graphics2D g, Rectangle2D bounds, int pageWidth, int pageNumber, int totalPageNumber,
               int pageNumberStyle, boolean isDrawForeground, int resolution);
}
