package com.fr.workspace;

/**
 * Stand-in for the maker's workspace: the folder the server keeps its templates and data in.
 */
public interface Workspace {

    /** The workspace folder's path. */
    String getPath();
}
