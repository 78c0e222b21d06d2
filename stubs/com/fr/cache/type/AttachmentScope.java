package com.fr.cache.type;

/**
 * Stand-in for the maker's AttachmentScope enum.
 */
public enum AttachmentScope {

    /** Kept until removed. */
    DEFAULT,

    /** Kept while its session lives. */
    SESSION
}
