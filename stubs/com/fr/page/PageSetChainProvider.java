package com.fr.page;

import com.fr.cache.list.IntList;

/**
 * Stand-in for the maker's page set that chains the pages of several reports.
 */
public interface PageSetChainProvider extends PageSetProvider {

    /** The first page index of each chained report, or null. */
    IntList getChainPageInfo();
}
