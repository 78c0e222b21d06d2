package com.fr.base.iofile.attr;

import com.fr.general.GeneralUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.script.Calculator;
import com.fr.stable.UtilEvalError;
import com.fr.stable.fun.IOFileAttrMark;
import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's watermark of a template: its text, which may hold formulas as ${...}
 * or be one formula (=...), and the text worked out from it.
 */
public class WatermarkAttr implements IOFileAttrMark, Cloneable {

    public static final String XML_TAG = "WatermarkAttr";

    private String text = "";

    private String resultText = "";

    public WatermarkAttr() {
    }

    public boolean isEmpty() {
        return text.trim().length() == 0;
    }

    /**
     * Works out the text with the calculator: "=..." is evaluated whole, each ${...} is replaced
     * by its value; a part that fails stays as written.
     */
    public void calculateResultText(Calculator calculator) {
        if (text.startsWith("=")) {
            resultText = evaluate(calculator, text.substring(1), text);
            return;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int start;
        while ((start = text.indexOf("${", from)) >= 0) {
            int end = text.indexOf('}', start + 2);
            if (end < 0) {
                break;
            }
            sb.append(text, from, start);
            sb.append(evaluate(calculator, text.substring(start + 2, end), text.substring(start, end + 1)));
            from = end + 1;
        }
        sb.append(text.substring(from));
        resultText = sb.toString();
    }

    private static String evaluate(Calculator calculator, String expression, String fallback) {
        try {
            return GeneralUtils.objectToString(calculator.eval(expression));
        } catch (UtilEvalError e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return fallback;
        }
    }

    @Override
    public WatermarkAttr clone() {
        try {
            return (WatermarkAttr) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The watermark as the web page reads it: its worked-out text. */
    public JSONObject createJSONConfig() {
        return JSONObject.create().put("text", resultText);
    }
}
