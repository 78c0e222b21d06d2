package com.fr.report.entity;

/**
 * Stand-in for the maker's stored print offset: a machine address, a template name (empty for
 * all templates), its kind and the x/y offsets.
 */
public class PrintOffsetEntity {

    private String id;
    private String ip;
    private String cptName;
    private String sign;
    private String offsetX = "0.0";
    private String offsetY = "0.0";

    public PrintOffsetEntity() {
    }

    public PrintOffsetEntity(String id, String ip, float[] offset, String cptName, String sign) {
        this.id = id;
        this.ip = ip;
        this.cptName = cptName;
        this.sign = sign;
        if (offset != null && offset.length > 1) {
            this.offsetX = String.valueOf(offset[0]);
            this.offsetY = String.valueOf(offset[1]);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public String getCptName() {
        return cptName;
    }

    public String getSign() {
        return sign;
    }

    public String getOffsetX() {
        return offsetX;
    }

    public String getOffsetY() {
        return offsetY;
    }
}
