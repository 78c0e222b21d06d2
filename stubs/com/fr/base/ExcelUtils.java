package com.fr.base;

/**
 * Stand-in for the maker's Excel helpers.
 */
public class ExcelUtils {

    /** Whether the Excel 2007 (xlsx) library (Apache POI) is on the class path. */
    public static boolean checkThirdJarSupportPOI() {
        try {
            Class.forName("org.apache.poi.xssf.usermodel.XSSFWorkbook", false, ExcelUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
