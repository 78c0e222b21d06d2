/*
 * Wraps a lowagie PdfPTable as a block that can be painted onto a Graphics2D or exported as an
 * HTML table. addPdfPTable must run before draw, getHeight or toHtmlString, because those read the
 * stored table. It fixes the table's total width, turns each cell's ColumnText into a PdfContainer
 * and recomputes row heights. draw walks the rows and cells, placing borders, backgrounds and cell
 * content at offsets built from border width, cellspacing and cellpadding. toHtmlString emits only
 * the rows that fall within a vertical clip range.
 */
package com.fr.report.core;

import com.fr.base.Style;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.utils.PdfUtils;
import com.fr.stable.ArrayUtils;
import com.fr.stable.CommonUtils;
import com.fr.third.v2.lowagie.text.Element;
import com.fr.third.v2.lowagie.text.pdf.BorderStyle;
import com.fr.third.v2.lowagie.text.pdf.ColumnText;
import com.fr.third.v2.lowagie.text.pdf.PdfPCell;
import com.fr.third.v2.lowagie.text.pdf.PdfPRow;
import com.fr.third.v2.lowagie.text.pdf.PdfPTable;
import com.fr.third.v2.lowagie.text.pdf.TableProperties;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PdfTable extends AbstractPdfBlock {
    /**
     * Available width; the table's width percentage is applied to it when the table has no total
     * width of its own.
     */
    private float width;
    private Style style;
    private int resolution;
    /**
     * Null until addPdfPTable is called; every drawing and export method dereferences it.
     */
    private PdfPTable pdfPTable;

    static {
        checkLicense2();
    }

    public PdfPTable getPdfPTable() {
        return pdfPTable;
    }

    public PdfTable(float width, Style style, int resolution) {
        this.width = width;
        this.style = style;
        this.resolution = resolution;
    }

    /**
     * Also attaches a sized PdfContainer to every non-null cell, so the heights computed at the
     * end include the cell content.
     */
    public void addPdfPTable(PdfPTable table) {
        this.pdfPTable = table;
        float borderWidth = pdfPTable.getTableProperties().getBorderStyle().getBorderWidth();
        // Only a zero total width is replaced, and both borders are taken off: a width of 500 at
        // 80 percent with border 1 gives 500*80/100 - 2 = 398.
        if (CommonUtils.equals(table.getTotalWidth(), 0d)) {
            table.setTotalWidth(width * table.getWidthPercentage() / 100 - borderWidth * 2);
        }
        Iterator rows = table.getRows().iterator();
        while (rows.hasNext()) {
            PdfPRow row = (PdfPRow) rows.next();
            PdfPCell[] cells = row.getCells();
            for (PdfPCell cell : cells) {
                if (null != cell) {
                    cell.addContent(createPdfContainerFromColumText(cell.getWidth(), cell.getColumn()));
                }
            }
        }
        // Must come after the containers are added, otherwise row heights would ignore the cell
        // content.
        this.pdfPTable.calculateHeights(true);
    }

    /**
     * Maps the ColumnText alignment onto the block style: left becomes code 2, center 0 and right
     * 4, and any other alignment keeps the style unchanged.
     */
    private PdfContainer createPdfContainerFromColumText(float width, ColumnText text) {
        Style tmpStyle;
        switch (text.getAlignment()) {
            case Element.ALIGN_LEFT:
                tmpStyle = style.deriveHorizontalAlignment((byte) 2);
                break;
            case Element.ALIGN_CENTER:
                tmpStyle = style.deriveHorizontalAlignment((byte) 0);
                break;
            case Element.ALIGN_RIGHT:
                tmpStyle = style.deriveHorizontalAlignment((byte) 4);
                break;
            default:
                tmpStyle = style;
                break;
        }

        // The container starts at height 0 and is sized by calculateHeight only after all elements
        // are added.
        PdfContainer container = new PdfContainer(width, 0f, tmpStyle, resolution);
        if (text.getCompositeElements() != null) {
            try {
                // Any exception here, including a failed cast, is logged, and the container is
                // returned as it stands, possibly without a computed height.
                LinkedList<Element> elements = (LinkedList<Element>) (LinkedList) text.getCompositeElements();
                Iterator<Element> elementIterator = elements.iterator();
                while (elementIterator.hasNext()) {
                    Element e = elementIterator.next();
                    container.add(e);
                }
                container.calculateHeight();
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return container;
    }

    @Override
    public void draw(Graphics2D g, Style style) throws Exception {
        List rows = pdfPTable.getRows();
        TableProperties tableProperties = pdfPTable.getTableProperties();
        if (tableProperties.getBackground() != null) {
            PdfUtils.parseAndDrawBackground(g, new Rectangle2D.Float(0, 0, pdfPTable.getTotalWidth(), pdfPTable.getTotalHeight()),
                    tableProperties.getBackground(), style.getFRFont().getSize(), resolution);
        }
        BorderStyle borderStyle = tableProperties.getBorderStyle();
        float borderWidth = borderStyle.getBorderWidth();
        float borderHalfWidth = borderWidth / 2;
        float cellspacing = tableProperties.getCellspacing();
        float cellpadding = tableProperties.getCellpadding();
        // Without cellspacing one border width separates neighbouring cells; with cellspacing each
        // cell keeps its own border, so two widths are counted.
        float spacing = cellspacing == 0 ? borderWidth : borderWidth * 2;
        float x = 0;
        float y = spacing + cellspacing - borderHalfWidth;
        Iterator rowIterator = rows.iterator();
        while (rowIterator.hasNext()) {
            PdfPRow row = (PdfPRow) rowIterator.next();
            // Example with border 2, spacing 3 and padding 1: spacing is 4, x starts at 4+3-1 = 6,
            // and after a 50 wide cell it moves to 6+50+4+2+3 = 65.
            x = spacing + cellspacing - borderHalfWidth;
            float maxHeight = row.getMaxHeights();
            PdfPCell[] cells = row.getCells();
            for (PdfPCell cell : cells) {
                if (cell != null) {
                    ((PdfContainer) cell.getContainer()).height = maxHeight;
                    g.translate(x, y);
                    PdfUtils.drawBlockBorder(g, 0, 0, (int) (cell.getWidth() + borderWidth + cellpadding * 2),
                            (int) (maxHeight + borderWidth + cellpadding * 2), borderStyle);
                    if (cell.getBackground() != null) {
                        PdfUtils.parseAndDrawBackground(g, new Rectangle2D.Float(0, 0, cell.getWidth() + cellpadding * 2, maxHeight +
                                cellpadding * 2), cell.getBackground(), style.getFRFont().getSize(), resolution);
                    }
                    g.translate(-x, -y);
                    // The content is shifted by half a border so that it sits inside the border
                    // stroke drawn above.
                    g.translate(x + borderHalfWidth, y + borderHalfWidth);

                    ((PdfContainer) cell.getContainer()).draw(g, "");
                    g.translate(-x - borderHalfWidth, -y - borderHalfWidth);
                    x += cell.getWidth() + spacing + cellpadding * 2 + cellspacing;
                }
            }
            y += maxHeight + spacing + cellpadding * 2 + cellspacing;
        }
        // The outer border is drawn last, over the cell borders.
        PdfUtils.drawBlockBorder(g, 0, 0, (int) pdfPTable.getTotalWidth(), (int) pdfPTable.getTotalHeight(), borderStyle);
    }

    @Override
    public float getHeight() {
        return pdfPTable.getTotalHeight();
    }

    @Override
    public void calculateHeight() {
    }

    @Override
    public String toHtmlString(double clipStartY, double clipEndY) {
        boolean validContent = false;
        StringBuffer buffer = new StringBuffer();
        float rowY = 0;
        TableProperties tableProperties = pdfPTable.getTableProperties();
        buffer.append("<table ").append(tableProperties.toHtmlString());
        buffer.append("style='").append("border-collapse:").append(tableProperties.isCollapse() ? "collapse" : "separate").append(";").append("width:").append(pdfPTable.getTotalWidth()).append
                ("px;'>");
        Iterator rows = pdfPTable.getRows().iterator();
        while (rows.hasNext()) {
            PdfPRow row = (PdfPRow) rows.next();
            float rowHeight = row.getMaxHeights();
            if (PdfUtils.inClipArea(rowY, rowY + rowHeight, clipStartY, clipEndY)) {
                validContent = true;
                if (row.getStyleHeight() != 0f) {
                    buffer.append("<tr style='height:").append(row.getStyleHeight()).append("px;'>");
                } else buffer.append("<tr>");
                PdfPCell[] cells = row.getCells();
                for (PdfPCell cell : cells) {
                    if (null != cell) {
                        // A cell with no width of its own gets no width style, only its colspan.
                        if (cell.getStyleWidth() == 0) {
                            buffer.append("<td").append(" colspan='").append(cell.getColspan()).append("'>").
                                   append(cell.getContainer().getHtmlContent(0, rowHeight)).append("</td>");
                        } else buffer.append("<td style='width:").append(cell.getStyleWidth()).append("px;'")
                                .append(" colspan='").append(cell.getColspan()).append("'>")
                                .append(cell.getContainer().getHtmlContent(0, rowHeight)).append("</td>");
                    }
                }
                buffer.append("</tr>");
            }
            rowY += row.getMaxHeights();
        }
        buffer.append("</table>");
        return validContent ? buffer.toString() : "";
    }

    /**
     * Throws when there is no license. Otherwise, every public method of the license's runtime
     * class that is named like is*, get* or max*, or that appears in the listed names, must be
     * native, except getJSONObject, or the class is rejected.
     */
    private static void checkLicense2() {
        License lic = FRCoreContext.getLicense();
        if (lic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = lic.getClass().getMethods();
        String[] notJsonMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String name = m.getName();
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(notJsonMethods, name)) && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + lic.getClass().getName() + ".");
            }
        }
    }
}
