package com.fr.io.exporter;

/**
 * Stand-in for the maker's image exporter of a format ("png", "jpg", ...) at a resolution.
 * Painting report pages is the report engine's work, which this build does not carry.
 */
public class ImageExporter extends AbstractAppExporter {

    private final String format;
    private final int resolution;

    public ImageExporter(String format, int resolution) {
        this.format = format;
        this.resolution = resolution;
    }
}
