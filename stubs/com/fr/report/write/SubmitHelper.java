package com.fr.report.write;

import com.fr.main.TemplateWorkBook;
import com.fr.main.workbook.WriteWorkBook;
import com.fr.write.WriteSubmitException;

import java.util.Map;

/**
 * Stand-in for the maker's submission of entered data to its databases. Running a sheet's
 * submitters is the write engine's work, which this build does not carry, so every submission
 * fails.
 */
public final class SubmitHelper {

    private SubmitHelper() {
    }

    /** Submits every sheet of the book. */
    public static void submit(WriteWorkBook book, TemplateWorkBook template, Map parameters) throws WriteSubmitException {
        throw new WriteSubmitException("Submitting needs the write engine.", null, 0);
    }

    /** Submits the sheet of the index. */
    public static void submit(WriteWorkBook book, TemplateWorkBook template, Map parameters, int reportIndex,
                              boolean onlyVerify) throws WriteSubmitException {
        throw new WriteSubmitException("Submitting needs the write engine.", null, reportIndex);
    }
}
