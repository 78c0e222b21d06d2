package com.fr.decision.webservice.exception.login;

/**
 * Stand-in for the decision platform's error of a wrong password.
 */
public class UserPwdErrorException extends Exception {

    public UserPwdErrorException() {
        super("Wrong user name or password.");
    }
}
