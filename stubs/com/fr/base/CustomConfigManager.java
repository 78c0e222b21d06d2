package com.fr.base;

/**
 * Stand-in for the maker's custom server settings. Nothing here sets them, so each has its
 * default, off.
 */
public class CustomConfigManager {

    private static final CustomConfigManager INSTANCE = new CustomConfigManager();

    private boolean checkWidget;

    public static CustomConfigManager getInstance() {
        return INSTANCE;
    }

    /** Whether imported values are checked against the widgets of their cells. */
    public boolean isCheckWidget() {
        return checkWidget;
    }

    /** Whether the blocks of an aggregate report show in one page: off. */
    public boolean isPolyBlocksShowInOne() {
        return false;
    }

    /** Whether an Excel import may decide the size of an area in both directions. */
    private boolean importDoubleDir;

    /** Whether widgets are printed (as images) with a write-back sheet. */
    private boolean printWidget;

    public boolean isImportDoubleDir() {
        return importDoubleDir;
    }

    public boolean isPrintWidget() {
        return printWidget;
    }
}
