package com.fr.data;

import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorKey;

/**
 * Stand-in for the maker's data-entry check: a rule the entered data must pass before it is
 * submitted.
 */
public interface Verifier {

    /** Key under which a calculator holds the list the checks add their results to. */
    CalculatorKey KEY = CalculatorKey.createKey("$$verifier_results");

    /** How a check came out. */
    enum Status {
        SUCCESS, WARNING, ERROR
    }

    /** False when the check cannot run (for instance its class cannot be found). */
    boolean isValid();

    /** Whether the check is a list of built-in formula items (else custom code run by execute). */
    boolean isBuiltInVerify();

    int getVerifyItemsCount();

    VerifyItem getVerifyItem(int index);

    /** Runs a custom check; it adds its results to the calculator's list under KEY. */
    void execute(Calculator calculator) throws Exception;
}
