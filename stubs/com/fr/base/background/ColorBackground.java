package com.fr.base.background;

import com.fr.general.Background;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;

import java.awt.Color;

/**
 * Stand-in for the maker's plain colour background.
 */
public class ColorBackground extends Background {

    private final Color color;

    protected ColorBackground(Color color) {
        this.color = color;
    }

    public static ColorBackground getInstance(Color color) {
        return new ColorBackground(color);
    }

    public Color getColor() {
        return color;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = JSONObject.create().put("type", "color");
        if (color != null) {
            jo.put("color", StableUtils.javaColorToCSSColor(color));
        }
        return jo;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ColorBackground && (color == null ? ((ColorBackground) obj).color == null
                : color.equals(((ColorBackground) obj).color));
    }

    @Override
    public int hashCode() {
        return color == null ? 0 : color.hashCode();
    }

    /**
     * Fills the shape with the colour; no colour draws nothing.
     */
    @Override
    public void paint(java.awt.Graphics g, java.awt.Shape shape) {
        if (color == null) {
            return;
        }
        java.awt.Graphics2D g2d = (java.awt.Graphics2D) g;
        java.awt.Paint oldPaint = g2d.getPaint();
        g2d.setPaint(color);
        g2d.fill(shape);
        g2d.setPaint(oldPaint);
    }
}
