package com.fr.stable.web;

/**
 * Stand-in for the maker's listener told when the web application starts and stops.
 */
public interface ServletContextListener {

    void onServletStart();

    void onServletStop();
}
