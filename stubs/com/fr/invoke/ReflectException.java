package com.fr.invoke;

/**
 * Stand-in for the maker's ReflectException class.
 */
public class ReflectException {
}
