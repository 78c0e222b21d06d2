package com.fr.web.weblet.cache;

import com.fr.form.main.Form;
import com.fr.form.main.FormIO;

/**
 * Stand-in for the maker's cache of form templates by path: it reads each through FormIO.
 */
public final class FormEntryManager {

    private static final FormEntryManager INSTANCE = new FormEntryManager();

    private FormEntryManager() {
    }

    public static FormEntryManager getInstance() {
        return INSTANCE;
    }

    /** The form of the path. */
    public Form getFormFromCache(String path) throws Exception {
        return FormIO.readForm(path);
    }
}
