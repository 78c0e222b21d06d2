package com.fr.base;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's preset chart colour scheme: a name, gradient or not, and its colours.
 */
public class ChartColorMatching implements java.io.Serializable {

    private String id = "";
    private boolean gradient;
    private List<Color> colorList = new ArrayList<Color>();

    public String getId() {
        return id;
    }

    public boolean getGradient() {
        return gradient;
    }

    public List<Color> getColorList() {
        return colorList;
    }
}
