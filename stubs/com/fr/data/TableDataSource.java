package com.fr.data;

import com.fr.base.TableData;
import com.fr.stable.script.CalculatorKey;

import java.util.Iterator;

/**
 * Stand-in for the maker's TableDataSource class.
 */
public interface TableDataSource {
    /**
     * Key under which a calculator holds the data sets of the book being calculated.
     */
    CalculatorKey KEY = CalculatorKey.createKey("$$tabledatasource");

    /**
     * The data set of that name, or null.
     */
    TableData getTableData(String name);

    Iterator getTableDataNameIterator();
}
