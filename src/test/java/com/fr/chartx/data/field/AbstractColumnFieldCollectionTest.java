/*
 * Checks that cloning a multi-category column field collection gives the copy its own category
 * list, so a field added through the copy leaves the original's list empty.
 */
package com.fr.chartx.data.field;

import com.fr.chartx.data.field.diff.MultiCategoryColumnFieldCollection;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AbstractColumnFieldCollectionTest {

    @Test
    public void fieldsAddedToACopysEmptyListStayOutOfTheOriginal() throws Exception {
        MultiCategoryColumnFieldCollection original = new MultiCategoryColumnFieldCollection();
        MultiCategoryColumnFieldCollection copy = (MultiCategoryColumnFieldCollection) original.clone();

        copy.getCategoryList().add(new ColumnField("region"));

        // If clone shared one list object between both collections, the add above would show here
        // and fail this check.
        assertTrue(original.getCategoryList().isEmpty());
        assertEquals(1, copy.getCategoryList().size());
    }
}
