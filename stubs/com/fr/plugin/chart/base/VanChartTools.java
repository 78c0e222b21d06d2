package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's tool buttons of a chart: sort, export, full screen, and whether they hide.
 */
public class VanChartTools implements Cloneable, java.io.Serializable {

    private boolean sort = true;
    private boolean export = true;
    private boolean fullScreen = true;
    private boolean hidden = true;

    public boolean isSort() {
        return sort;
    }

    public void setSort(boolean sort) {
        this.sort = sort;
    }

    public boolean isExport() {
        return export;
    }

    public void setExport(boolean export) {
        this.export = export;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
