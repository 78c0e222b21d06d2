package com.fr.report.fun;

import com.fr.web.core.reserve.Operate;

/**
 * Stand-in for the maker's plugin point that adds an export format.
 */
public interface ExportOperateProvider {

    /** The format name the export is asked for by. */
    String markType();

    Operate operate();
}
