package com.fr.stable.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's base of weblet creators: each makes the weblet of the template a
 * request names, or null when it makes none for it.
 */
public abstract class AbstractWebletCreator {

    public abstract Weblet createWebletByRequest(HttpServletRequest req, HttpServletResponse res);

    /** The markers under which this creator looks for the template path, in order. */
    public abstract TemplatePathMarker[] queryPathMarker();

    /** The file extension of the templates this creator makes weblets of; null for none. */
    public com.fr.base.extension.FileExtension suffix() {
        return null;
    }

    /** The weblet of a template built into the program; null when this creator makes none for it. */
    public Weblet createEmbeddedWeblet(String tplPath, java.util.Map<String, Object> parameterMap) {
        return null;
    }

    /**
     * The template path the request names under the first of this creator's markers it holds (as a
     * request attribute, set by a forward, or else as a parameter); a node without path when none.
     */
    public TemplatePathNode queryPath(HttpServletRequest req) {
        TemplatePathMarker[] markers = queryPathMarker();
        for (int i = 0; markers != null && i < markers.length; i++) {
            Object attribute = req.getAttribute(markers[i].getMarker());
            if (attribute != null) {
                return new TemplatePathNode(markers[i], attribute.toString(), true);
            }
        }
        for (int i = 0; markers != null && i < markers.length; i++) {
            String parameter = req.getParameter(markers[i].getMarker());
            if (parameter != null) {
                return new TemplatePathNode(markers[i], parameter, false);
            }
        }
        return new TemplatePathNode(null, null, false);
    }

    /**
     * True when the path came the old way, as a parameter to a servlet outside the view pages: such a
     * request is forwarded to the view page of the template.
     */
    protected boolean oldWebletOrServletCheck(HttpServletRequest req, TemplatePathNode node) {
        if (node == null || node.getPath() == null || node.isFromAttribute()) {
            return false;
        }
        String uri = req.getRequestURI();
        return uri == null || !uri.contains("/view/");
    }
}
