package com.fr.json;

import com.fr.stable.web.Device;

import org.json.JSONString;

/**
 * Stand-in for the maker's JavaScript function held in JSON: written as a function, not as a string.
 */
public class JSONFunction implements JSONString {

    private final String[] arguments;
    private final String body;

    /** The device tells the client kind the script is for; the function text is the same for all. */
    public JSONFunction(String[] arguments, String body, Device device) {
        this.arguments = arguments == null ? new String[0] : arguments;
        this.body = body == null ? "" : body;
    }

    @Override
    public String toJSONString() {
        StringBuilder sb = new StringBuilder("function(");
        for (int i = 0; i < arguments.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(arguments[i]);
        }
        return sb.append("){").append(body).append('}').toString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
