package com.fr.base;

/**
 * Stand-in for the maker's mail settings: the sender address mails go out with.
 */
public interface EmailManagerProvider {

    String getFromEmailAddress();
}
