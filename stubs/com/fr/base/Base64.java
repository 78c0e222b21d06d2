package com.fr.base;

import javax.imageio.ImageIO;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Stand-in for the maker's Base64 codec, on java.util.Base64.
 */
public class Base64 {

    public static String encode(byte[] bytes) {
        return bytes == null ? "" : java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : java.util.Base64.getDecoder().decode(text);
    }

    /** The image written in the format ("png", "jpg"), Base64-encoded; null gives "". */
    public static String encode(Image image, String format) {
        if (image == null) {
            return "";
        }
        BufferedImage buffered = GraphHelper.createBufferedImageFromImage(image);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(buffered, format == null ? "png" : format, out);
            return encode(out.toByteArray());
        } catch (IOException e) {
            return "";
        }
    }

    private static final java.util.Map<String, String> ENCODED = new java.util.concurrent.ConcurrentHashMap<String, String>();

    /** The provider's image encoded as by {@link #encode(Image, String)}, kept by image id and format for later calls. */
    public static String encodeAndCache(ImageProvider provider, String format) {
        if (provider == null) {
            return "";
        }
        if (provider.getImageId() == null) {
            return encode(provider.getImage(), format);
        }
        String key = provider.getImageId() + "." + format;
        String encoded = ENCODED.get(key);
        if (encoded == null) {
            encoded = encode(provider.getImage(), format);
            ENCODED.put(key, encoded);
        }
        return encoded;
    }

    /**
     * The image whose file is base64-encoded in the text; null when it is no image.
     */
    public static BufferedImage base64Decoder(String text) throws IOException {
        return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(decode(text)));
    }
}
