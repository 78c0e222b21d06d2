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
     * none or it cannot be read. Images on the network are not fetched.
     */
    public static java.awt.image.BufferedImage readImage(String path) {
        try {
            return readImageOrFail(path);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Reads the image as readImage does, reporting a read failure. */
    private static java.awt.image.BufferedImage readImageOrFail(String path) throws java.io.IOException {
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

    /** Writes the image in the format (png, jpg, ...) to the stream. */
    public static void writeImage(java.awt.image.RenderedImage image, String format, java.io.OutputStream out) throws java.io.IOException {
        javax.imageio.ImageIO.write(image, format, out);
    }

    /** The class-path resource at the path, looked up from the class; null when there is none. */
    public static java.io.InputStream getResourceAsStream(String path, Class<?> cls) {
        return cls.getResourceAsStream(path);
    }
}
