package com.fr.report.cell.cellattr.core.attribute;

/**
 * Stand-in for the maker's keys of the optional attributes of a write-back cell.
 */
public class WriteCellElementAttribute {

    /** The key of the cell's widget. */
    public static final String WIDGET = "widget";

    private WriteCellElementAttribute() {
    }
}
