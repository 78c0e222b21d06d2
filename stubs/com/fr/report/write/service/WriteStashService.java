package com.fr.report.write.service;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.web.core.ReportSessionIDInfor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's store of data-entry work put aside ("stashed") by a user, to be taken
 * up again when the user opens the same template: keeps, in memory, the filled-in workbook of
 * each user and template.
 */
public final class WriteStashService {

    private static final WriteStashService INSTANCE = new WriteStashService();

    private final Map<String, ResultWorkBook> stashes = new ConcurrentHashMap<String, ResultWorkBook>();

    private WriteStashService() {
    }

    public static WriteStashService getInstance() {
        return INSTANCE;
    }

    /** Puts aside the session's filled-in workbook for the user. */
    public void stash(String userName, ReportSessionIDInfor session) {
        ResultWorkBook book = session.getWorkBook2Show();
        if (book != null) {
            stashes.put(key(userName, session.getRelativePath()), book);
        }
    }

    /** The workbook the user put aside for the template, or null. */
    public ResultWorkBook load(String userName, String relativePath) {
        return stashes.get(key(userName, relativePath));
    }

    /** Drops what the user put aside for the session's template. */
    public void delete(String userName, ReportSessionIDInfor session) {
        stashes.remove(key(userName, session.getRelativePath()));
    }

    private static String key(String userName, String relativePath) {
        return (userName == null ? "" : userName) + '\n' + relativePath;
    }
}
