package com.fr.base.extension;

import java.util.Locale;

/**
 * Stand-in for the maker's kinds of template file, by extension.
 */
public enum FileExtension {
    CPT("cpt");

    private final String extension;

    FileExtension(String extension) {
        this.extension = extension;
    }

    /** True when the path ends with this extension (after a dot, in any case). */
    public boolean matchExtension(String path) {
        return path != null && path.toLowerCase(Locale.ENGLISH).endsWith("." + extension);
    }
}
