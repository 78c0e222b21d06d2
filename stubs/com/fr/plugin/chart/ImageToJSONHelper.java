package com.fr.plugin.chart;

import com.fr.base.Base64;
import com.fr.chart.ChartWebPara;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's chart image helpers.
 */
public class ImageToJSONHelper {

    /** The image as a data URL the page can show; null gives null. */
    public static String createEmptyDataImageUrl(BufferedImage image, ChartWebPara para) {
        return image == null ? null : "data:image/png;base64," + Base64.encode(image, "png");
    }

    /** The bundled marker image of point maps, or null when it is not bundled. */
    public static Image getPointMapImage() {
        return com.fr.general.IOUtils.readImage("com/fr/plugin/chart/map/images/marker.png");
    }
}
