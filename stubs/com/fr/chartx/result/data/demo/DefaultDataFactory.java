package com.fr.chartx.result.data.demo;

/**
 * Stand-in for the maker's DefaultDataFactory class.
 */
public class DefaultDataFactory {
}
