package com.fr.report.report;

import com.fr.page.PageSetProvider;
import com.fr.page.PaperSettingProvider;

/**
 * Stand-in for the maker's calculated cell report that is cut into pages.
 */
public interface PageECReport extends ResultECReport {

    PageSetProvider generateReportPageSet(PaperSettingProvider paperSetting);
}
