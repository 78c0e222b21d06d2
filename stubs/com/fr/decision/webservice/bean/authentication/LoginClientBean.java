package com.fr.decision.webservice.bean.authentication;

/**
 * Stand-in for the decision platform's signed-in client: the user it is.
 */
public class LoginClientBean {

    private final String userId;

    public LoginClientBean(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
