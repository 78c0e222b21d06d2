package com.fr.report.report;

import com.fr.main.workbook.ResultWorkBook;

import java.util.Map;

/**
 * Stand-in for the maker's calculated report.
 */
public interface ResultReport extends Report {

    ResultWorkBook getResultWorkBook();

    void setResultWorkBook(ResultWorkBook resultWorkBook);

    void recalculate(Report report, Map<Object, Object> paramsMapOfElementCase);

    ResultECReport processWidgetAsImage(ResultECReport ecReport);
}
