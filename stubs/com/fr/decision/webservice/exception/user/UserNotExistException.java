package com.fr.decision.webservice.exception.user;

/**
 * Stand-in for the decision platform's error of an unknown user.
 */
public class UserNotExistException extends Exception {

    public UserNotExistException() {
        super("User does not exist.");
    }
}
