package com.fr.plugin.chart.gantt.data.chartdata;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's process (task group) of a gantt chart: id, name and sub-processes by name.
 */
public class Process implements java.io.Serializable {

    private final String id;
    private final String name;
    private final Map<String, Process> childrenMap = new LinkedHashMap<String, Process>();

    public Process(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Map<String, Process> getChildrenMap() {
        return childrenMap;
    }
}
