package com.fr.base.chart.cross;

/**
 * Stand-in for the maker's FormulaProcessor class.
 */
public interface FormulaProcessor {
    /**
     * Which formulas the processor wants.
     */
    enum Type {
        /**
         * The formulas that decide how the data expands.
         */
        EXPAND,
        /**
         * The formulas evaluated when the chart is calculated.
         */
        CALCULATE
    }

    void dealWith(Object formula);

    Type getType();
}
