package com.fr.write.web.excel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's import settings of an Excel file: the settings of each sheet, by sheet name.
 */
public class CustomizeExcelConfig {

    private final Map<String, CustomizeSheetConfig> sheets = new LinkedHashMap<String, CustomizeSheetConfig>();

    public void cacheConfig(CustomizeSheetConfig config) {
        sheets.put(config.getSheetName(), config);
    }
}
