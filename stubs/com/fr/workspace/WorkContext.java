package com.fr.workspace;

/**
 * Stand-in for the maker's WorkContext class.
 */
public class WorkContext {

    /** The local workspace: the working directory. */
    private static final Workspace current = new Workspace() {
        @Override
        public String getPath() {
            return System.getProperty("user.dir");
        }
    };

    /** The workspace in use. */
    public static Workspace getCurrent() {
        return current;
    }
}
