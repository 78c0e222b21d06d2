package com.fr.invoke;

/**
 * Stand-in for the maker's Reflect class.
 */
public class Reflect {
}
