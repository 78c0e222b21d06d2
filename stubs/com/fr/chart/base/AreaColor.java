package com.fr.chart.base;

import com.fr.json.JSONObject;
import com.fr.plugin.chart.ToJSONUtils;

import java.awt.Color;

/**
 * Stand-in for the maker's band of a section legend: a colour for values from min to max.
 */
public class AreaColor implements Cloneable, java.io.Serializable {

    private Color color;
    private double minNum;
    private double maxNum;

    public AreaColor(Color color, double minNum, double maxNum) {
        this.color = color;
        this.minNum = minNum;
        this.maxNum = maxNum;
    }

    public Color getColor() {
        return color;
    }

    public double getMinNum() {
        return minNum;
    }

    public double getMaxNum() {
        return maxNum;
    }

    public JSONObject toJSONObject() {
        return JSONObject.create().put("color", ToJSONUtils.getStringColor(color)).put("from", minNum).put("to", maxNum);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AreaColor && minNum == ((AreaColor) obj).minNum && maxNum == ((AreaColor) obj).maxNum
                && (color == null ? ((AreaColor) obj).color == null : color.equals(((AreaColor) obj).color));
    }

    @Override
    public int hashCode() {
        return (int) Double.doubleToLongBits(minNum * 31 + maxNum);
    }
}
