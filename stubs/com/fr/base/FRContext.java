package com.fr.base;

import com.fr.file.filetree.FileNodes;
import java.io.File;

/**
 * Stand-in for the maker's FRContext class.
 */
public class FRContext {

    private static final CommonOperator COMMON_OPERATOR = new CommonOperator();

    public static CommonOperator getCommonOperator() {
        return COMMON_OPERATOR;
    }

    /** The lister of the resource folder, WEB-INF under the web root. */
    public static FileNodes getFileNodes() {
        return new FileNodes(new File(COMMON_OPERATOR.getWebRootPath(), "WEB-INF"));
    }

    private static final DefaultValues DEFAULT_VALUES = new DefaultValues();

    /** The program's default values. */
    public static DefaultValues getDefaultValues() {
        return DEFAULT_VALUES;
    }
}
