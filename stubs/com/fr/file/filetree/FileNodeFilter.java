package com.fr.file.filetree;

/**
 * Stand-in for the maker's choice of files of a file tree.
 */
public interface FileNodeFilter {

    boolean accept(FileNode node);
}
