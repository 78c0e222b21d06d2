package com.fr.common.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the maker's mark of a member kept only until the given date.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Negative {

    String until();
}
