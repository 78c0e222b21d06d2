package com.fr.io.exporter;

/**
 * Stand-in for the maker's HTML exporter. Walking the executed report's cells is the report
 * engine's work, which this build does not carry.
 */
public class HTMLExporter extends AbstractAppExporter {
}
