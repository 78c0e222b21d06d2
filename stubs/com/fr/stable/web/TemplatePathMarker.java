package com.fr.stable.web;

/**
 * Stand-in for the maker's marker of a template path in a request: the name of the parameter
 * (or request attribute) that holds the path.
 */
public interface TemplatePathMarker {

    /** The parameter name, e.g. "viewlet". */
    String getMarker();
}
