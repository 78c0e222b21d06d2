package com.fr.io.exporter;

/**
 * Stand-in for the maker's CPT exporter. Walking the executed report's cells is the report
 * engine's work, which this build does not carry.
 */
public class CPTExporter extends AbstractAppExporter {
}
