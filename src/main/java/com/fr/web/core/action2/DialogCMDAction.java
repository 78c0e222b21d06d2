package com.fr.web.core.action2;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Shows a dialog page by name: the page /com/fr/web/core/dialog/&lt;dialog&gt;.html, filled with the session id.
 */
public class DialogCMDAction extends ActionNoSessionCMD {

    static final String DIALOG_FOLDER = "/com/fr/web/core/dialog/";

    /**
     * Only letters, digits, '_' and '-', so a name cannot hold '/' or '.'. The path stays one
     * .html file directly in the dialog folder.
     */
    private static final Pattern DIALOG_NAME = Pattern.compile("[A-Za-z0-9_\\-]+");

    @Override
    public String getCMD() {
        return "dialog";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        String dialog = dialogPath(req);
        if (dialog == null) {
            // A missing or invalid name gets a 404 rather than an empty page.
            res.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        Map<String, Object> inject = new HashMap<String, Object>();
        inject.put("sessionID", sessionID);
        WebUtils.writeOutTemplate(dialog, res, inject);
    }

    /** The class-path path of the dialog page the request names ("dialog"), or null for no valid name. */
    static String dialogPath(HttpServletRequest req) {
        String name = WebUtils.getHTTPRequestParameter(req, "dialog");
        if (name == null || !DIALOG_NAME.matcher(name).matches()) {
            return null;
        }
        // Example: dialog=print gives /com/fr/web/core/dialog/print.html.
        return DIALOG_FOLDER + name + ".html";
    }
}
