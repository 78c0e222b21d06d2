package com.fr.report.util;

/**
 * What RemoteDesignAuthHelper caches of a remote designer's user: names, id and whether it is
 * root.
 */
public class RemoteUserInfo {

    private final String userName;
    private final String displayName;
    private final String userID;
    private final boolean root;

    /**
     * Every field is set here once; the class has no setters.
     */
    public RemoteUserInfo(String userName, String displayName, String userID, boolean root) {
        this.userName = userName;
        this.displayName = displayName;
        this.userID = userID;
        this.root = root;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserID() {
        return userID;
    }

    public boolean isRoot() {
        return root;
    }
}
