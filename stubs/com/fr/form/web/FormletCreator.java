package com.fr.form.web;

import com.fr.stable.web.AbstractWebletCreator;
import com.fr.stable.web.PathMarkerImpl;
import com.fr.stable.web.TemplatePathMarker;
import com.fr.stable.web.TemplatePathNode;
import com.fr.stable.web.Weblet;
import com.fr.web.reportlet.OldWeblet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the form engine's weblet creator: makes the weblet of the form a request names.
 */
public class FormletCreator extends AbstractWebletCreator {

    public static final FormletCreator KEY = new FormletCreator();

    private static final TemplatePathMarker FORMLET = new PathMarkerImpl("formlet");

    private FormletCreator() {
    }

    @Override
    public TemplatePathMarker[] queryPathMarker() {
        return new TemplatePathMarker[]{PathMarkerImpl.VIEWLET, FORMLET};
    }

    @Override
    public Weblet createWebletByRequest(HttpServletRequest req, HttpServletResponse res) {
        TemplatePathNode node = queryPath(req);
        // a request the old way is forwarded to the form's view page
        return oldWebletOrServletCheck(req, node) ? OldWeblet.asOldFormlet(node.getPath()) : new Formlet(node.getPath());
    }
}
