package com.fr.data;

import com.fr.data.impl.State;

/**
 * Stand-in for the maker's value handed to a submit job, with its state.
 */
public interface JobValue extends Cloneable {

    State getState();
}
