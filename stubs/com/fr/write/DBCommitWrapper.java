package com.fr.write;

import com.fr.data.DBFeedback;
import com.fr.script.Calculator;

import java.sql.Connection;

/**
 * Stand-in for the maker's runner of a database commit. Building the statements from the
 * report is the write engine's work, which this build does not have.
 */
public final class DBCommitWrapper {

    private DBCommitWrapper() {
    }

    public static DBFeedback commit2dbAndFeedback(Calculator calculator, DBManipulation manipulation, Connection connection) throws Exception {
        throw new UnsupportedOperationException("Committing a report needs the write engine.");
    }
}
