package com.fr.data.impl;

/**
 * Stand-in for the maker's state of a submitted value: unchanged, changed, inserted or deleted.
 */
public enum State {
    DEFAULT(0),
    CHANGED(1),
    INSERTED(2),
    DELETED(3);

    private final int value;

    State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The state of that value; an unknown value gives DEFAULT.
     */
    public static State parseState(int value) {
        for (State state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return DEFAULT;
    }
}
