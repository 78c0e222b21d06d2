package com.fr.base;

import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.FCloneable;
import com.fr.stable.FormulaProvider;

/**
 * Stand-in for the maker's formula: keeps its text and the result last set on it; no evaluator.
 */
public class BaseFormula extends com.fr.stable.AbstractFormulaProvider implements FormulaProvider, Cloneable, FCloneable, java.io.Serializable {

    private String content;
    private Object result;

    protected BaseFormula(String content) {
        this.content = content == null ? "" : content;
    }

    /** A builder that makes formulas from their text. */
    public static FormulaBuilder createFormulaBuilder() {
        return new FormulaBuilder();
    }

    /** The formula text, with its leading "=" when it has one. */
    public String getContent() {
        return content;
    }

    /** The text without a leading "=". */
    @Override
    public String getPureContent() {
        return content.startsWith("=") ? content.substring(1) : content;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public BaseFormula clone() throws CloneNotSupportedException {
        return (BaseFormula) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BaseFormula && content.equals(((BaseFormula) obj).content);
    }

    @Override
    public int hashCode() {
        return content.hashCode();
    }

    @Override
    public String toString() {
        return content.startsWith("=") ? content : "=" + content;
    }

    /**
     * The parsed formula; parsing formulas is the formula engine, which is not here.
     */
    public com.fr.stable.script.Expression parse(com.fr.stable.script.CalculatorProvider calculator)
            throws com.fr.third.antlr.ANTLRException {
        throw new com.fr.third.antlr.ANTLRException("No formula parser in this build: " + content);
    }

    /** The formula's value calculated by the calculator. */
    public Object evalValue(com.fr.script.Calculator calculator) throws com.fr.stable.UtilEvalError {
        return calculator.eval(this);
    }

    /** Evaluates the formula with the calculator (which needs a formula engine). */
    @Override
    public Object evalValue(com.fr.stable.script.CalculatorProvider calculator) throws com.fr.stable.UtilEvalError {
        return calculator.eval(this);
    }

    /** Whether the formula is kept (not worked out) when the report is written or analysed. */
    private boolean reserveOnWriteOrAnaly;

    public boolean isReserveOnWriteOrAnaly() {
        return reserveOnWriteOrAnaly;
    }

    /** The formula re-expressed at another cell: rewriting references is the formula engine's. */
    public String exStatement(Calculator calculator, ColumnRow columnRow) {
        throw new UnsupportedOperationException("Rewriting formula references needs the formula engine.");
    }
}
