package com.fr.web.reportlet;

import com.fr.web.core.Reportlet;

/**
 * Makes the reportlet of a name: a template path or a reportlet class name.
 */
public interface ReportletGenerator {

    /** The reportlet of the name, or null when the name makes none. */
    Reportlet generate(String reportletName);
}
