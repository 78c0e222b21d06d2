package com.fr.third.javax.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the repackaged JSR-305 annotation: the element is never null.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Nonnull {
}
