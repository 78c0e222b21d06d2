package com.fr.report.report;

import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.HTMLWriter;
import com.fr.web.output.html.chwriter.CellHtmlWriter;

import java.util.Map;

/**
 * Stand-in for the maker's calculated report of the analysis (view) mode, which the client can
 * sort and filter and which is written as HTML.
 */
public interface AnalyReport extends Report {

    /** Calculates the report again with the parameters. */
    void recalculate(Report report, Map<String, Object> parameterMap);

    /** Writes the report's HTML into the tag. */
    void writeHtml(Tag parent, HTMLWriter htmlWriter, CellHtmlWriter cellWriter, int reportIndex, Repository repository);
}
