package com.fr.page.web;

import com.fr.json.JSONArray;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's mail query of the roles mail can be sent to. This build has no user platform, so the list is empty.
 */
public class EmailGetRolesAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "email_get_roles";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        WebUtils.printAsJSON(res, new JSONArray());
    }
}
