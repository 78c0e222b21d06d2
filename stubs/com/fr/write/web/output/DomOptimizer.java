package com.fr.write.web.output;

import com.fr.json.JSONObject;

import java.io.PrintWriter;

/**
 * Stand-in for the maker's DOM optimisation of a write sheet: the editor settings the client
 * page is given for the sheet's cells, by cell.
 */
public class DomOptimizer {

    private final JSONObject editorConfig = new JSONObject();

    /** Writes the settings as a JavaScript object. */
    public void writeJS(PrintWriter writer) {
        writer.write(editorConfig.toString());
    }
}
