package com.fr.general;

/**
 * Stand-in for the maker's IOUtils class.
 */
public class IOUtils {

    /** Copies the file, or the folder's contents, from the first place into the second (a folder). */
    public static void copy(java.io.File from, java.io.File toFolder) throws java.io.IOException {
        if (from.isDirectory()) {
            org.apache.commons.io.FileUtils.copyDirectory(from, toFolder);
        } else {
            org.apache.commons.io.FileUtils.copyFileToDirectory(from, toFolder);
        }
    }

    /**
     * Reads an image from a file path, a file: URL or a class path resource; null when there is
     * none. Images on the network are not fetched.
     */
    public static java.awt.image.BufferedImage readImage(String path) throws java.io.IOException {
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith("file:")) {
            try {
                return javax.imageio.ImageIO.read(new java.io.File(new java.net.URI(path)));
            } catch (java.net.URISyntaxException e) {
                throw new java.io.IOException(e);
            }
        }
        if (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return null;
        }
        java.io.File file = new java.io.File(path);
        if (file.isFile()) {
            return javax.imageio.ImageIO.read(file);
        }
        java.io.InputStream in = IOUtils.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
        if (in == null) {
            return null;
        }
        try {
            return javax.imageio.ImageIO.read(in);
        } finally {
            in.close();
        }
    }
}
