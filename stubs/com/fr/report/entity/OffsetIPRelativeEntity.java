package com.fr.report.entity;

/**
 * Stand-in for the maker's stored link of print offsets: one machine uses the offsets set on
 * another.
 */
public class OffsetIPRelativeEntity {

    private String id;
    private String childIp;
    private String motherIp;

    public OffsetIPRelativeEntity() {
    }

    public OffsetIPRelativeEntity(String id, String childIp, String motherIp) {
        this.id = id;
        this.childIp = childIp;
        this.motherIp = motherIp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChildIp() {
        return childIp;
    }

    public String getMotherIp() {
        return motherIp;
    }
}
