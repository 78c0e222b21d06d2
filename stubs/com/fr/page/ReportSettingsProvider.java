package com.fr.page;

import com.fr.general.Background;
import com.fr.json.JSONObject;
import com.fr.stable.ColumnRow;
import com.fr.stable.unit.UNIT;
import com.fr.stable.web.Repository;

/**
 * Stand-in for the maker's report settings (paper, margins, frozen cells, ...).
 */
public interface ReportSettingsProvider extends Cloneable {

    /**
     * The cell at which rows and columns are frozen in the data-entry view, or null.
     */
    ColumnRow getWriteFrozenColumnRow();

    PaperSettingProvider getPaperSetting();

    /** The settings as the web page reads them. */
    JSONObject createJSONConfig(Repository repo);

    /** The background of the report's pages, or null. */
    Background getBackground();

    /** The height of the page header. */
    UNIT getHeaderHeight();

    /** The height of the page footer. */
    UNIT getFooterHeight();

    /** Whether the background is exported with the report. */
    boolean isExportBackground();

    void setPaperSetting(PaperSettingProvider paperSetting);

    /** How cells shrink to fit their content (0, 1 or 2). */
    int getShrinkToFitMode();
}
