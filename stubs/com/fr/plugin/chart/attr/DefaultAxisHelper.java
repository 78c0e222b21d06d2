package com.fr.plugin.chart.attr;

import com.fr.plugin.chart.attr.axis.VanChartAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's default axes of the newer charts.
 */
public class DefaultAxisHelper {

    private static final int BOTTOM = 3;
    private static final int LEFT = 2;
    private static final int RIGHT = 4;

    /** One category x axis at the bottom. */
    public static List<VanChartAxis> createDefaultXAxisList() {
        List<VanChartAxis> list = new ArrayList<VanChartAxis>();
        list.add(new VanChartAxis("category", BOTTOM));
        return list;
    }

    /** One value x axis at the bottom. */
    public static List<VanChartAxis> createScatterXAxisList() {
        List<VanChartAxis> list = new ArrayList<VanChartAxis>();
        list.add(new VanChartAxis("value", BOTTOM));
        return list;
    }

    /** One value y axis on the left. */
    public static List<VanChartAxis> createDefaultYAxisList() {
        List<VanChartAxis> list = new ArrayList<VanChartAxis>();
        list.add(new VanChartAxis("value", LEFT));
        return list;
    }

    /** A second value y axis, on the right. */
    public static VanChartAxis createDefaultY2Axis() {
        return new VanChartAxis("value", RIGHT);
    }
}
