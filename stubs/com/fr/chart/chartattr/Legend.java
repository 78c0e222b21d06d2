package com.fr.chart.chartattr;

import com.fr.general.Background;

/**
 * Stand-in for the maker's chart legend settings: position, background, opacity, corners, shadow.
 */
public class Legend implements Cloneable, java.io.Serializable {
    private Background background;
    private float alpha = 1;
    private int roundRadius;
    private boolean shadow;

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
