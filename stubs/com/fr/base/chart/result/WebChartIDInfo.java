package com.fr.base.chart.result;

/**
 * Stand-in for the maker's WebChartIDInfo class.
 */
public class WebChartIDInfo {
    private int sheetIndex;

    private String blockName;

    /**
     * The ID of the chart of a chart block: the sheet's index and the block's name.
     */
    public static WebChartIDInfo createPolyChartBlockIDInfo(int sheetIndex, String blockName) {
        WebChartIDInfo info = new WebChartIDInfo();
        info.sheetIndex = sheetIndex;
        info.blockName = blockName;
        return info;
    }

    public int getSheetIndex() {
        return sheetIndex;
    }

    /** Where a chart sits: in a chart widget of a form, or in a cell of a form's report block. */
    public enum Type {
        CHART_EDITOR,
        FORM_EC_CELL_CHART
    }

    private Type type;

    private String name;

    private String ecName;

    private String originCellPosition;

    public Type getType() {
        return type;
    }

    /** The chart widget's name, or the chart cell's position ("B3"). */
    public String getName() {
        return name;
    }

    /** The name of the report block holding the chart cell. */
    public String getEcName() {
        return ecName;
    }

    /** The position of the chart's cell in the template block. */
    public String getOriginCellPosition() {
        return originCellPosition;
    }

    private String chartType;
    private int index;
    private String sessionID;

    /** The ID of a chart on a page: its kind, its index, the session and (for forms) its names. */
    public static WebChartIDInfo parseWebChartIDInfo(String chartType, int index, String sessionID, String name, String ecName) {
        WebChartIDInfo info = new WebChartIDInfo();
        info.chartType = chartType;
        info.index = index;
        info.sessionID = sessionID;
        info.name = name;
        info.ecName = ecName;
        return info;
    }
}
