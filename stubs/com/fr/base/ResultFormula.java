package com.fr.base;

/**
 * Stand-in for the maker's formula of a calculated cell: it keeps whether it has run, the content
 * as sent back by the web page, and the cell's value before it ran.
 */
public class ResultFormula extends BaseFormula {

    private boolean executed;

    private String transferContent;

    private Object resultForCurrentValue;

    public ResultFormula(String content) {
        super(content);
    }

    public boolean isExecuted() {
        return executed;
    }

    public void setExecuted() {
        executed = true;
    }

    public void resetExecuted() {
        executed = false;
    }

    /**
     * The content as the web page sent it back; the content itself when none was sent.
     */
    public String getTransferContent() {
        return transferContent == null ? getContent() : transferContent;
    }

    public void setTransferContent(String transferContent) {
        this.transferContent = transferContent;
    }

    /**
     * The value the cell held before the formula ran ($$$ in the formula).
     */
    public Object getResultForCurrentValue() {
        return resultForCurrentValue;
    }

    /** The calculated form of a formula: its content and its result so far. */
    public ResultFormula(BaseFormula formula) {
        this(formula.getContent());
        setResult(formula.getResult());
    }
}
