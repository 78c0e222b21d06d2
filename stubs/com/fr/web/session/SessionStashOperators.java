package com.fr.web.session;

import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.write.service.WriteStashService;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.TemplateSessionIDInfo;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's link between sessions and the stash of data-entry work: takes the
 * requesting user's stashed work up into a session, or drops it.
 */
public final class SessionStashOperators {

    private static final SessionStashOperators INSTANCE = new SessionStashOperators();

    private SessionStashOperators() {
    }

    public static SessionStashOperators getInstance() {
        return INSTANCE;
    }

    /** Shows the user's stashed work for the session's template in the session, when there is some. */
    public void load(HttpServletRequest req, TemplateSessionIDInfo session) {
        if (session instanceof ReportSessionIDInfor) {
            ResultWorkBook book = WriteStashService.getInstance().load(userName(req), session.getRelativePath());
            if (book != null) {
                ((ReportSessionIDInfor) session).buildResultWorkBook(book);
            }
        }
    }

    /** Drops the user's stashed work for the session's template. */
    public void clear(HttpServletRequest req, TemplateSessionIDInfo session) {
        if (session instanceof ReportSessionIDInfor) {
            WriteStashService.getInstance().delete(userName(req), (ReportSessionIDInfor) session);
        }
    }

    private static String userName(HttpServletRequest req) {
        return LoginService.getInstance().getCurrentUserNameFromRequestCookie(req);
    }
}
