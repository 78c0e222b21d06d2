package com.fr.form.main;

/**
 * Stand-in for the maker's reader of form templates. Reading form files is the form engine's
 * work, which this build does not carry.
 */
public final class FormIO {

    private FormIO() {
    }

    /** The form of the path under the template folder. */
    public static Form readForm(String path) throws Exception {
        throw new UnsupportedOperationException("Reading form " + path + " needs the form engine.");
    }

    /** The form of the path under the folder of that prefix. */
    public static Form readForm(String path, String pathPrefix) throws Exception {
        throw new UnsupportedOperationException("Reading form " + pathPrefix + "/" + path + " needs the form engine.");
    }
}
