package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.field.ColumnField;

/**
 * Stand-in for the maker's fields of a word cloud: word name and value, and the target name.
 */
public class WordCloudColumnFieldCollection extends TargetNameColumnFieldCollection {

    @KeyField
    private ColumnField wordName = new ColumnField();
    private ColumnField wordValue = new ColumnField();

    public WordCloudColumnFieldCollection() {
        super("WordCloudAttr");
    }

    public ColumnField getWordName() {
        return wordName;
    }

    public ColumnField getWordValue() {
        return wordValue;
    }
}
