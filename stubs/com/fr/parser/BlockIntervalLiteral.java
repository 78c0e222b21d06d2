package com.fr.parser;

import com.fr.stable.script.Atom;

/**
 * Stand-in for the maker's parsed reference to a block of a poly sheet in a formula.
 */
public class BlockIntervalLiteral {

    private final String blockName;

    private final Atom blockAtom;

    public BlockIntervalLiteral(String blockName, Atom blockAtom) {
        this.blockName = blockName;
        this.blockAtom = blockAtom;
    }

    public String getBlockName() {
        return blockName;
    }

    public Atom getBlockAtom() {
        return blockAtom;
    }
}
