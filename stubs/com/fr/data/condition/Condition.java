package com.fr.data.condition;

import com.fr.general.data.DataModel;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLable;

/**
 * Stand-in for the maker's condition on the rows of a data model.
 */
public interface Condition extends XMLable {

    /**
     * The rows among the given ones whose value in the column meets the condition.
     */
    int[] evalTableData(DataModel model, int[] rows, int columnIndex, Calculator calculator);
}
