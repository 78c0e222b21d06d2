package com.fr.report.fun;

import com.fr.web.core.ReportSessionIDInfor;

/**
 * Stand-in for the maker's plugin point that decides when a sheet has too many cells for the
 * full page writing.
 */
public interface ReportHeavyTDProcessor {

    boolean shouldUseLightHeavyTD(ReportSessionIDInfor sessionIDInfor);
}
