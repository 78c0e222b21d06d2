package com.fr.web.core;

import com.fr.log.FineLoggerFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for the maker's web error handling: logs the message and answers it to the client as text.
 */
public final class ErrorHandlerHelper {

    private static final ErrorHandler HANDLER = new ErrorHandler();

    private ErrorHandlerHelper() {
    }

    public static ErrorHandler getErrorHandler() {
        return HANDLER;
    }

    /**
     * Answers an error of the request.
     */
    public static class ErrorHandler {

        /** Logs the error and writes its message as the response. */
        public void error(HttpServletRequest req, HttpServletResponse res, Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            error(req, res, e.getMessage());
        }

        public void error(HttpServletRequest req, HttpServletResponse res, String message) {
            FineLoggerFactory.getLogger().error(message);
            try {
                if (!res.isCommitted()) {
                    res.setContentType("text/plain;charset=UTF-8");
                }
                PrintWriter writer = res.getWriter();
                writer.write(message == null ? "" : message);
                writer.flush();
            } catch (IOException | IllegalStateException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
    }
}
