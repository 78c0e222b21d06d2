/*
 * Checks that SubmitJobValue keeps the value it was built with alongside a State, which defaults
 * to State.DEFAULT when none is given. It also checks that clone gives an equal but separate copy
 * of a list value.
 */
package com.fr.data.impl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/**
 * SubmitJobValue holds the value of a submitted cell and its state.
 */
public class SubmitJobValueTest {

    @Test
    public void keepsValueAndState() throws Exception {
        SubmitJobValue plain = new SubmitJobValue("x");
        assertEquals(State.DEFAULT, plain.getState());
        // With the default state, the expected text is the value with [0] appended.
        assertEquals("x[0]", plain.toString());

        SubmitJobValue inserted = new SubmitJobValue(12, State.INSERTED.getValue());
        assertEquals(State.INSERTED, inserted.getState());
        assertEquals(State.INSERTED.getValue(), inserted.getValueState());
        assertEquals(12, inserted.getValue());

        List<String> list = new ArrayList<String>();
        list.add("a");
        SubmitJobValue listValue = new SubmitJobValue(list, State.CHANGED);
        SubmitJobValue copy = (SubmitJobValue) listValue.clone();
        assertEquals(list, copy.getValue());
        // assertNotSame shows that the clone holds a new list with the same elements, not the
        // original list.
        assertNotSame(list, copy.getValue());
        assertEquals(State.CHANGED, copy.getState());
    }
}
