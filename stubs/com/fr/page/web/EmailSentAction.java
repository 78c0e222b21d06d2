package com.fr.page.web;

import com.fr.web.core.ActionNoSessionCMD;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's sending of a report by mail. This build sends no mail.
 */
public class EmailSentAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "email_sent";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        throw new UnsupportedOperationException("Sending mail needs the mail module.");
    }
}
