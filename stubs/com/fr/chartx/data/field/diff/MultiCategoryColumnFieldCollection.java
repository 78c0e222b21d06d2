package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.ColumnField;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's fields of a category chart: the category fields and the series/value pairs.
 */
public class MultiCategoryColumnFieldCollection extends ColumnFieldCollectionWithSeriesValue {

    @KeyField
    private List<ColumnField> categoryList = new ArrayList<ColumnField>();

    public List<ColumnField> getCategoryList() {
        return categoryList;
    }
}
