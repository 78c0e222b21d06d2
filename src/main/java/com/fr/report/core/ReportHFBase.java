package com.fr.report.core;

import com.fr.general.Background;
import com.fr.page.ReportHFProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A page header or footer: three lists of elements (left, centre, right), a background, and
 * how it is painted and written.
 */
public abstract class ReportHFBase implements ReportHFProvider, XMLReadable, Cloneable {

    /**
     * The lists start empty, but setters store the list they are given, null included, not a copy.
     */
    private List leftList = new ArrayList();

    private List centerList = new ArrayList();

    private List rightList = new ArrayList();

    public List getLeftList() {
        return leftList;
    }

    public void setLeftList(List leftList) {
        // The caller's list is kept itself, so later changes made through it show here.
        this.leftList = leftList;
    }

    public List getCenterList() {
        return centerList;
    }

    public void setCenterList(List centerList) {
        this.centerList = centerList;
    }

    public List getRightList() {
        return rightList;
    }

    public void setRightList(List rightList) {
        this.rightList = rightList;
    }

    public abstract Background getBackground();

    public abstract void setBackground(Background background);

    public abstract boolean isPrintBackground();

    public abstract void setPrintBackground(boolean printBackground);

    /**
     * Paints the header or footer of the given page into bounds.
     */
    public abstract void paint(Graphics2D g, Rectangle2D bounds, int pageWidth, int pageNumber, int totalPageNumber,
                               int pageNumberStyle, boolean isDrawForeground, int resolution);

    /**
     * Writes the header (isHeader) or footer of the given page type.
     */
    public abstract void writeXML(XMLPrintWriter writer, boolean isHeader, int hfType);

    /**
     * A copy with its own element lists; the elements are shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Every other field of the object, including those of subclasses, is copied by reference.
        ReportHFBase copy = (ReportHFBase) super.clone();
        // Each list gets a new copy so adding or removing elements in the clone leaves the
        // original alone; a null list stays null.
        copy.leftList = leftList == null ? null : new ArrayList(leftList);
        copy.centerList = centerList == null ? null : new ArrayList(centerList);
        copy.rightList = rightList == null ? null : new ArrayList(rightList);
        return copy;
    }
}
