package com.fr.report.cell;

/**
 * Stand-in for the maker's floating element (a value placed over the grid, not in a cell).
 */
public interface FloatElement extends Cloneable {

    String getName();

    Object getValue();

    /** The element's configuration for the page: its name and value as text. */
    default com.fr.json.JSONObject toJSONObject(com.fr.stable.web.Repository repository) throws com.fr.json.JSONException {
        com.fr.json.JSONObject jo = new com.fr.json.JSONObject();
        jo.put("name", getName());
        jo.put("value", getValue() == null ? "" : String.valueOf(getValue()));
        return jo;
    }

    /** The element's hyperlinks; null for none. */
    default com.fr.js.NameJavaScriptGroup getNameHyperlinkGroup() {
        return null;
    }

    com.fr.stable.unit.UNIT getLeftDistance();

    com.fr.stable.unit.UNIT getTopDistance();

    com.fr.stable.unit.UNIT getWidth();

    com.fr.stable.unit.UNIT getHeight();

    /** The element as an HTML tag of the page. */
    com.fr.stable.html.Tag toTag(com.fr.stable.web.Repository repository);
}
