package com.fr.report.write;

import com.fr.data.Verifier;

/**
 * Stand-in for the maker's data-entry settings of a template sheet: its checks and its submitters.
 * Nothing here reads them from a template, so a sheet has none.
 */
public class ReportWriteAttr {

    /** The number of checks: none. */
    public int getVerifierCount() {
        return 0;
    }

    /** The check of the index: there are none, so every index is out of range. */
    public Verifier getVerifier(int index) {
        throw new IndexOutOfBoundsException("No check " + index + ": the sheet has none.");
    }

    /** The number of submitters (database or class submissions) of the sheet: none. */
    public int getSubmitVisitorCount() {
        return 0;
    }
}
