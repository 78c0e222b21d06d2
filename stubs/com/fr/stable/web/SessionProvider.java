package com.fr.stable.web;

import com.fr.stable.script.CalculatorKey;

import java.util.Map;

/**
 * Stand-in for the maker's session of a template being viewed: its id, parameters, attributes
 * and the web context it was opened in.
 */
public interface SessionProvider {

    /** Key under which a calculator holds the session it calculates for. */
    CalculatorKey KEY = CalculatorKey.createKey("$$session");

    String getSessionID();

    /** The title the session's page is shown under. */
    String getWebTitle();

    /** The path of the session's template, relative to the template folder. */
    String getRelativePath();

    Map<String, Object> getOriginalParameterMap();

    Object getParameterValue(String parameterName);

    void setAttribute(String key, Object value);

    Object getAttribute(String key);

    void registerAttachmentID(String attachmentID);

    WebContextProvider getWebContext();

    PrintContext getPrintContext();

    /** The template the session shows, before execution. */
    Object getOriginalObject();

    /** The executed result the session shows. */
    Object getResultObject();
}
