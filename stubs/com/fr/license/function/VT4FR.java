package com.fr.license.function;

/**
 * Stand-in for the maker's licensed functions of the edition. No licence is held, so no
 * function is supported.
 */
public enum VT4FR {
    AdvancedFormula,
    ChartMap,
    DataAnalysis,
    Form,
    MobileShow,
    MultiExcelImport,
    ParameterInterface,
    PrintExport;

    /** Whether the licence in force allows this function: never, as none is held. */
    public boolean isSupport() {
        return false;
    }
}
