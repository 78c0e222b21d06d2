package com.fr.base;

import java.awt.Graphics;

/**
 * Stand-in for the maker's value that draws itself into a cell.
 */
public interface Painter {

    void paint(Graphics g, int width, int height, int resolution, Style style);

    /** The painting as a PNG image of the size, for the page. */
    default com.fr.json.JSONObject toJSONObject(com.fr.stable.core.NodeVisitor nodeVisitor, com.fr.stable.web.Repository repository,
                                                int width, int height) throws com.fr.json.JSONException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(width, 1), Math.max(height, 1),
                java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        try {
            paint(g, width, height, repository == null ? 96 : repository.getResolution(), Style.DEFAULT_STYLE);
        } finally {
            g.dispose();
        }
        return new com.fr.json.JSONObject().put("type", "image").put("value", Base64.encode(image, "png"));
    }
}
