package com.fr.write.web.chwriter;

import com.fr.report.report.WriteECReport;
import com.fr.stable.web.Repository;
import com.fr.web.output.html.chwriter.CellHtmlWriter;

/**
 * Stand-in for the maker's writer of the cells of an executed data-entry sheet as HTML, with
 * their editors.
 */
public class WriteCellWriter extends CellHtmlWriter {

    private final Repository repository;
    private final int mode;
    private final WriteECReport report;

    public WriteCellWriter(Repository repository, int mode, WriteECReport report) {
        this.repository = repository;
        this.mode = mode;
        this.report = report;
    }
}
