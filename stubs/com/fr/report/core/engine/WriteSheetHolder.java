package com.fr.report.core.engine;

/**
 * Stand-in for the maker's write-back sheet that holds the executor that calculated it.
 */
public interface WriteSheetHolder {

    WorkSheetExecutor getSE();

    void setSE(WorkSheetExecutor sheetExecutor);
}
