package com.fr.form.ui.mobile;

import com.fr.json.JSONObject;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.web.Repository;
import com.fr.stable.xml.XMLable;

/**
 * Stand-in for the maker's style of a form's bookmarks on mobile devices.
 */
public interface MobileBookMarkStyle extends XMLable, Cloneable {

    /**
     * The kind of bookmark style, as the mobile page names it.
     */
    String getType();

    /**
     * Adds the style's settings to the bookmark JSON.
     */
    void mixinJSON(Repository repository, CalculatorProvider calculator, JSONObject jo);
}
