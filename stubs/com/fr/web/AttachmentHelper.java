package com.fr.web;

import com.fr.base.GraphHelper;
import com.fr.cache.Attachment;
import com.fr.cache.type.AttachmentScope;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's attachment store: keeps images as PNG attachments in memory by id.
 */
public class AttachmentHelper {

    private static final Map<String, Attachment> ATTACHMENTS = new ConcurrentHashMap<String, Attachment>();

    /** Keeps the image as a PNG attachment under a new id. */
    public static Attachment addAttachment(Image image, AttachmentScope scope) {
        return addAttachmentWithID(image, UUID.randomUUID().toString(), scope);
    }

    /** Keeps the image as a PNG attachment under the given id. */
    public static Attachment addAttachmentWithID(Image image, String id, AttachmentScope scope) {
        Attachment attachment = new Attachment(id, id + ".png", toPNG(image));
        ATTACHMENTS.put(id, attachment);
        return attachment;
    }

    /** Forgets the attachment kept under the id. */
    public static void removeAttachment(String id) {
        if (id != null) {
            ATTACHMENTS.remove(id);
        }
    }

    /** The attachment kept under the id, or null. */
    public static Attachment getAttachment(String id) {
        return id == null ? null : ATTACHMENTS.get(id);
    }

    private static byte[] toPNG(Image image) {
        return image == null ? new byte[0] : write(GraphHelper.createBufferedImageFromImage(image), "png");
    }

    /** The image written in the format; empty when it cannot be. */
    private static byte[] write(BufferedImage image, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** Keeps the image, drawn at the width and height given, as an attachment of the format ("png", "jpg") under a new id. */
    public static Attachment addAttachment(Image image, String format, int width, int height, AttachmentScope scope) {
        String id = UUID.randomUUID().toString();
        String type = format == null ? "png" : format;
        byte[] bytes = new byte[0];
        if (image != null) {
            BufferedImage buffered = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = buffered.createGraphics();
            g.drawImage(image, 0, 0, Math.max(1, width), Math.max(1, height), null);
            g.dispose();
            bytes = write(buffered, type);
        }
        Attachment attachment = new Attachment(id, id + "." + type, bytes);
        ATTACHMENTS.put(id, attachment);
        return attachment;
    }
}
