package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's WordCloudColumnFieldCollection class.
 */
public class WordCloudColumnFieldCollection {
}
