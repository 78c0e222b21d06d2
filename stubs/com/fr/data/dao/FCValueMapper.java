package com.fr.data.dao;

/**
 * Stand-in for the maker's mapper between a stored value (V) and the field object it stands for (F).
 */
public interface FCValueMapper<V, F> {
}
