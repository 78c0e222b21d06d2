package com.fr.chartx.data;

/**
 * Stand-in for the maker's data definition whose data is worked out into a result.
 */
public abstract class AbstractDataDefinitionToResult extends AbstractDataDefinition {
}
