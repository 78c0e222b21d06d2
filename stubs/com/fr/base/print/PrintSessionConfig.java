package com.fr.base.print;

/**
 * Stand-in for the maker's print choices of one session: the scale in percent and the sheets
 * to print.
 */
public class PrintSessionConfig {

    private int scaleFactorInPercent = 100;
    private int[] printSheets;

    public void setScaleFactorInPercent(int scaleFactorInPercent) {
        this.scaleFactorInPercent = scaleFactorInPercent;
    }

    /**
     * Sets the sheets to print from comma-separated indexes (empty or null: all). Returns false,
     * changing nothing, when an index is no number or not below the sheet count.
     */
    public boolean setPrintSheets(String sheetIndexes, int sheetCount) {
        if (sheetIndexes == null || sheetIndexes.trim().length() == 0) {
            printSheets = null;
            return true;
        }
        String[] parts = sheetIndexes.split(",");
        int[] sheets = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                sheets[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                return false;
            }
            if (sheets[i] < 0 || sheets[i] >= sheetCount) {
                return false;
            }
        }
        printSheets = sheets;
        return true;
    }
}
