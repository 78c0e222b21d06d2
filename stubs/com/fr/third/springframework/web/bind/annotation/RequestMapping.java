package com.fr.third.springframework.web.bind.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the repackaged web framework's request mapping: the path patterns (on a class, the
 * prefix of its methods' paths) and the HTTP methods a handler answers.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequestMapping {

    /** Path patterns: literal segments, {name} for one segment, ** for any rest. */
    String[] value() default {};

    /** The HTTP methods answered; none means every method. */
    RequestMethod[] method() default {};
}
