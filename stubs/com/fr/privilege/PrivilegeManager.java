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

    private static final PrivilegeManagerProvider NO_ROOT = new PrivilegeManagerProvider() {
        @Override
        public String getRootManagerName() {
            throw new IllegalStateException("No root manager is set up in this build.");
        }

        @Override
        public String getRootManagerPassword() {
            throw new IllegalStateException("No root manager is set up in this build.");
        }
    };

    /** The authority settings: there is no root manager, so asking for its account fails. */
    public static PrivilegeManagerProvider getProviderInstance() {
        return NO_ROOT;
    }
}
