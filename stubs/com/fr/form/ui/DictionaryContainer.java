package com.fr.form.ui;

import com.fr.script.Calculator;
import com.fr.web.core.TemplateSessionIDInfo;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's widget that holds a dictionary of actual values and shown texts.
 */
public interface DictionaryContainer {

    /** The shown text of the actual value. */
    Object getViewValue(Object value, Calculator calculator, TemplateSessionIDInfo sessionIDInfo, HttpServletRequest req);

    /** The actual value of the shown text. */
    Object getModuleValue(Object text, Calculator calculator, TemplateSessionIDInfo sessionIDInfo, HttpServletRequest req);
}
