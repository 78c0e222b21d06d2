package com.fr.workspace;

/**
 * Stand-in for the maker's workspace: the folder the server keeps its templates and data in.
 */
public interface Workspace {

    /** The workspace folder's path. */
    String getPath();

    /** True for a workspace on this machine (the only kind in this build). */
    default boolean isLocal() {
        return true;
    }

    /** The connection to a remote workspace; none for a local one. */
    default WorkspaceConnection getConnection() {
        return null;
    }
}
