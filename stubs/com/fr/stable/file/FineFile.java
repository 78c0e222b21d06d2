package com.fr.stable.file;

/**
 * Stand-in for the maker's file value of a cell: its name, kind ("image", ...) and bytes.
 */
public class FineFile {

    private final String fileName;
    private final String type;
    private final byte[] bytes;

    public FineFile(String fileName, String type, byte[] bytes) {
        this.fileName = fileName;
        this.type = type;
        this.bytes = bytes;
    }

    public String getFileName() {
        return fileName;
    }

    public String getType() {
        return type;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
