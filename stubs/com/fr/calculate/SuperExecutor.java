package com.fr.calculate;

import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.FArray;

import java.util.List;

/**
 * Stand-in for the maker's SuperExecutor class.
 */
public interface SuperExecutor {
    BoxCEProvider[] collectAndSortAsBoxArray(FArray array, boolean ignoreSpace);

    boolean checkAllBoxCE(FArray array);

    Object dealChartValueFormula(Object rowValue);

    Object[][] boxCE2Array2D(FArray array);

    Object[][] boxCE2Array2D4List(BoxCEProvider[] columnHeaders, BoxCEProvider[] rowHeaders, BoxCEProvider[] regionCEs,
                                  BoxCEProvider[] regionSummaryCEs, BoxCEProvider[] dataColumnCEs, List realHeaders,
                                  List displayHeaders, List realRowHeaders);

    Object[][] boxCE2Array2D(BoxCEProvider[] columnHeaders, BoxCEProvider[] rowHeaders, BoxCEProvider[] regionCEs);
}
