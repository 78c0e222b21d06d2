package com.fr.extended.chart;

import com.fr.base.BaseFormula;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's text setting that may be a formula ("=..."): kept as a formula.
 */
public class StringFormula implements Cloneable, java.io.Serializable {

    private BaseFormula formula;

    public StringFormula() {
        this("");
    }

    public StringFormula(String text) {
        this.formula = BaseFormula.createFormulaBuilder().build(text == null ? "" : text);
    }

    public BaseFormula getFormula() {
        return formula;
    }

    /** Reads the text from the attribute of the current element. */
    public void readAttr(String attrName, XMLableReader reader) {
        String text = reader.getAttrAsString(attrName, null);
        if (text != null) {
            formula = BaseFormula.createFormulaBuilder().build(text);
        }
    }

    /** Writes the text as the attribute of the open element. */
    public void writeAttr(String attrName, XMLPrintWriter writer) {
        if (formula != null) {
            writer.attr(attrName, formula.getContent());
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        StringFormula c = (StringFormula) super.clone();
        c.formula = formula == null ? null : (BaseFormula) formula.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StringFormula && (formula == null ? ((StringFormula) obj).formula == null
                : formula.equals(((StringFormula) obj).formula));
    }

    @Override
    public int hashCode() {
        return formula == null ? 0 : formula.hashCode();
    }

    @Override
    public String toString() {
        return formula == null ? "" : formula.getContent();
    }
}
