package com.fr.cache;

import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's attachment: a file kept on the server under an id.
 */
public class Attachment {

    private final String id;
    private String filename;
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

    /** The attachment as the web page reads it: its id and file name. */
    public JSONObject toConfig() {
        return JSONObject.create().put("attach_id", id).put("filename", filename);
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /** The attachment's kind: its file name's extension in lower case ("png"); "" without one. */
    public String getType() {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot + 1).toLowerCase(java.util.Locale.ENGLISH);
    }
}
