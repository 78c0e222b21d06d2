package com.fr.chartx.data.field.diff;

import com.fr.chartx.data.field.ColumnField;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's fields of a bubble chart: a list of bubble series fields.
 */
public class BubbleColumnFieldCollection extends AbstractColumnFieldCollectionWithSeries {

    private List<BubbleColumnField> list = new ArrayList<BubbleColumnField>();
    private List<ColumnField> fields = new ArrayList<ColumnField>();

    public void add(BubbleColumnField field) {
        list.add(field);
        fields.add(field.getSeriesName());
        fields.add(field.getXField());
        fields.add(field.getYField());
        fields.add(field.getSizeField());
    }

    public List<BubbleColumnField> getList() {
        return list;
    }

    public void setList(List<BubbleColumnField> list) {
        this.list = new ArrayList<BubbleColumnField>();
        this.fields = new ArrayList<ColumnField>();
        for (BubbleColumnField field : list) {
            add(field);
        }
    }
}
