package com.fr.page.web;

import com.fr.json.JSONArray;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's mail contacts query: the addresses mailed before. No mail is kept here, so the list is empty.
 */
public class EmailGetContactsNameAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "email_get_contacts_name";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        WebUtils.printAsJSON(res, new JSONArray());
    }
}
