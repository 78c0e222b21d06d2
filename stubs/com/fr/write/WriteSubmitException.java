package com.fr.write;

/**
 * Stand-in for the maker's error of a data-entry submission, with the sheet it happened on.
 */
public class WriteSubmitException extends Exception {

    private final int reportIndex;

    public WriteSubmitException(String message, Throwable cause, int reportIndex) {
        super(message, cause);
        this.reportIndex = reportIndex;
    }

    public int getReportIndex() {
        return reportIndex;
    }
}
