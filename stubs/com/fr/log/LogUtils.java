package com.fr.log;

import com.fr.general.DeclareRecordType;
import com.fr.stable.web.SessionProvider;

import java.util.Map;

/**
 * Stand-in for the maker's usage records: a print of a template is written to the log.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /** Records that the template was printed, how, and with which parameters. */
    public static void recordPrintInformation(String templatePath, Map parameters, DeclareRecordType type, SessionProvider session) {
        FineLoggerFactory.getLogger().info("Print " + type + " of " + templatePath + " with " + parameters);
    }

    /** Records that the user ran the template (by its id) with the submitted parameters. */
    public static void recordParamsExeRecord(String templateId, String parameters, String userName) {
        FineLoggerFactory.getLogger().info("Template " + templateId + " run by " + userName + " with " + parameters);
    }
}
