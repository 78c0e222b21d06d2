package com.fr.decision.authority.data;

/**
 * Stand-in for the decision platform's stored user.
 */
public class User {

    private final String id;
    private final String userName;
    private final String displayName;
    private final String password;

    public User(String id, String userName, String displayName, String password) {
        this.id = id;
        this.userName = userName;
        this.displayName = displayName;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPassword() {
        return password;
    }
}
