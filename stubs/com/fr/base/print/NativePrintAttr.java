package com.fr.base.print;

import com.fr.base.Margin;
import com.fr.base.PaperSize;

/**
 * Stand-in for the maker's settings of printing through the local print client: printer,
 * paper, margin, copies, range and where the client is downloaded. Nothing configures them
 * here, so they keep their initial values: inherit the template's page settings, one copy, all
 * pages, default download links.
 */
public class NativePrintAttr {

    /** Which pages are printed. */
    public enum PageType {
        ALL(0);

        private final int index;

        PageType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    private final int printPort = 0;
    private final String printerName = "";
    private final int orientation = 0;
    private final PaperSize paperSize = new PaperSize();
    private final Margin margin = new Margin();
    private final int copy = 1;
    private final PageType pageType = PageType.ALL;
    private final String area = "";
    private final boolean fitPaperSize = false;
    private final int scalePercent = 100;
    private final boolean inheritPageLayoutSetting = true;
    private final boolean inheritPagePaperSetting = true;
    private final boolean inheritPageMarginSetting = true;
    private final boolean needSelectSheet = false;
    private final boolean useDefaultDownloadUrl = true;
    private final String customDownloadUrlWin = "";
    private final String customDownloadUrlMac = "";

    public int getPrintPort() {
        return printPort;
    }

    public String getPrinterName() {
        return printerName;
    }

    public int getOrientation() {
        return orientation;
    }

    public PaperSize getPaperSize() {
        return paperSize;
    }

    public Margin getMargin() {
        return margin;
    }

    public int getCopy() {
        return copy;
    }

    public PageType getPageType() {
        return pageType;
    }

    /** The pages to print when the page type is SPECIFY, e.g. "1,3-5". */
    public String getArea() {
        return area;
    }

    public boolean isFitPaperSize() {
        return fitPaperSize;
    }

    public int getScalePercent() {
        return scalePercent;
    }

    public boolean isInheritPageLayoutSetting() {
        return inheritPageLayoutSetting;
    }

    public boolean isInheritPagePaperSetting() {
        return inheritPagePaperSetting;
    }

    public boolean isInheritPageMarginSetting() {
        return inheritPageMarginSetting;
    }

    public boolean isNeedSelectSheet() {
        return needSelectSheet;
    }

    public boolean isUseDefaultDownloadUrl() {
        return useDefaultDownloadUrl;
    }

    public String getCustomDownloadUrlWin() {
        return customDownloadUrlWin;
    }

    public String getCustomDownloadUrlMac() {
        return customDownloadUrlMac;
    }
}
