package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's BubbleColumnField class.
 */
public class BubbleColumnField {
}
