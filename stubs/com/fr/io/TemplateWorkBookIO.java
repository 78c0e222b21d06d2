package com.fr.io;

import com.fr.base.io.XMLEncryptUtils;

import java.io.File;

/**
 * Stand-in for the maker's template reading and writing: the templates are files under the
 * template folder.
 */
public final class TemplateWorkBookIO {

    private TemplateWorkBookIO() {
    }

    /** When the template file was last changed (0 when there is none). */
    public static long getLastModifiedTime(String path) {
        return new File(XMLEncryptUtils.getReportletFolder(), path).lastModified();
    }

    /** Reads the template at the path: the report engine's template reader, not in this build. */
    public static com.fr.main.TemplateWorkBook readTemplateWorkBook(String path) throws Exception {
        throw new UnsupportedOperationException("Reading templates needs the report engine.");
    }
}
