package com.fr.report.data;

/**
 * Stand-in for the maker's remote design authority: a user may design the templates under a path
 * (a folder when pathType is true).
 */
public class RemoteDesignAuthority {

    private final String userID;
    private final String path;
    private final boolean pathType;

    public RemoteDesignAuthority(String userID, String path, boolean pathType) {
        this.userID = userID;
        this.path = path;
        this.pathType = pathType;
    }

    public String getUserID() {
        return userID;
    }

    public String getPath() {
        return path;
    }

    public boolean getPathType() {
        return pathType;
    }
}
