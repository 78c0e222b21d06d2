package com.fr.stable.xml;

/**
 * Stand-in for the maker's file value of a cell: a name, its content and its kind ("image", ...).
 */
public class FRFile {

    private final String type;
    private final String fileName;
    private final byte[] bytes;

    public FRFile(String type, String fileName, byte[] bytes) {
        this.type = type;
        this.fileName = fileName;
        this.bytes = bytes == null ? new byte[0] : bytes.clone();
    }

    public String getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getBytes() {
        return bytes.clone();
    }
}
