package com.fr.report.write.handle.creator;

import com.fr.report.write.handle.HandlerException;
import com.fr.report.write.handle.handler.WriteHandler;
import com.fr.web.core.ReportSessionIDInfor;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's makers of data-entry row operations. Inserting and deleting rows of an
 * executed entry sheet is the write engine's work, which this build does not carry, so each
 * operation fails with a HandlerException.
 */
public enum WriteHandlerCreators {

    SmartInsert, SimpleInsert, SmartDelete, SimpleDelete;

    /** The operation on the session's sheet that the request describes. */
    public WriteHandler create(ReportSessionIDInfor session, HttpServletRequest req) {
        final String name = name();
        return new WriteHandler() {
            @Override
            public Result execute() throws HandlerException {
                throw new HandlerException(name + " needs the write engine.");
            }
        };
    }
}
