package com.fr.chartx.attr;

/**
 * Stand-in for the maker's ZoomAttribute class.
 */
public class ZoomAttribute {
}
