package com.fr.parser;

/**
 * Stand-in for the maker's parsed data set function call in a formula (ds1.select(col)).
 */
public class DatasetFunctionCall {
}
