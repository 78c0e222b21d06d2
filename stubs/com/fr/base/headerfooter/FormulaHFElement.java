package com.fr.base.headerfooter;

/**
 * Stand-in for the maker's formula element of a page header or footer; its text is the formula's
 * value once calculated.
 */
public class FormulaHFElement extends TextHFElement {

    private String formulaContent = "";

    public FormulaHFElement(String formulaContent) {
        setFormulaContent(formulaContent);
    }

    public String getFormulaContent() {
        return formulaContent;
    }

    public void setFormulaContent(String formulaContent) {
        this.formulaContent = formulaContent == null ? "" : formulaContent;
    }
}
