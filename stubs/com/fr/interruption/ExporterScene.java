package com.fr.interruption;

/**
 * Stand-in for the maker's kinds of job that an interruption condition watches.
 */
public enum ExporterScene {
    EXCEL,
    WORD
}
