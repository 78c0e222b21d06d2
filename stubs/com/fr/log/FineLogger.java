package com.fr.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the maker's logger: formats "{}" placeholders and hands on to java.util.logging.
 */
public class FineLogger {

    private final Logger logger;

    public FineLogger(Logger logger) {
        this.logger = logger;
    }

    public void debug(String message, Object... args) {
        logger.log(Level.FINE, format(message, args));
    }

    public void info(String message, Object... args) {
        logger.log(Level.INFO, format(message, args));
    }

    public void warn(String message, Object... args) {
        logger.log(Level.WARNING, format(message, args));
    }

    public void error(String message, Object... args) {
        logger.log(Level.SEVERE, format(message, args));
    }

    public void error(String message, Throwable e) {
        logger.log(Level.SEVERE, message, e);
    }

    static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int i = 0;
        int at;
        while (i < args.length && (at = message.indexOf("{}", from)) >= 0) {
            sb.append(message, from, at).append(args[i++]);
            from = at + 2;
        }
        return sb.append(message.substring(from)).toString();
    }
}
