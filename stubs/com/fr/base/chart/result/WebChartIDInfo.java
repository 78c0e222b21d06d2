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

    public String getBlockName() {
        return blockName;
    }
}
