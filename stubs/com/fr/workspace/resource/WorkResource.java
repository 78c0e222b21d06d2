package com.fr.workspace.resource;

/**
 * Stand-in for the maker's WorkResource interface.
 */
public interface WorkResource {
}
