package com.fr.web.struct;

import com.fr.web.Browser;

/**
 * Stand-in for the maker's builder of a page's style and script tags from its web components.
 * The components' script and style files are not part of this build, so a component names none.
 */
public class AtomBuilder {

    public static AtomBuilder create() {
        return new AtomBuilder();
    }

    /** The files the component of that key needs in the browser: none here. */
    public PathGroup buildAssembleFilePath(Browser browser, String componentKey) {
        return new PathGroup(null, null);
    }

    /** The HTML tags that load the group's files: a link tag per style file, a script tag per script file. */
    public String toHtmlTag(PathGroup group) {
        StringBuilder sb = new StringBuilder();
        for (String path : group.getStylePaths()) {
            sb.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(path).append("\"/>\n");
        }
        for (String path : group.getScriptPaths()) {
            sb.append("<script type=\"text/javascript\" src=\"").append(path).append("\"></script>\n");
        }
        return sb.toString();
    }
}
