package com.fr.page;

import com.fr.stable.ColumnRow;
import com.fr.json.JSONObject;
import com.fr.stable.web.Repository;
import com.fr.general.Background;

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
}
