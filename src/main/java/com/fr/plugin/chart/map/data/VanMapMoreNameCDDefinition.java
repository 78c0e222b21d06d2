/*
 * Turns a table data model into map chart data in which each selected summary column becomes its
 * own series. createChartData looks up the category, start coordinate and end-point columns once.
 * Then, for each pair of series name and summary column, initSingleSeriesData groups the rows by a
 * key built from those six cells, and calculateSingleChartData folds each group through that
 * column's DataFunction into one MapAreaNameValue. The location column names, the useAreaName flag
 * and the MapMatchResult are fields that are written to and read back from XML, copied by clone
 * and compared by equals.
 */
package com.fr.plugin.chart.map.data;

import com.fr.base.TableData;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.chartdata.MoreNameCDDefinition;
import com.fr.data.core.DataCoreUtils;
import com.fr.data.impl.EmbeddedTableData;
import com.fr.data.impl.NameTableData;
import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.Primitive;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VanMapMoreNameCDDefinition extends MoreNameCDDefinition implements VanMapTableDefinitionProvider {
    public static final String XM_TAG = "VanMapMoreNameCDDefinition";

    /**
     * Defaults to true, and readXML also falls back to true when the attribute is absent; every
     * MapAreaNameValue built here receives this flag.
     */
    private boolean useAreaName = true;
    private String longitude;
    private String latitude;
    private String endLongitude;
    private String endLatitude;
    private String endAreaName;

    /**
     * Starts as an empty result rather than null; createChartData copies its custom result onto
     * the chart data only when that result is non-null.
     */
    private MapMatchResult matchResult = new MapMatchResult();

    public boolean isUseAreaName() {
        return useAreaName;
    }

    public void setUseAreaName(boolean useAreaName) {
        this.useAreaName = useAreaName;
    }

    public void setEndAreaName(String endAreaName) {
        this.endAreaName = endAreaName;
    }

    public String getEndAreaName() {
        return this.endAreaName;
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
        VanChartMapChartData voData = new VanChartMapChartData();
        // With area names in use but no category column chosen, nothing can be keyed, so an empty
        // chart data is returned.
        if (useAreaName && getCategoryName() == null) {//多指标未选系列或地区
            return voData;
        }
        //更多指标,多个summary,每个之计算一次
        try {
            // Each index is looked up once for all series; getObjectFromResultSet treats an index
            // of -1 as an absent column and yields null for it.
            int categoryIndex = DataCoreUtils.getColumnIndexByName(model, this.getCategoryName());
            int longitudeIndex = DataCoreUtils.getColumnIndexByName(model, this.getLongitude());
            int latitudeIndex = DataCoreUtils.getColumnIndexByName(model, this.getLatitude());
            int endAreaNameIndex = DataCoreUtils.getColumnIndexByName(model, this.getEndAreaName());
            int endLongitudeIndex = DataCoreUtils.getColumnIndexByName(model, this.getEndLongitude());
            int endLatitudeIndex = DataCoreUtils.getColumnIndexByName(model, this.getEndLatitude());

            int[] summaryIndex = this.createSeriesNameArray(model);
            String[] seriesName = this.createSeriesNamesArray();
            // Series names and summary columns are paired by position and only the shorter length
            // is used, so 3 names and 2 summary columns build only 2 series.
            int minLen = Math.min(seriesName.length, summaryIndex.length);

            // 重新排列数据, 令多指标数据并列
            for (int i = 0; i < minLen; i++) {
                // Grouping state is fresh for each series because each series reads a different
                // summary column from every row, so the whole model is scanned once per series.
                Map<Object, List> valueListMap = new HashMap<Object, List>();
                Map<Object, MapAreaNameValue> map = new HashMap<Object, MapAreaNameValue>();
                Set<String> keys = new LinkedHashSet<String>();
                initSingleSeriesData(model, summaryIndex[i], categoryIndex, longitudeIndex, latitudeIndex, endAreaNameIndex, endLongitudeIndex, endLatitudeIndex, keys, valueListMap, map);
                calculateSingleChartData(seriesName, i, voData, keys, valueListMap, map);
            }
            if (getMatchResult().getCustomResult() != null) {
                voData.setCustomResult(getMatchResult().getCustomResult());
            }
        } catch (TableDataException exp) {
            // On a table read failure the error is logged and the data built so far is returned,
            // so series finished before the failure stay in it.
            FineLoggerFactory.getLogger().error(exp.getMessage(), exp);
        }
        return voData;
    }

    /**
     * Appends one point per group key to the series named seriesName[i], reusing the list if that
     * name already exists, so two equal names end up in one series.
     */
    private void calculateSingleChartData(String[] seriesName, int i, VanChartMapChartData voData, Set<String> keys,
                                          Map<Object, List> valueListMap, Map<Object, MapAreaNameValue> map) {
        String s = seriesName[i];
        List value = voData.getSeries(s);
        if (value == null) {
            value = new ArrayList();
            voData.addSeries(s, value);
        }
        //数据处理策略更多指标的情况下, 系列是分开的, 所以其中的数据也需要分开
        DataFunction function = this.getChartSummaryColumn()[i].getFunction();
        // Keys are visited in first-seen order; all raw values of a key are fed to the function
        // and the result is stored on that key's area value. For a summing function, values 3 and
        // 5 under one key give 8, and the reset after every key keeps one group's values out of
        // the next.
        for (Object key : keys) {
            //处理series
            List vList = valueListMap.get(key);
            if (vList != null) {
                for (Object aVList : vList) {
                    function.addData(aVList);
                }
            }
            MapAreaNameValue oneValue = map.get(key);
            if (oneValue != null) {
                oneValue.setValue(function.getResult());
                value.add(oneValue);
            }
            function.reset();
        }
    }

    /**
     * Scans every row, builds the key from the six location cells, records the key in keys,
     * appends this summary column's cell to the key's value list, and keeps one MapAreaNameValue
     * per key.
     */
    private void initSingleSeriesData(DataModel model, int summaryIndex, int categoryIndex, int longitudeIndex, int latitudeIndex, int endAreaNameIndex, int endLongitudeIndex, int endLatitudeIndex, Set<String> keys, Map<Object, List> valueListMap, Map<Object, MapAreaNameValue> map) throws TableDataException {
        int totalRowCount = model.getRowCount();
        for (int i = 0; i < totalRowCount; i++) {
            Object category = getObjectFromResultSet(model, i, categoryIndex);
            Object longitude = getObjectFromResultSet(model, i, longitudeIndex);
            Object latitude = getObjectFromResultSet(model, i, latitudeIndex);
            Object endAreaName = getObjectFromResultSet(model, i, endAreaNameIndex);
            Object endLongitude = getObjectFromResultSet(model, i, endLongitudeIndex);
            Object endLatitude = getObjectFromResultSet(model, i, endLatitudeIndex);
            String mapDataKey = MapDataHelper.getMapDataKey(category, longitude, latitude, endAreaName, endLongitude, endLatitude);
            // The LinkedHashSet ignores repeats and keeps first-appearance order, which is the
            // order in which points are later emitted.
            keys.add(mapDataKey);
            //处理series
            List vList = valueListMap.get(mapDataKey);
            if (vList == null) {
                vList = new ArrayList();
                valueListMap.put(mapDataKey, vList);
            }
            //多指标, 列索引不同
            Object value = model.getValueAt(i, summaryIndex);
            // Only for embedded data, either direct or wrapped in a NameTableData, is an empty
            // string turned into Primitive.NULL; other sources pass the empty string to the
            // function unchanged.
            if (ComparatorUtils.equals(value, "") && isEmbeddTableData(this.getTableData())) {
                value = Primitive.NULL;
            }
            // When several rows share a key, the list collects all their values, while the area
            // entry below is replaced, so the last row's location cells are the ones kept.
            vList.add(value);

            //处理area
            map.put(mapDataKey, new MapAreaNameValue<MapAreaNameValue>(category, longitude, latitude, endAreaName, endLongitude, endLatitude, value, useAreaName));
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

    /**
     * Looks through one NameTableData wrapper to its inner table data; any other type is tested
     * directly.
     */
    private boolean isEmbeddTableData(TableData tableData) {
        if (tableData instanceof NameTableData) {
            return ((NameTableData) tableData).getTableData() instanceof EmbeddedTableData;
        } else {
            return tableData instanceof EmbeddedTableData;
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // The location settings go in one attr element after the superclass content, and readXML
        // restores them from the same attribute names.
        writer.startTAG("attr")
                .attr("longitude", longitude)
                .attr("latitude", latitude)
                .attr("endLongitude", endLongitude)
                .attr("endLatitude", endLatitude)
                .attr("useAreaName", useAreaName)
                .attr("endAreaName", endAreaName).end();
        // The match result is written in its own element only when it is present.
        if (this.matchResult != null) {
            writer.startTAG("matchResult");
            this.matchResult.writeXML(writer);
            writer.end();
        }
    }

    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        // Each child node is handled separately: attr restores the location fields, with empty
        // strings and true as defaults, and matchResult replaces the whole match result.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (ComparatorUtils.equals(tagName, "attr")) {
                setLongitude(reader.getAttrAsString("longitude", ""));
                setLatitude(reader.getAttrAsString("latitude", ""));
                setEndLongitude(reader.getAttrAsString("endLongitude", ""));
                setEndLatitude(reader.getAttrAsString("endLatitude", ""));
                setUseAreaName(reader.getAttrAsBoolean("useAreaName", true));
                setEndAreaName(reader.getAttrAsString("endAreaName", ""));
            } else if (tagName.equals("matchResult")) {
                this.setMatchResult((MapMatchResult) reader.readXMLObject(new MapMatchResult()));
            }
        }
    }

    public Object clone() throws CloneNotSupportedException {
        VanMapMoreNameCDDefinition cloned = (VanMapMoreNameCDDefinition) super.clone();
        cloned.setLongitude(this.getLongitude());
        cloned.setLatitude(this.getLatitude());
        cloned.setUseAreaName(this.isUseAreaName());
        cloned.setEndAreaName(this.getEndAreaName());
        cloned.setEndLatitude(this.getEndLatitude());
        cloned.setEndLongitude(this.getEndLongitude());
        // The clone refers to the same MapMatchResult instance as this object, not a copy.
        cloned.setMatchResult(this.getMatchResult());
        return cloned;
    }

    public boolean equals(Object obj) {
        return obj instanceof VanMapMoreNameCDDefinition
                && super.equals(obj)
                && ComparatorUtils.equals(((VanMapMoreNameCDDefinition) obj).isUseAreaName(), this.isUseAreaName())
                && ComparatorUtils.equals(((VanMapMoreNameCDDefinition) obj).getLongitude(), this.getLongitude())
                && ComparatorUtils.equals(((VanMapMoreNameCDDefinition) obj).getLatitude(), this.getLatitude())
                && ComparatorUtils.equals(((VanMapMoreNameCDDefinition) obj).getEndAreaName(), this.getEndAreaName())
                && ComparatorUtils.equals(((VanMapMoreNameCDDefinition) obj).getEndLatitude(), this.getEndLatitude())
                && ComparatorUtils.equals(((VanMapMoreNameCDDefinition) obj).getEndLongitude(), this.getEndLongitude())
                && ComparatorUtils.equals(((VanMapMoreNameCDDefinition) obj).getMatchResult(), this.getMatchResult());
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
}
