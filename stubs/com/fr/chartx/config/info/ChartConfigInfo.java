package com.fr.chartx.config.info;


import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's usage record of one chart: its config blocks.
 */
public class ChartConfigInfo {

    private final List<AbstractConfig> configs = new ArrayList<AbstractConfig>();
}
