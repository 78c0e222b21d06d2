package com.fr.report.stable;

import com.fr.base.PaperSize;
import com.fr.stable.unit.INCH;
import com.fr.stable.unit.MM;

/**
 * Stand-in for the maker's report constants: the named paper sizes offered for printing (the
 * common ISO and US sizes).
 */
public final class ReportConstants {

    /** Each entry: the paper's name and its size. */
    public static final Object[][] PaperSizeNameSizeArray = {
            {"A3", new PaperSize(new MM(297), new MM(420))},
            {"A4", new PaperSize(new MM(210), new MM(297))},
            {"A5", new PaperSize(new MM(148), new MM(210))},
            {"B4", new PaperSize(new MM(250), new MM(353))},
            {"B5", new PaperSize(new MM(176), new MM(250))},
            {"Letter", new PaperSize(new INCH(8.5f), new INCH(11))},
            {"Legal", new PaperSize(new INCH(8.5f), new INCH(14))}
    };

    private ReportConstants() {
    }
}
