package com.fr.web.core.action2;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers the template of a dialog page by name (see {@link DialogCMDAction}) as a JSON string,
 * for clients that draw the dialog themselves.
 */
public class DialogCMDHandler extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "dialog_tpl";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        String dialog = DialogCMDAction.dialogPath(req);
        // The name is checked the same way as for the dialog page; a missing resource is also a
        // 404.
        InputStream in = dialog == null ? null : DialogCMDHandler.class.getResourceAsStream(dialog);
        if (in == null) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        String text;
        try {
            // The template is read as UTF-8 and sent unfilled: no session id is put into it here.
            text = new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
        } finally {
            // Closed even when reading throws.
            in.close();
        }
        // quote adds the surrounding quotes and escapes, so the body is one JSON string.
        WebUtils.printAsString(res, JSONObject.quote(text));
    }
}
