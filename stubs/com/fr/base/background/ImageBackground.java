package com.fr.base.background;

import com.fr.general.Background;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;

import java.awt.Image;

/**
 * Stand-in for the maker's image background: an image and how it is laid out.
 */
public class ImageBackground extends Background {

    private Image image;
    private int layout;

    public ImageBackground() {
    }

    public ImageBackground(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return JSONObject.create().put("type", "image").put("layout", layout);
    }

    /**
     * Draws the image stretched over the bounds of the shape, clipped to the shape.
     */
    @Override
    public void paint(java.awt.Graphics g, java.awt.Shape shape) {
        if (image == null) {
            return;
        }
        java.awt.Graphics2D g2d = (java.awt.Graphics2D) g.create();
        java.awt.Rectangle bounds = shape.getBounds();
        g2d.clip(shape);
        g2d.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
        g2d.dispose();
    }
}
