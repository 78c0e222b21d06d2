package com.fr.report.cell.cellattr;

/**
 * Stand-in for the maker's display settings of a cell: what is printed and how the value shows.
 */
public class CellGUIAttr implements Cloneable, java.io.Serializable {

    /** The settings of a cell that has none of its own. */
    public static final CellGUIAttr DEFAULT_CELLGUIATTR = new CellGUIAttr();

    private boolean printContent = true;
    private boolean printBackground = true;
    private boolean showAsImage = false;
    private boolean showAsHTML = false;

    public boolean isPrintContent() {
        return printContent;
    }

    public boolean isPrintBackground() {
        return printBackground;
    }

    public boolean isShowAsImage() {
        return showAsImage;
    }

    public boolean isShowAsHTML() {
        return showAsHTML;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private boolean showAsDownload = false;
    private String fileName;
    private boolean previewContent = true;

    public boolean isShowAsDownload() {
        return showAsDownload;
    }

    /** The name a downloaded value is saved under, or null. */
    public String getFileName() {
        return fileName;
    }

    /** Whether the cell's content shows in the page (as against print only). */
    public boolean isPreviewContent() {
        return previewContent;
    }

    private int adjustMode;

    /** How the cell's row and column fit its content (0, 1, 2 or 3). */
    public int getAdjustMode() {
        return adjustMode;
    }
}
