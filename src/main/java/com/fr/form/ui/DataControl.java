package com.fr.form.ui;

import com.fr.json.JSONArray;
import com.fr.script.Calculator;
import com.fr.stable.web.SessionProvider;

import javax.servlet.http.HttpServletRequest;

/**
 * A widget whose options come from data: it builds them for the page.
 */
public interface DataControl {

    JSONArray createJSONData(SessionProvider sessionProvider, Calculator calculator, HttpServletRequest req) throws Exception;
}
