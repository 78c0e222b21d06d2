package com.fr.print;

import com.fr.page.PageSetProvider;

import java.awt.print.PrinterException;

/**
 * Stand-in for the maker's server-side printing. Drawing pages for a printer is the print
 * engine's work, which this build does not carry, so every print job fails.
 */
public final class PrintUtils {

    private PrintUtils() {
    }

    /** Prints the pages on the named printer (null: the default one). */
    public static void print(PageSetProvider pages, boolean showDialog, String printerName) throws PrinterException {
        throw new PrinterException("Printing needs the print engine.");
    }
}
