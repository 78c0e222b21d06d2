package com.fr.form.main;

import com.fr.form.ui.Widget;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's form settings and widget data service. A widget's data (options,
 * calculated values) comes from the form engine, which this build does not have.
 */
public class FormConfig {

    private static final FormConfig INSTANCE = new FormConfig();

    public static FormConfig getInstance() {
        return INSTANCE;
    }

    public JSONObject dealWithWidgetData(HttpServletRequest req, Widget widget, Calculator calculator) {
        throw new UnsupportedOperationException("Widget data needs the form engine.");
    }

    public JSONObject dealWithWidgetData(HttpServletRequest req, Form form, JSONArray widgetNames, Calculator calculator) {
        throw new UnsupportedOperationException("Widget data needs the form engine.");
    }
}
