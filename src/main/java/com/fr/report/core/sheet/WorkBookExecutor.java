package com.fr.report.core.sheet;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.elementcase.ResultElementCase;
import com.fr.report.report.ResultReport;
import com.fr.report.report.TemplateReport;
import com.fr.report.stable.fun.Actor;

import java.util.Map;

/**
 * Runs the sheets of a template book and gathers their results into a result book.
 */
public interface WorkBookExecutor {

    /**
     * The actor (view, write, ...) the sheets are run for.
     */
    Actor getExeType();

    /**
     * Runs the sheet at index and keeps its result.
     */
    ResultReport execute(int index, TemplateReport report);

    /**
     * Runs every sheet and gives the result book.
     */
    ResultWorkBook execute();

    /**
     * The result book of the sheets run so far.
     */
    ResultWorkBook result();

    /**
     * Puts a sheet's result into the book being built, as execute(index, report) does for the
     * sheets it runs.
     */
    void addResult(int index, ResultReport resultReport);

    ResultElementCase getResultByIndex(int index);

    /**
     * A new, empty result book with the book-level attributes, for the given parameters.
     */
    ResultWorkBook initResultBook(Map<String, Object> parameterMap);
}
