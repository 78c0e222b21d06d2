package com.fr.decision.webservice.utils;

/**
 * Stand-in for the decision platform's factory of controllers; every user is checked against the
 * stored password.
 */
public class ControllerFactory {

    private static final ControllerFactory INSTANCE = new ControllerFactory();

    private final AuthenticController authenticController = new AuthenticController();

    public static ControllerFactory getInstance() {
        return INSTANCE;
    }

    public AuthenticController getAuthenticController(String userID) {
        return authenticController;
    }
}
