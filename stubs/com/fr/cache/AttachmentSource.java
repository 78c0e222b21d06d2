package com.fr.cache;

import com.fr.web.AttachmentHelper;

import java.util.Collection;

/**
 * Stand-in for the maker's attachment source: reads and removes the attachments kept by
 * {@link AttachmentHelper}.
 */
public final class AttachmentSource {

    private AttachmentSource() {
    }

    public static Attachment getAttachment(String id) {
        return AttachmentHelper.getAttachment(id);
    }

    /** Removes the attachments of those ids. */
    public static void removeAttachments(Collection<String> ids) {
        if (ids != null) {
            for (String id : ids) {
                AttachmentHelper.removeAttachment(id);
            }
        }
    }
}
