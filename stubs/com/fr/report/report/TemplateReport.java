package com.fr.report.report;

import com.fr.privilege.finegrain.WorkSheetPrivilegeControl;
import com.fr.report.stable.fun.Actor;

import java.util.Map;

/**
 * Stand-in for the maker's report template (one sheet of a template book).
 */
public interface TemplateReport extends Report {

    /**
     * Calculates the sheet with the parameters, as the actor (view, write, ...) asks.
     */
    ResultReport execute(Map<String, Object> parameterMap, Actor actor);

    WorkSheetPrivilegeControl getWorkSheetPrivilegeControl();
}
