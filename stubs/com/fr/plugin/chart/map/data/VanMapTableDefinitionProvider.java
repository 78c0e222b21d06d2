package com.fr.plugin.chart.map.data;

/**
 * Stand-in for the maker's map data set definition contract: the columns of areas and coordinates.
 */
public interface VanMapTableDefinitionProvider {

    String getCategoryName();

    boolean isUseAreaName();

    String getLongitude();

    String getLatitude();

    String getEndAreaName();

    String getEndLongitude();

    String getEndLatitude();


    void setCategoryName(String categoryName);

    void setUseAreaName(boolean useAreaName);

    void setLongitude(String longitude);

    void setLatitude(String latitude);

    void setEndAreaName(String endAreaName);

    void setEndLongitude(String endLongitude);

    void setEndLatitude(String endLatitude);
}
