package com.fr.decision.authority.data;

/**
 * Stand-in for the decision platform's custom role, known by its id.
 */
public class CustomRole {

    private final String id;

    public CustomRole(String id) {
        this.id = id;
    }
}
