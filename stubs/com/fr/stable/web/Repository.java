package com.fr.stable.web;

import com.fr.stable.script.CalculatorProvider;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's repository: what a piece of output knows of the request it answers
 * (request, session, client, calculator, resolution).
 */
public interface Repository {

    BrowserProvider getBrowser();

    Device getDevice();

    /** A URL that checks the object out of the server, for the kind of result asked. */
    String checkoutObject(Object obj, String result);

    String getServletURL();

    String getSessionID();

    HttpServletRequest getHttpServletRequest();

    String getHTTPRequestParameter(String name);

    CalculatorProvider getCalculator();

    int getResolution();

    Map<String, Object> getReportParameterMap();
}
