package com.fr.form.web;

import com.fr.stable.web.AbstractWeblet;
import com.fr.stable.web.SessionProvider;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.reserve.FormletDealWith;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the form engine's weblet of one form template: its session reads the form when
 * first asked for it, and the request is answered by the program's form handling.
 */
public class Formlet extends AbstractWeblet {

    private final String path;

    public Formlet(String path) {
        this.path = path;
    }

    @Override
    public void dealWeblet(HttpServletRequest req, HttpServletResponse res) throws Exception {
        FormletDealWith.dealWithFormlet(req, res, this);
    }

    @Override
    public boolean isSessionOccupy() {
        return true;
    }

    @Override
    public SessionProvider createSessionIDInfor(HttpServletRequest req, String sessionID, Map<String, Object> parameterMap) {
        return new FormSessionIDInfor(null, path, parameterMap);
    }
}
