package com.fr.privilege;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's authority manager. This build has no user platform, so no request
 * comes from the root manager.
 */
public class PrivilegeManager {

    /**
     * True when the request comes from the root manager; otherwise answers 403 and returns
     * false. No user is signed in here, so it always refuses.
     */
    public static boolean checkIsRoot(HttpServletRequest req, HttpServletResponse res) throws Exception {
        res.sendError(HttpServletResponse.SC_FORBIDDEN, "Only the root manager may do this.");
        return false;
    }
}
