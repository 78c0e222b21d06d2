package com.fr.general;

/**
 * Stand-in for the maker's signal that a formula needs the page numbers, which are known only
 * after paging.
 */
public class PageCalRelationRuntimeException extends RuntimeException {
}
