package com.fr.third.springframework.web.bind.annotation;

/**
 * Stand-in for the repackaged web framework's HTTP methods.
 */
public enum RequestMethod {
    /**
     * Only GET and POST here; Spring's enum also has HEAD, PUT, PATCH, DELETE, OPTIONS and TRACE.
     */
    GET, POST
}
