package com.fr.stable.web;

/**
 * Stand-in for the maker's empty servlet-context listener, to override as needed.
 */
public class ServletContextAdapter implements ServletContextListener {

    @Override
    public void onServletStart() {
    }

    @Override
    public void onServletStop() {
    }
}
