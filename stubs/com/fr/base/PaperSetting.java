package com.fr.base;

import com.fr.page.PaperSettingProvider;
import com.fr.stable.unit.MM;

/**
 * Stand-in for the maker's paper setting of a report: paper size (A4 unless set), orientation
 * and margin.
 */
public class PaperSetting implements PaperSettingProvider {

    private PaperSize paperSize = new PaperSize(new MM(210), new MM(297));
    private int orientation;
    private Margin margin = new Margin();

    @Override
    public Margin getMargin() {
        return margin;
    }

    @Override
    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public PaperSize getPaperSize() {
        return paperSize;
    }

    @Override
    public void setPaperSize(PaperSize paperSize) {
        this.paperSize = paperSize;
    }
}
