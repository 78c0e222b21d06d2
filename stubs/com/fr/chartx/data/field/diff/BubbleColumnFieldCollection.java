package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's BubbleColumnFieldCollection class.
 */
public class BubbleColumnFieldCollection {
}
