package com.fr.plugin.chart.bubble;

/**
 * Stand-in for the maker's kinds of bubble plot: ordinary bubbles on axes, or force-laid bubbles.
 */
public enum BubblePlotType {
    NORMAL,
    FORCE
}
