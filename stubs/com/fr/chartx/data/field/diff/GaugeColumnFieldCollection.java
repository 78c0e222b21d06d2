package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's GaugeColumnFieldCollection class.
 */
public class GaugeColumnFieldCollection {
}
