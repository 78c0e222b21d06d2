package com.fr.write;

import com.fr.script.Calculator;

/**
 * Stand-in for the maker's write action run once for each row of submitted data.
 */
public interface DBWriteAction {

    void run(int rowIndex, Calculator calculator, int groupIndex) throws Exception;

    /** Whether the rows are worked out while the action runs. */
    boolean isDynamic();
}
