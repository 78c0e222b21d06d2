package com.fr.main.impl;

import com.fr.web.cache.ReportEntry;

/**
 * Stand-in for the maker's template workbook read through the report cache: the book of a cache
 * entry, shared between sessions or not. Reading the template behind the entry is the report
 * engine's work, so the book holds only what is put into it.
 */
public class WorkBookTemplateDelegate extends WorkBook {

    private final ReportEntry entry;
    private final boolean shared;

    public WorkBookTemplateDelegate(ReportEntry entry, boolean shared) {
        this.entry = entry;
        this.shared = shared;
    }
}
