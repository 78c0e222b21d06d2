package com.fr.data;

import com.fr.json.JSONObject;
import com.fr.stable.FormulaProvider;

import java.util.Map;

/**
 * Stand-in for the maker's result of one data-entry check: how it came out, its message and the
 * cells it concerns.
 */
public class VerifyResult {

    private Verifier.Status type = Verifier.Status.SUCCESS;
    private String message;
    private String[] columnRows;
    private FormulaProvider formula;
    private Map sheetColumnRowMap;

    /** A result of checking the formula. */
    public VerifyResult(FormulaProvider formula) {
        this.formula = formula;
    }

    /** The check's formula, or null. */
    public FormulaProvider getFormula() {
        return formula;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setColumnRows(String[] columnRows) {
        this.columnRows = columnRows;
    }

    /** The cells of other sheets the check concerns, by sheet. */
    public void setSheetColumnRowMap(Map sheetColumnRowMap) {
        this.sheetColumnRowMap = sheetColumnRowMap;
    }

    public Verifier.Status getType() {
        return type;
    }

    public void setType(Verifier.Status type) {
        this.type = type;
    }

    /** The cells (such as "A1") the check concerns, or null. */
    public String[] getColumnRows() {
        return columnRows;
    }

    /** The message to show for the outcome. */
    public String toMessage(Verifier.Status status) {
        return message == null ? String.valueOf(status) : message;
    }

    /** Puts the outcome and the message into the JSON object. */
    public void mixJSONObject(JSONObject jo, Verifier.Status status, int reportIndex) {
        jo.put("type", String.valueOf(status));
        jo.put("message", toMessage(status));
        if (sheetColumnRowMap != null) {
            jo.put("sheetcolumnrows", sheetColumnRowMap);
        }
    }
}
