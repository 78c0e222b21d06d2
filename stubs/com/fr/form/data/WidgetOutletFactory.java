package com.fr.form.data;

import com.fr.data.act.Producer;
import com.fr.json.JSONArray;
import com.fr.script.Calculator;
import com.fr.stable.web.SessionProvider;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's choice of how a data widget's options are written for the browser.
 * Producing a widget's options is the widget engine's work, which this build does not carry, so
 * the outlet writes no options.
 */
public final class WidgetOutletFactory {

    private WidgetOutletFactory() {
    }

    /** Writes the options of a data widget. */
    public static class WidgetDataOutlet {

        /** The widget's options as JSON: none. */
        public Object createJSONData(SessionProvider session, Calculator calculator, HttpServletRequest req, Producer producer) {
            return new JSONArray();
        }
    }

    /** The outlet for the request and the widget. */
    public static WidgetDataOutlet createWidgetDataOutlet(HttpServletRequest req, Producer producer) {
        return new WidgetDataOutlet();
    }
}
