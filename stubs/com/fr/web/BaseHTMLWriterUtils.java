package com.fr.web;

import com.fr.general.Background;
import com.fr.json.JSONObject;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;

import java.awt.Dimension;

/**
 * Stand-in for the maker's helpers of HTML and JSON writing for pages.
 */
public final class BaseHTMLWriterUtils {

    private BaseHTMLWriterUtils() {
    }

    /** The background as JSON; null for no background. */
    public static JSONObject jsonBackground(Background background, Repository repository) {
        if (background == null) {
            return null;
        }
        return background.toJSONObject();
    }

    /** An img tag of the blank image the repository checks out, of the given size. */
    public static Tag createEmptyImageTag4RepoWithoutCheckVml(Dimension size, Repository repository) {
        return new Tag("img").attr("src", repository.checkoutObject(null, "image"))
                .attr("width", String.valueOf(size.width)).attr("height", String.valueOf(size.height));
    }
}
