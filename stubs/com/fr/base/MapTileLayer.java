package com.fr.base;

/**
 * Stand-in for the maker's MapTileLayer class.
 */
public class MapTileLayer {
}
