package com.fr.report;

import com.fr.report.controller.OffsetIPRelativeController;
import com.fr.report.controller.PrintOffsetController;

/**
 * Stand-in for the maker's report context: holds the report server's stores (print offsets and
 * their links between machines).
 */
public final class ReportContext {

    private static final ReportContext INSTANCE = new ReportContext();

    private final OffsetIPRelativeController ipRelativeController = new OffsetIPRelativeController();
    private final PrintOffsetController printOffsetController = new PrintOffsetController(ipRelativeController);

    private ReportContext() {
    }

    public static ReportContext getInstance() {
        return INSTANCE;
    }

    public PrintOffsetController getPrintOffsetController() {
        return printOffsetController;
    }

    public OffsetIPRelativeController getIpRelativeController() {
        return ipRelativeController;
    }
}
