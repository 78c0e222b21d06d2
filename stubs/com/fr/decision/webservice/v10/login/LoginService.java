package com.fr.decision.webservice.v10.login;

import com.fr.decision.mobile.terminal.TerminalHandler;
import com.fr.decision.webservice.bean.authentication.LoginClientBean;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the decision platform's login service. This build has no login platform: no
 * token is valid and no request is signed in.
 */
public class LoginService {

    private static final LoginService INSTANCE = new LoginService();

    public static LoginService getInstance() {
        return INSTANCE;
    }

    /** The client the token signs in; no token is valid here. */
    public LoginClientBean loginStatusValid(String token, TerminalHandler terminal) throws Exception {
        // Rejects every token, unlike the platform, which accepts valid ones.
        throw new IllegalStateException("Not signed in.");
    }

    /** The user signed in by the request's cookie: none. */
    public String getCurrentUserNameFromRequestCookie(HttpServletRequest req) {
        return null;
    }

    /** The user signed in by the request: none. */
    public String getCurrentUserNameFromRequest(HttpServletRequest req) {
        return null;
    }
}
