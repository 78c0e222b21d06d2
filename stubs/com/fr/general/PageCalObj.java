package com.fr.general;

/**
 * Stand-in for the maker's mark of a value that is calculated after paging.
 */
public class PageCalObj {

    public static final PageCalObj MARK = new PageCalObj();

    private PageCalObj() {
    }

    @Override
    public String toString() {
        return "PageCalObj";
    }
}
