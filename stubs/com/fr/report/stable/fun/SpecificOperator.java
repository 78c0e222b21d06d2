package com.fr.report.stable.fun;

/**
 * Stand-in for the maker's operator on the cells of a density (cube) model, built for an actor.
 */
public interface SpecificOperator {
}
