package com.fr.report.cell;

/**
 * Stand-in for the maker's cell maker of sheets that take no new cells.
 */
public class UnSupportCellCaseCreator implements CellElementCaseCreator {

    private static final UnSupportCellCaseCreator INSTANCE = new UnSupportCellCaseCreator();

    public static UnSupportCellCaseCreator getInstance() {
        return INSTANCE;
    }

    @Override
    public CellElement createCellElement(int column, int row) {
        throw new UnsupportedOperationException("This sheet takes no new cells.");
    }
}
