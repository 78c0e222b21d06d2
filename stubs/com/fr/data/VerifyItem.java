package com.fr.data;

import com.fr.base.BaseFormula;

/**
 * Stand-in for the maker's built-in check item: a formula that must be true, and the message
 * shown when it is not.
 */
public class VerifyItem implements Cloneable, java.io.Serializable {

    private final BaseFormula formula;
    private final String message;

    public VerifyItem(BaseFormula formula, String message) {
        this.formula = formula;
        this.message = message;
    }

    public BaseFormula getFormula() {
        return formula;
    }

    public String getMessage() {
        return message;
    }

    /** A new result of this item, for its formula. */
    public VerifyResult createVerifyResult() {
        return new VerifyResult(formula);
    }
}
