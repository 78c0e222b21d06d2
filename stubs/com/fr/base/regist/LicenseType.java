package com.fr.base.regist;

/**
 * Stand-in for the maker's kinds of licence source.
 */
public enum LicenseType {

    /** A licence file uploaded to the server. */
    File
}
