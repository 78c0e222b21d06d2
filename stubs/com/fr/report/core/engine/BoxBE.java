package com.fr.report.core.engine;

import com.fr.report.cell.TemplateCellElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's box element of an expanded sheet: the template cell it comes from, its
 * left and upper parents, its block and the result cells it expanded into.
 */
public class BoxBE implements PositionElement {

    private final TemplateCellElement ceFrom;
    private PositionElement leftPE;
    private PositionElement upPE;
    private BoxElementBlock beb;
    private List<BoxCE> resultBoxCE;

    public BoxBE(TemplateCellElement ceFrom, BoxElementBlock beb) {
        this.ceFrom = ceFrom;
        this.beb = beb;
    }

    public TemplateCellElement get_ce_from() {
        return ceFrom;
    }

    @Override
    public PositionElement getLeftPE() {
        return leftPE;
    }

    public void setLeftPE(PositionElement leftPE) {
        this.leftPE = leftPE;
    }

    @Override
    public PositionElement getUpPE() {
        return upPE;
    }

    public void setUpPE(PositionElement upPE) {
        this.upPE = upPE;
    }

    public BoxElementBlock getBEB() {
        return beb;
    }

    public void setBEB(BoxElementBlock beb) {
        this.beb = beb;
    }

    /** The result cells, or null when it has none yet. */
    public List<BoxCE> getResultBoxCE() {
        return resultBoxCE;
    }

    public void insert_more_ce(BoxCE box) {
        if (resultBoxCE == null) {
            resultBoxCE = new ArrayList<BoxCE>();
        }
        resultBoxCE.add(box);
        box.setBeFrom(this);
    }

    public void insert_more_ce(List boxes) {
        for (Object box : boxes) {
            insert_more_ce((BoxCE) box);
        }
    }
}
