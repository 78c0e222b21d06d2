package com.fr.base;

import com.fr.general.data.DataModel;
import com.fr.script.Calculator;

/**
 * Stand-in for the maker's TableData interface.
 */
public interface TableData {

    /** The data, read with the calculator's parameters. */
    DataModel createDataModel(Calculator calculator);
}
