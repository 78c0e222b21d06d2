package com.fr.report.cell;

/**
 * Stand-in for the maker's cell maker of sheets that take no new cells.
 */
public class UnSupportCellCaseCreator implements CellElementCaseCreator {

    private static final UnSupportCellCaseCreator INSTANCE = new UnSupportCellCaseCreator();

    public static UnSupportCellCaseCreator getInstance() {
        return INSTANCE;
    }
}
