package com.fr.report.write;

import com.fr.data.Verifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's data-entry settings of a template sheet: its checks and its submitters.
 * Nothing here reads them from a template, so a sheet has none.
 */
public class ReportWriteAttr {

    private final List<Verifier> verifiers = new ArrayList<Verifier>();
    private final List<Object> submitVisitors = new ArrayList<Object>();

    public int getVerifierCount() {
        return verifiers.size();
    }

    public Verifier getVerifier(int index) {
        return verifiers.get(index);
    }

    /** The number of submitters (database or class submissions) of the sheet. */
    public int getSubmitVisitorCount() {
        return submitVisitors.size();
    }
}
