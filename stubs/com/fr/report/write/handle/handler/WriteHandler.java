package com.fr.report.write.handle.handler;

import com.fr.json.JSONObject;
import com.fr.report.write.handle.HandlerException;

/**
 * Stand-in for the maker's data-entry row operation (insert or delete rows of an entry sheet).
 */
public interface WriteHandler {

    /** What the operation changed, as the web page reads it. */
    interface Result {

        JSONObject toJson();
    }

    Result execute() throws HandlerException;
}
