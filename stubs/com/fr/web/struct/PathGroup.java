package com.fr.web.struct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's set of style and script files a page loads.
 */
public class PathGroup {

    private final List<String> stylePaths;
    private final List<String> scriptPaths;

    public PathGroup(List<String> stylePaths, List<String> scriptPaths) {
        this.stylePaths = stylePaths == null ? Collections.<String>emptyList() : new ArrayList<String>(stylePaths);
        this.scriptPaths = scriptPaths == null ? Collections.<String>emptyList() : new ArrayList<String>(scriptPaths);
    }

    /** The style files only. */
    public PathGroup toStylePathGroup() {
        return new PathGroup(stylePaths, null);
    }

    /** The script files only. */
    public PathGroup toScriptPathGroup() {
        return new PathGroup(null, scriptPaths);
    }

    public List<String> getStylePaths() {
        return Collections.unmodifiableList(stylePaths);
    }

    public List<String> getScriptPaths() {
        return Collections.unmodifiableList(scriptPaths);
    }
}
