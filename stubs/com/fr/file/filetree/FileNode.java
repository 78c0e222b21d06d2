package com.fr.file.filetree;

/**
 * Stand-in for the maker's FileNode class.
 */
public class FileNode {

    private final String envPath;
    private final boolean directory;

    /** A node at the path (relative to the resource folder, '/'-separated). */
    public FileNode(String envPath, boolean directory) {
        this.envPath = envPath;
        this.directory = directory;
    }

    public String getEnvPath() {
        return envPath;
    }

    /** The last part of the path. */
    public String getName() {
        return envPath == null ? null : envPath.substring(envPath.lastIndexOf('/') + 1);
    }

    public boolean isDirectory() {
        return directory;
    }
}
