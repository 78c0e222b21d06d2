/*
 * Turns a table data model into map chart data whose series come from the values of one series
 * column and whose point values come from one value column. createChartData looks up every column
 * index once. initAllData then groups the rows first by series value and then by a key built from
 * the category, start coordinate and end-point cells, and computeData folds each key's values
 * through the definition's DataFunction into one MapAreaNameValue per point. A private
 * DataStorageStructure holds the per-series grouping between the two passes. The location column
 * names, useAreaName and the MapMatchResult are written to XML, copied by clone and compared by
 * equals.
 */
package com.fr.plugin.chart.map.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.chartdata.OneValueCDDefinition;
import com.fr.data.core.DataCoreUtils;
import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 地图一个值的表定义
 */
public class VanMapOneValueCDDefinition extends OneValueCDDefinition implements VanMapTableDefinitionProvider{

    public static final String XML_TAG = "VanMapOneValueCDDefinition";

    /**
     * Defaults to true, also when readXML finds no attribute; each MapAreaNameValue built here
     * receives it.
     */
    private boolean useAreaName = true;
    private String longitude;
    private String latitude;
    private String endLongitude;
    private String endLatitude;
    private String endAreaName;

    /**
     * Starts as an empty result, not null; createChartData copies its custom result onto the chart
     * data only when that result is non-null.
     */
    private MapMatchResult matchResult = new MapMatchResult();

    public VanMapOneValueCDDefinition() {
        super();
    }

    public boolean isUseAreaName() {
        return useAreaName;
    }

    public void setUseAreaName(boolean useAreaName) {
        this.useAreaName = useAreaName;
    }

