package com.fr.chartx.result.data.demo;

import com.fr.chartx.data.field.SeriesValueField;
import com.fr.chartx.data.field.diff.BubbleColumnField;
import com.fr.chartx.data.field.diff.BubbleColumnFieldCollection;
import com.fr.chartx.data.field.diff.ColumnFieldCollectionWithSeriesValue;
import com.fr.chartx.data.field.diff.StructureColumnFieldCollection;

/**
 * Stand-in for the maker's default (new chart) field collections: empty fields of each kind.
 */
public class DefaultDataFactory {

    /** One bubble series: name, x, y and size fields. */
    public static BubbleColumnFieldCollection createBubbleFieldCollection() {
        BubbleColumnFieldCollection collection = new BubbleColumnFieldCollection();
        collection.add(new BubbleColumnField());
        return collection;
    }

    /** One series of x and y (the size field stays unused). */
    public static BubbleColumnFieldCollection createSeriesXYFieldCollection(boolean scatter) {
        BubbleColumnFieldCollection collection = new BubbleColumnFieldCollection();
        collection.add(new BubbleColumnField());
        return collection;
    }

    /** One series/value pair. */
    public static ColumnFieldCollectionWithSeriesValue createFunnelFieldCollection() {
        ColumnFieldCollectionWithSeriesValue collection = new ColumnFieldCollectionWithSeriesValue();
        collection.getSeriesValueCorrelationDefinition().getSeriesValueFieldList().add(new SeriesValueField());
        return collection;
    }

    /** Node id, name, value and parent id fields. */
    public static StructureColumnFieldCollection createStructureFieldCollection() {
        return new StructureColumnFieldCollection();
    }
}
