package com.fr.data.act;

/**
 * Stand-in for the maker's widget that produces content of its own (such as a file to download) when asked.
 */
public interface Producer {
}
