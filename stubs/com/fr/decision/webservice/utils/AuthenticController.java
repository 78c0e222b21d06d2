package com.fr.decision.webservice.utils;

import com.fr.decision.authority.data.User;

/**
 * Stand-in for the decision platform's check of a user's password.
 */
public class AuthenticController {

    /**
     * Whether the password is the one stored for the user.
     */
    public boolean doAuthentication(User user, String password) throws Exception {
        return user != null && user.getPassword() != null && user.getPassword().equals(password);
    }
}
