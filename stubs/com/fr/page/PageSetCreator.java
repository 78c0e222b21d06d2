package com.fr.page;

/**
 * Stand-in for the maker's maker of a book's page set for an export.
 */
public interface PageSetCreator {

    /** The set of pages to export. */
    PageSetProvider createPageSet();
}
