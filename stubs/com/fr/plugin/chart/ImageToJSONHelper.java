package com.fr.plugin.chart;

/**
 * Stand-in for the maker's ImageToJSONHelper class.
 */
public class ImageToJSONHelper {
}
