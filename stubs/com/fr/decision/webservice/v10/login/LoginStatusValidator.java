package com.fr.decision.webservice.v10.login;

/**
 * Stand-in for the decision platform's check of a login state: where the token is read from.
 */
public class LoginStatusValidator {

    private final boolean required;
    private final TokenResource tokenResource;

    public LoginStatusValidator(boolean required, TokenResource tokenResource) {
        this.required = required;
        this.tokenResource = tokenResource;
    }

    public TokenResource getTokenResource() {
        return tokenResource;
    }
}
