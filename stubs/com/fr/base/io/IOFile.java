package com.fr.base.io;

/**
 * Stand-in for the maker's template file (report or form) as read from the template folder.
 */
public interface IOFile {
}
