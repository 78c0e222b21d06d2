package com.fr.cache;

/**
 * Stand-in for the maker's attachment: a file kept on the server under an id.
 */
public class Attachment {

    private final String id;
    private final String filename;
    private final byte[] bytes;

    public Attachment(String id, String filename, byte[] bytes) {
        this.id = id;
        this.filename = filename;
        this.bytes = bytes;
    }

    public String getID() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
