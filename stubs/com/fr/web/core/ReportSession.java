package com.fr.web.core;

import com.fr.main.TemplateWorkBook;
import com.fr.report.report.ResultReport;
import com.fr.report.stable.fun.Actor;

/**
 * Stand-in for the maker's view of a report session: its template and the actor it is shown by.
 */
public interface ReportSession {

    String getSessionID();

    String getWebTitle();

    /** The template the session shows. */
    TemplateWorkBook getContextBook();

    /** The template as defined, before execution. */
    TemplateWorkBook getWorkBookDefine();

    Actor getActor();

    /** The executed report (sheet) of the index; null when there is none. */
    ResultReport getReport2Show(int reportIndex);
}
