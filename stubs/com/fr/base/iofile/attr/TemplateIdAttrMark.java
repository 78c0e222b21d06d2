package com.fr.base.iofile.attr;

import com.fr.stable.fun.IOFileAttrMark;

/**
 * Stand-in for the maker's template attribute that holds the template's id.
 */
public class TemplateIdAttrMark implements IOFileAttrMark {

    private final String templateId;

    public TemplateIdAttrMark(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * The mark does not change, so it is its own copy.
     */
    @Override
    public TemplateIdAttrMark clone() {
        return this;
    }
}
