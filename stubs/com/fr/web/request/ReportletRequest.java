package com.fr.web.request;

/**
 * Stand-in for the maker's request a reportlet builds its template from: the parameters it
 * carries.
 */
public interface ReportletRequest {

    /** The value of the parameter of that name, or null. */
    Object getParameter(String name);
}
