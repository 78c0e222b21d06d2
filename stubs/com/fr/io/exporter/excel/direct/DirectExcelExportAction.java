package com.fr.io.exporter.excel.direct;

import com.fr.web.core.ActionNoSessionCMD;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's command that exports a report straight to Excel while it executes.
 * Writing Excel is the report engine's work, which this build does not carry.
 */
public class DirectExcelExportAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "direct_excel";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Always throws, unlike the maker's, which writes Excel.
        throw new UnsupportedOperationException("Direct Excel export needs the report engine.");
    }
}
