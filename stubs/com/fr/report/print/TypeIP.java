package com.fr.report.print;

/**
 * Stand-in for the maker's holder of a found print offset: the machine address it belongs to
 * and its kind.
 */
public class TypeIP {

    private String ip = "";
    private PrintOffsetSign type = PrintOffsetSign.SIGN_NONE;

    public String getIP() {
        return ip;
    }

    public void setIP(String ip) {
        this.ip = ip;
    }

    /** The kind's sign. */
    public String getType() {
        return type.getSign();
    }

    public void setType(PrintOffsetSign type) {
        this.type = type;
    }

    /** True when the held address equals the given one. */
    public boolean equalsTo(String ip) {
        return this.ip == null ? ip == null : this.ip.equals(ip);
    }
}
