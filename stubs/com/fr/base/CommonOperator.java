package com.fr.base;

import java.io.File;
import java.net.URL;

/**
 * Stand-in for the maker's operator of the server's environment: where the web root is.
 */
public class CommonOperator {

    /**
     * The web root: the folder above WEB-INF/classes when the classes are loaded from there,
     * else the working folder.
     */
    public String getWebRootPath() {
        try {
            URL location = CommonOperator.class.getProtectionDomain().getCodeSource().getLocation();
            File classes = new File(location.toURI());
            File webInf = classes.getParentFile();
            if (webInf != null && "WEB-INF".equals(webInf.getName()) && webInf.getParentFile() != null) {
                return webInf.getParentFile().getAbsolutePath();
            }
        } catch (Exception ignore) {
            // no code source: the working folder below
        }
        return new File(".").getAbsoluteFile().getParent();
    }

    /** The name of the licence file: no licence is held, so there is none. */
    public String getLicenseName() {
        throw new UnsupportedOperationException("No licence is held.");
    }
}
