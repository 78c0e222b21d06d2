package com.fr.chartx.result.data;

import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.ColumnFieldDataDefinition;
import com.fr.chartx.data.MapChartDataDefinition;
import com.fr.chartx.data.field.ColumnField;
import com.fr.chartx.data.field.SeriesValueCorrelationDefinition;
import com.fr.chartx.data.field.SeriesValueField;
import com.fr.chartx.data.field.diff.AreaMapColumnFieldCollection;
import com.fr.chartx.data.field.diff.ColumnFieldCollectionWithSeriesValue;
import com.fr.chartx.data.field.diff.LineMapColumnFieldCollection;
import com.fr.chartx.data.field.diff.PointMapColumnFieldCollection;
import com.fr.chartx.result.ResultProcessor;
import com.fr.general.GeneralUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.type.MapType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's processor that writes a map layer's data into the page's JSON: the
 * layer's type, and under "series" each series with its points, one a row of the executed data
 * (an area by name, a point by name or longitude and latitude, a line by its two ends) and its
 * value. The conditions that colour the points are the chart engine's and are not applied.
 */
public class MapDataResultProcessor implements ResultProcessor<JSONObject> {

    private final JSONObject jsonObject;
    private final MapType mapType;
    private final ConditionCollection conditionCollection;
    private final ChartWebParaProvider webPara;

    public MapDataResultProcessor(JSONObject jsonObject, MapType mapType, ConditionCollection conditionCollection,
                                  ChartWebParaProvider webPara) {
        this.jsonObject = jsonObject;
        this.mapType = mapType;
        this.conditionCollection = conditionCollection;
        this.webPara = webPara;
    }

    @Override
    public JSONObject process(ChartDataDefinitionProvider definition) {
        jsonObject.put("type", MapType.getMapTypeName(mapType));
        Object layer = definition;
        if (definition instanceof MapChartDataDefinition) {
            MapChartDataDefinition map = (MapChartDataDefinition) definition;
            layer = mapType == MapType.POINT ? map.getPointMapDataDefinition()
                    : mapType == MapType.LINE ? map.getLineMapDataDefinition() : map.getAreaMapDataDefinition();
        }
        Object fields = layer instanceof ColumnFieldDataDefinition ? ((ColumnFieldDataDefinition) layer).getColumnFieldCollection() : null;
        if (fields instanceof ColumnFieldCollectionWithSeriesValue) {
            jsonObject.put("series", series((ColumnFieldCollectionWithSeriesValue) fields));
        }
        return jsonObject;
    }

    /** Each pair's values, by series: a custom series name, or the series column's value in the row. */
    private static JSONArray series(ColumnFieldCollectionWithSeriesValue fields) {
        SeriesValueCorrelationDefinition seriesValue = fields.getSeriesValueCorrelationDefinition();
        Map<String, JSONArray> pointsBySeries = new LinkedHashMap<String, JSONArray>();
        for (SeriesValueField pair : seriesValue.getSeriesValueFieldList()) {
            List<Object> values = pair.getValue().getValues();
            for (int row = 0; row < values.size(); row++) {
                String name = seriesValue.isCustomFieldValue() ? pair.getSeries().getFieldName()
                        : GeneralUtils.objectToString(valueAt(pair.getSeries(), row));
                if (!pointsBySeries.containsKey(name)) {
                    pointsBySeries.put(name, new JSONArray());
                }
                pointsBySeries.get(name).put(place(fields, row).put("value", values.get(row)));
            }
        }
        JSONArray series = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : pointsBySeries.entrySet()) {
            series.put(JSONObject.create().put("name", entry.getKey()).put("data", entry.getValue()));
        }
        return series;
    }

    /** Where the row's point stands on the map. */
    private static JSONObject place(ColumnFieldCollectionWithSeriesValue fields, int row) {
        if (fields instanceof AreaMapColumnFieldCollection) {
            return JSONObject.create().put("name", valueAt(((AreaMapColumnFieldCollection) fields).getAreaName(), row));
        }
        if (fields instanceof PointMapColumnFieldCollection) {
            PointMapColumnFieldCollection point = (PointMapColumnFieldCollection) fields;
            return end(point.isUseAreaName(), point.getAreaName(), point.getLng(), point.getLat(), row);
        }
        if (fields instanceof LineMapColumnFieldCollection) {
            LineMapColumnFieldCollection line = (LineMapColumnFieldCollection) fields;
            return JSONObject.create()
                    .put("from", end(line.isUseAreaName(), line.getFromAreaName(), line.getFromLng(), line.getFromLat(), row))
                    .put("to", end(line.isUseAreaName(), line.getToAreaName(), line.getToLng(), line.getToLat(), row));
        }
        return JSONObject.create();
    }

    private static JSONObject end(boolean useAreaName, ColumnField areaName, ColumnField lng, ColumnField lat, int row) {
        if (useAreaName) {
            return JSONObject.create().put("name", valueAt(areaName, row));
        }
        return JSONObject.create().put("lnglat", new JSONArray().put(valueAt(lng, row)).put(valueAt(lat, row)));
    }

    /** The field's value in the row, or null. */
    private static Object valueAt(ColumnField field, int row) {
        List<Object> values = field == null ? null : field.getValues();
        return values != null && row < values.size() ? values.get(row) : null;
    }
}
