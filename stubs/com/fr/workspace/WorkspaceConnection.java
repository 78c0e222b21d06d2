package com.fr.workspace;

/**
 * Stand-in for the maker's connection to a remote workspace, known by its id.
 */
public class WorkspaceConnection {

    private final String id;

    public WorkspaceConnection(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
