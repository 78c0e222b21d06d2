package com.fr.form.ui;

import com.fr.general.GeneralUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.NameSpace;
import com.fr.stable.web.SessionProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's base of widgets that edit a value.
 */
public abstract class FieldEditor extends Widget {

    /**
     * The values of the widgets a widget depends on, sent by the page as a JSON object of widget
     * name to value; names are matched without regard to case.
     */
    public static class DependenceNameSpace implements NameSpace {

        private final JSONObject values;

        public DependenceNameSpace(String dependence) {
            JSONObject parsed;
            try {
                parsed = dependence == null || dependence.trim().length() == 0 ? new JSONObject() : new JSONObject(dependence);
            } catch (org.json.JSONException e) {
                parsed = new JSONObject();
            }
            this.values = parsed;
        }

        @Override
        public Object getVariable(Object name, CalculatorProvider calculator) {
            if (name == null) {
                return null;
            }
            for (String key : values.keySet()) {
                if (key.equalsIgnoreCase(name.toString())) {
                    return values.opt(key);
                }
            }
            return null;
        }
    }

    @Override
    public boolean isEditor() {
        return true;
    }

    /** The value's plain text, as the page's JSON carries it; "" for null. */
    public static String toJSONString(Object value) {
        return GeneralUtils.objectToString(value);
    }

    /**
     * The options the editor offers; the plain editor offers none.
     */
    public JSONArray createJSONData(SessionProvider sessionProvider, Calculator calculator, HttpServletRequest req) throws Exception {
        return new JSONArray();
    }

    /** Reads the widget's name, kept as a WidgetName child. */
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "WidgetName".equals(reader.getTagName())) {
            setWidgetName(reader.getAttrAsString("name", null));
        }
    }

    /** Writes the widget's name as a WidgetName child. */
    public void writeXML(XMLPrintWriter writer) {
        if (getWidgetName() != null) {
            writer.startTAG("WidgetName").attr("name", getWidgetName()).end();
        }
    }
}
