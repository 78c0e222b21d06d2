package com.fr.workspace.resource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the maker's access to the files of the workspace's resource folder.
 */
public interface WorkResource {

    /** True when a file or folder is at the path. */
    boolean exist(String path);

    /** The file at the path; fails when there is none. */
    InputStream openStream(String path) throws IOException;
}
