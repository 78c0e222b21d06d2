package com.fr.chart;

import com.fr.base.chart.result.WebChartIDInfo;

/**
 * Stand-in for the maker's hyperlink script that needs to know which chart it belongs to.
 */
public interface HyperlinkNeedECNameProcessor {

    void dealChartIDInfo(WebChartIDInfo idInfo);
}
