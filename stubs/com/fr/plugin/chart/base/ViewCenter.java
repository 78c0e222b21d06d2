package com.fr.plugin.chart.base;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's view centre of a map: automatic, or a longitude and latitude.
 */
public class ViewCenter implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "ViewCenter";

    private boolean auto = true;
    private double longitude;
    private double latitude;

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("auto", auto).attr("longitude", longitude).attr("latitude", latitude).end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            auto = reader.getAttrAsBoolean("auto", true);
            longitude = reader.getAttrAsDouble("longitude", 0);
            latitude = reader.getAttrAsDouble("latitude", 0);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ViewCenter && auto == ((ViewCenter) obj).auto
                && longitude == ((ViewCenter) obj).longitude && latitude == ((ViewCenter) obj).latitude;
    }

    @Override
    public int hashCode() {
        return (int) Double.doubleToLongBits(longitude + latitude);
    }
}
