package com.fr.decision.webservice.v10.login;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the decision platform's places a login token is read from.
 */
public enum TokenResource {
    COOKIE;

    /** The token the request carries here: the value of its "auth_token" cookie, or null. */
    public String getToken(HttpServletRequest req) {
        Cookie[] cookies = req == null ? null : req.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if ("auth_token".equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }
}
