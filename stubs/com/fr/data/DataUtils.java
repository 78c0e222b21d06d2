package com.fr.data;

import com.fr.stable.xml.FRFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the maker's data value helpers.
 */
public final class DataUtils {

    private DataUtils() {
    }

    /**
     * The value as a cell shows it: binary content becomes an image when the cell shows images, or a
     * file of the given name when it offers downloads; anything else is kept.
     */
    public static Object resolveOtherValue(Object value, boolean showAsImage, boolean showAsDownload, String fileName, boolean forWeb) {
        if (!(value instanceof byte[])) {
            return value;
        }
        byte[] bytes = (byte[]) value;
        if (showAsImage) {
            try {
                Object image = ImageIO.read(new ByteArrayInputStream(bytes));
                return image == null ? value : image;
            } catch (IOException e) {
                return value;
            }
        }
        if (showAsDownload) {
            return new FRFile("file", fileName, bytes);
        }
        return value;
    }
}
