package com.fr.plugin.chart.range.glyph;

import com.fr.json.JSONObject;
import com.fr.plugin.chart.ToJSONUtils;

import java.awt.Color;

/**
 * Stand-in for the maker's stop of a gradual legend: a colour at a position from 0 to 1.
 */
public class GradualColorDist implements Cloneable, java.io.Serializable {

    private float position;
    private Color color;

    public GradualColorDist(float position, Color color) {
        this.position = position;
        this.color = color;
    }

    public float getPosition() {
        return position;
    }

    public Color getColor() {
        return color;
    }

    public JSONObject createAttributeConfig() {
        return JSONObject.create().put("color", ToJSONUtils.getStringColor(color)).put("position", (double) position);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GradualColorDist && position == ((GradualColorDist) obj).position
                && (color == null ? ((GradualColorDist) obj).color == null : color.equals(((GradualColorDist) obj).color));
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(position) * 31 + (color == null ? 0 : color.hashCode());
    }
}
