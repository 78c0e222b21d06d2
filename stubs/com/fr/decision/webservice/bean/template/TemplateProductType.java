package com.fr.decision.webservice.bean.template;

/**
 * Stand-in for the decision platform's kinds of template.
 */
public enum TemplateProductType {
    FINE_REPORT
}
