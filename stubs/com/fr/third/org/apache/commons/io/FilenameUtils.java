package com.fr.third.org.apache.commons.io;

/**
 * Stand-in for the maker's repackaged commons-io file name utilities, on commons-io's.
 */
public class FilenameUtils extends org.apache.commons.io.FilenameUtils {

    /**
     * The path with '/' as its only separator.
     */
    public static String standard(String path) {
        return separatorsToUnix(path);
    }
}
