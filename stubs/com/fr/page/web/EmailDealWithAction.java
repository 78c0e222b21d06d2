package com.fr.page.web;

import com.fr.stable.web.RequestCMDReceiver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's preparing of a report to be mailed (its attachment). This build sends no mail.
 */
public class EmailDealWithAction implements RequestCMDReceiver {

    @Override
    public String getCMD() {
        return "email_deal_with";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        actionCMD(req, res);
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        throw new UnsupportedOperationException("Sending mail needs the mail module.");
    }
}
