package com.fr.page;

/**
 * Stand-in for the maker's printable of one page, made by the print engine for a paper setting.
 */
public abstract class BaseSinglePagePrintable {
}
