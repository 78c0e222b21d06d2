package com.fr.report.stable.fun;

import com.fr.base.chart.BaseChartPainter;
import com.fr.main.TemplateWorkBook;
import com.fr.report.core.block.PolyWorkSheetExecutor;
import com.fr.report.core.sheet.WorkBookExecutor;
import com.fr.report.poly.PolyWorkSheet;
import com.fr.report.poly.ResultChartBlock;
import com.fr.script.Calculator;

import java.util.Map;

/**
 * Stand-in for the maker's actor: the way a report is shown (page view, data entry, analysis).
 */
public interface Actor {
    /**
     * The executor that runs the sheets of the book for this actor.
     */
    WorkBookExecutor createWorkBookExecutor(TemplateWorkBook book, Map<String, Object> parameterMap);

    /**
     * The executor that runs the blocks of a poly sheet for this actor.
     */
    PolyWorkSheetExecutor createPolySequenceExecutor(PolyWorkSheet sheet, Map parameterMap, Actor actor);

    /**
     * True when this actor calculates a sheet only as its pages are asked for.
     */
    boolean canCalculateOnDemand();

    /**
     * The operator on the cells of a density model that this actor works with.
     */
    SpecificOperator buildOperator(Calculator calculator);

    /**
     * The result block that shows a calculated chart for this actor.
     */
    ResultChartBlock getChartBlock4Ploy(BaseChartPainter painter);

    /** The kind of page panel the actor shows ("page", "write", ...). */
    String panelType();

    com.fr.json.JSONObject panelConfig(com.fr.stable.web.Repository repository) throws com.fr.json.JSONException;

    /** The sheets of the session the page shows, as JSON. */
    com.fr.json.JSONArray processMultipleSheet(com.fr.stable.web.Repository repository);

    /** The class path of the actor's main page script. */
    String mainJavaScriptPath();

    /** The sheet shown alone, or a negative number when the page shows all sheets. */
    int calculateCurrentSheetIndex(com.fr.stable.web.Repository repository);

    void dealWithSessionInfo(com.fr.stable.web.Repository repository, javax.servlet.http.HttpServletRequest req,
                             Calculator calculator, Map<String, Object> context, boolean isDebug);

    com.fr.report.web.ToolBarManager[] toolbarManagers(com.fr.stable.web.Repository repository);

    com.fr.json.JSONObject createReportWebAttr4Mobile(javax.servlet.http.HttpServletRequest req,
                                                     com.fr.web.core.ReportSessionIDInfor sessionIDInfor);

    /** How a scheduled report is shown. */
    String getScheduleShowType();

    /** The values the page template of the session is filled with. */
    Map createContext4Tpl(javax.servlet.http.HttpServletRequest req, com.fr.web.core.ReportSessionIDInfor sessionIDInfor);

    /** Writes the page of the session, from its template filled with the context. */
    void flushHtml(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse res, Map context,
                   com.fr.web.core.TemplateSessionIDInfo sessionIDInfor) throws Exception;
}