    public String getEndLongitude() {
        return this.endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndLatitude() {
        return this.endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndAreaName() {
        return this.endAreaName;
    }

    public void setEndAreaName(String endAreaName) {
        this.endAreaName = endAreaName;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public MapMatchResult getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(MapMatchResult matchResult) {
        this.matchResult = matchResult;
    }

    /*
    * 创建VanChartMapChartData
    *
    * @param model     数据模型
    * @param processor 数据处理器
    * @return VanChartMapChartData
    */
    public ChartData createChartData(DataModel model, DataProcessor processor) {
        VanChartMapChartData data = new VanChartMapChartData();
        try {
            // Series and value cells are read straight from the model for every row, while the six
            // location indexes go through getObjectFromResultSet, which yields null for an index
            // of -1.
            int seriesIndex = DataCoreUtils.getColumnIndexByName(model, getSeriesColumnName());
            int valueIndex = DataCoreUtils.getColumnIndexByName(model, getValueColumnName());
            int categoryIndex = DataCoreUtils.getColumnIndexByName(model, getCategoryName());
            int longitudeIndex = DataCoreUtils.getColumnIndexByName(model, getLongitude());
            int latitudeIndex = DataCoreUtils.getColumnIndexByName(model, getLatitude());
            int endAreaNameIndex = DataCoreUtils.getColumnIndexByName(model, getEndAreaName());
            int endLongitudeIndex = DataCoreUtils.getColumnIndexByName(model, getEndLongitude());
            int endLatitudeIndex = DataCoreUtils.getColumnIndexByName(model, getEndLatitude());
            // The LinkedHashMap keeps series in the order of their first row, which is the order
            // in which they are added to the chart data.
            Map<Object, DataStorageStructure> structureMap = new LinkedHashMap<Object, DataStorageStructure>();
            initAllData(model, structureMap, seriesIndex, valueIndex, categoryIndex, longitudeIndex, latitudeIndex, endAreaNameIndex, endLongitudeIndex, endLatitudeIndex);
            computeData(data, structureMap);
            if (getMatchResult().getCustomResult() != null) {
                data.setCustomResult(getMatchResult().getCustomResult());
            }
        } catch (TableDataException exp) {
            // A table read failure is logged and the data built so far is returned; because
            // grouping finishes before computeData runs, a failure during grouping leaves no
            // series at all.
            FineLoggerFactory.getLogger().error(exp.getMessage(), exp);
        }
        return data;
    }

    /**
     * Rows whose series cell is null are skipped entirely. For every other row, its value is
     * appended to the list under its location key within its series' structure, and that key's
     * area value is replaced by one built from this row.
     */
    private void initAllData(DataModel model, Map<Object, DataStorageStructure> structureMap, int seriesIndex, int valueIndex, int categoryIndex, int longitudeIndex, int latitudeIndex, int endAreaNameIndex, int endLongitudeIndex, int endLatitudeIndex) throws TableDataException {
        DataStorageStructure structure;
        int totalRowCount = model.getRowCount();
        for (int i = 0; i < totalRowCount; i++) {
            Object series = model.getValueAt(i, seriesIndex);
            if (series != null) {
                structure = structureMap.get(series);
                if (structure == null) {
                    structure = new DataStorageStructure();
                    structureMap.put(series, structure);
                }

                Object category = getObjectFromResultSet(model, i, categoryIndex);
                Object longitude = getObjectFromResultSet(model, i, longitudeIndex);
                Object latitude = getObjectFromResultSet(model, i, latitudeIndex);
                Object endAreaName = getObjectFromResultSet(model, i, endAreaNameIndex);
                Object endLongitude = getObjectFromResultSet(model, i, endLongitudeIndex);
                Object endLatitude = getObjectFromResultSet(model, i, endLatitudeIndex);
                String mapDataKey = MapDataHelper.getMapDataKey(category, longitude, latitude, endAreaName, endLongitude, endLatitude);
                //每条数据都是一个点
                structure.keys.add(mapDataKey);
                //处理series
                List vList = (List) structure.valueListMap.get(mapDataKey);
                if (vList == null) {
                    vList = new ArrayList();
                    structure.valueListMap.put(mapDataKey, vList);
                }
                // For example, rows (A, key k, 3) and (A, k, 5) give series A one list [3, 5]
                // under k, while a row with series B and the same key goes into B's own structure.
                Object value = model.getValueAt(i, valueIndex);
                vList.add(value);
                //处理area
                MapAreaNameValue<MapAreaNameValue> oneValue = new MapAreaNameValue<MapAreaNameValue>(category, longitude, latitude, endAreaName, endLongitude, endLatitude, value, useAreaName);
                structure.map.put(mapDataKey, oneValue);
            }
        }
    }

    /**
     * Emits one series per grouped series value; if getSeries already returns a list for that
     * name, the points are appended to it.
     */
    private void computeData(VanChartMapChartData data, Map<Object, DataStorageStructure> structureMap) {
        for (Object s : structureMap.keySet()) {
            List value = data.getSeries(s);
            if (value == null) {
                value = new ArrayList();
                data.addSeries(s, value);
            }

            DataStorageStructure structure = structureMap.get(s);
            // The function is fetched once per series and reused for all of its keys, and the
            // reset after each key starts the next group afresh; for a summing function, the list
            // [3, 5] yields 8.
            DataFunction dataFunction = this.getDataFunction();
            for (Object key : structure.keys) {
                //处理series
                List vList = (List) structure.valueListMap.get(key);
                if (vList != null) {
                    for (Object aVList : vList) {
                        dataFunction.addData(aVList);
                    }
                }
                MapAreaNameValue oneValue = (MapAreaNameValue) structure.map.get(key);
                if (oneValue != null) {
                    oneValue.setValue(dataFunction.getResult());
                    value.add(oneValue);
                }
                dataFunction.reset();
            }
        }
    }

    /**
     * Returns null when the row or column index is -1 instead of reading the model, so unset
     * location columns become null parts of the key.
     */
    private Object getObjectFromResultSet(DataModel model, int row, int column) throws TableDataException {
        if (row != -1 && column != -1) {
            return model.getValueAt(row, column);
        } else {
            return null;
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // The location settings go in one attr element after the superclass content, and readXML
        // restores them from the same attribute names.
        writer.startTAG("attr").
                attr("longitude", longitude).attr("latitude", latitude).
                attr("endLongitude", endLongitude).attr("endLatitude", endLatitude).
                attr("useAreaName", useAreaName).attr("endAreaName", endAreaName).end();
        // The match result is written in its own element only when it is present.
        if (this.matchResult != null) {
            writer.startTAG("matchResult");
            this.matchResult.writeXML(writer);
            writer.end();
        }
    }

    public void readXML(XMLableReader reader) {
        // A matchResult tag is recognised on the current node before the child check, and it
        // replaces the match result with a freshly read one.
        if (reader.getTagName().equals("matchResult")) {
            this.setMatchResult((MapMatchResult) reader.readXMLObject(new MapMatchResult()));
        }
        if (reader.isChildNode()) {
            // Each child node is first passed to the superclass reader through an anonymous
            // XMLReadable; if the node is attr, the location fields are then restored with empty
            // strings and true as defaults.
            reader.readXMLObject(new XMLReadable() {
                @Override
                public void readXML(XMLableReader reader) {
                    VanMapOneValueCDDefinition.super.readXML(reader);
                }
            });
            if (reader.getTagName().equals("attr")) {
                setLongitude(reader.getAttrAsString("longitude", ""));
                setLatitude(reader.getAttrAsString("latitude", ""));
                setEndLongitude(reader.getAttrAsString("endLongitude", ""));
                setEndLatitude(reader.getAttrAsString("endLatitude", ""));
                setUseAreaName(reader.getAttrAsBoolean("useAreaName", true));
                setEndAreaName(reader.getAttrAsString("endAreaName", ""));
            }
        }
    }

    public Object clone() throws CloneNotSupportedException {
        VanMapOneValueCDDefinition cloned = (VanMapOneValueCDDefinition) super.clone();
        cloned.setLongitude(this.getLongitude());
        cloned.setLatitude(this.getLatitude());
        cloned.setUseAreaName(this.isUseAreaName());
        cloned.setEndAreaName(this.getEndAreaName());
        cloned.setEndLongitude(this.getEndLongitude());
        cloned.setEndLatitude(this.getEndLatitude());
        // The clone refers to the same MapMatchResult instance as this object, not a copy.
        cloned.setMatchResult(this.getMatchResult());
        return cloned;
    }

    /**
     * Equal only when the superclass part, useAreaName, all five location names and the match
     * result all match under ComparatorUtils.equals.
     */
    public boolean equals(Object obj) {
        return obj instanceof VanMapOneValueCDDefinition
                && super.equals(obj)
                && ComparatorUtils.equals(((VanMapOneValueCDDefinition) obj).isUseAreaName(), this.isUseAreaName())
                && ComparatorUtils.equals(((VanMapOneValueCDDefinition) obj).getLongitude(), this.getLongitude())
                && ComparatorUtils.equals(((VanMapOneValueCDDefinition) obj).getLatitude(), this.getLatitude())
                && ComparatorUtils.equals(((VanMapOneValueCDDefinition) obj).getEndAreaName(), this.getEndAreaName())
                && ComparatorUtils.equals(((VanMapOneValueCDDefinition) obj).getEndLongitude(), this.getEndLongitude())
                && ComparatorUtils.equals(((VanMapOneValueCDDefinition) obj).getEndLatitude(), this.getEndLatitude())
                && ComparatorUtils.equals(((VanMapOneValueCDDefinition) obj).getMatchResult(), this.getMatchResult());
    }

    @Override
    protected Set<String> getDataFields() {
        // Adds the five location column names to the superclass's field names.
        Set<String> ret = super.getDataFields();

        ret.add(this.longitude);
        ret.add(this.latitude);
        ret.add(this.endLongitude);
        ret.add(this.endLatitude);
        ret.add(this.endAreaName);

        return ret;
    }

    /**
     * Per-series grouping state, filled by initAllData and read by computeData: the raw values per
     * location key, the latest area value per key, and the set of keys. keys is a HashSet, so
     * within a series the points come out in no set order, unlike the series themselves.
     */
    private class DataStorageStructure {
        private Map<Object, List> valueListMap = new HashMap<Object, List>();
        private Map<Object, MapAreaNameValue> map = new HashMap<Object, MapAreaNameValue>();
        //一个sereis中的不同地区名
        private Set<String> keys = new HashSet<String>();
    }
}
