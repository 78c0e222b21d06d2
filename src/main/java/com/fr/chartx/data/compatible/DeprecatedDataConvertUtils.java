/*
 * Converts the newer chartx data-definition models into the deprecated TopDefinitionProvider
 * models. The public entry point dispatches on the definition's runtime type. Cell-based
 * definitions become report definitions, and dataset-based definitions become table definitions
 * with their table data attached. Custom, map and drill-map definitions recurse through the same
 * entry point for every nested definition. Inside the cell and dataset branches, the concrete
 * column-field collection class picks the converter. Its filter properties become top-N settings
 * on the resulting TopDefinition. Any unsupported type yields null, and such nulls are stored as
 * they are in the enclosing containers.
 */
package com.fr.chartx.data.compatible;

import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.chart.chartdata.ChartSummaryColumn;
import com.fr.chart.chartdata.MoreNameCDDefinition;
import com.fr.chart.chartdata.NormalReportDataDefinition;
import com.fr.chart.chartdata.NormalTableDataDefinition;
import com.fr.chart.chartdata.OneValueCDDefinition;
import com.fr.chart.chartdata.SeriesDefinition;
import com.fr.chart.chartdata.TableDataDefinition;
import com.fr.chart.chartdata.TopDefinition;
import com.fr.chartx.data.AbstractDataDefinition;
import com.fr.chartx.data.CellDataDefinition;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.CustomChartDataDefinition;
import com.fr.chartx.data.DataSetDefinition;
import com.fr.chartx.data.DrillMapChartDataDefinition;
import com.fr.chartx.data.MapChartDataDefinition;
import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.chartx.data.field.ColumnField;
import com.fr.chartx.data.field.DataFilterProperties;
import com.fr.chartx.data.field.SeriesValueCorrelationDefinition;
import com.fr.chartx.data.field.SeriesValueField;
import com.fr.chartx.data.field.diff.AreaMapColumnFieldCollection;
import com.fr.chartx.data.field.diff.ColumnFieldCollectionWithSeriesValue;
import com.fr.chartx.data.field.diff.LineMapColumnFieldCollection;
import com.fr.chartx.data.field.diff.MultiCategoryColumnFieldCollection;
import com.fr.chartx.data.field.diff.PointMapColumnFieldCollection;
import com.fr.chartx.data.field.diff.StructureColumnFieldCollection;
import com.fr.plugin.chart.custom.CustomDefinition;
import com.fr.plugin.chart.custom.type.CustomPlotType;
import com.fr.plugin.chart.data.VanChartMoreNameCDDefinition;
import com.fr.plugin.chart.data.VanChartOneValueCDDefinition;
import com.fr.plugin.chart.drillmap.data.DrillMapDefinition;
import com.fr.plugin.chart.map.data.VanMapDefinition;
import com.fr.plugin.chart.map.data.VanMapMoreNameCDDefinition;
import com.fr.plugin.chart.map.data.VanMapOneValueCDDefinition;
import com.fr.plugin.chart.map.data.VanMapReportDefinition;
import com.fr.plugin.chart.map.data.VanMapTableDefinitionProvider;
import com.fr.plugin.chart.structure.data.StructureReportDefinition;
import com.fr.plugin.chart.structure.data.StructureTableDefinition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeprecatedDataConvertUtils {

    /**
     * The instanceof checks are tried in order, and the first match wins. A null argument matches
     * none of them and returns null. This is how empty map layers or unconvertible custom plots
     * end up as null entries in their parent definitions.
     */
    public static TopDefinitionProvider convertToDeprecatedTopDefinition(ChartDataDefinitionProvider definitionProvider) {
        if (definitionProvider instanceof CellDataDefinition) {
            return convertToReportDataDefinition((CellDataDefinition)definitionProvider);
        } else if (definitionProvider instanceof DataSetDefinition) {
            return convertToTableDataDefinition((DataSetDefinition)definitionProvider);
        } else if (definitionProvider instanceof CustomChartDataDefinition) {
            return convertToCustomDefinition((CustomChartDataDefinition)definitionProvider);
        } else if(definitionProvider instanceof MapChartDataDefinition) {
            return convertToVanMapDefinition((MapChartDataDefinition) definitionProvider);
        } else if(definitionProvider instanceof DrillMapChartDataDefinition) {
            return convertToDrillMapDefinition((DrillMapChartDataDefinition) definitionProvider);
        }

        return null;
    }

    private static TopDefinitionProvider convertToReportDataDefinition(CellDataDefinition definitionProvider) {

        // Only the five collection types below have report converters. Any other collection, or a
        // null one, makes the whole conversion return null.
        AbstractColumnFieldCollection columnFieldCollection = definitionProvider.getColumnFieldCollection();

        if (columnFieldCollection instanceof MultiCategoryColumnFieldCollection) {
            return convertToReportDataDefinition((MultiCategoryColumnFieldCollection)columnFieldCollection);
        } else if (columnFieldCollection instanceof StructureColumnFieldCollection) {
            return convertToReportDataDefinition((StructureColumnFieldCollection)columnFieldCollection);
        } else if (columnFieldCollection instanceof AreaMapColumnFieldCollection) {
            return convertToReportDataDefinition((AreaMapColumnFieldCollection)columnFieldCollection);
        } else if (columnFieldCollection instanceof PointMapColumnFieldCollection) {
            return convertToReportDataDefinition((PointMapColumnFieldCollection)columnFieldCollection);
        } else if (columnFieldCollection instanceof LineMapColumnFieldCollection) {
            return convertToReportDataDefinition((LineMapColumnFieldCollection)columnFieldCollection);
        } else {
            return null;
        }
    }

    private static TopDefinitionProvider convertToTableDataDefinition(DataSetDefinition dataDefinition) {
        // Starts as null, so an unsupported collection type falls through to the null return below
        // without ever reading the dataset's table data.
        TableDataDefinition definition = null;
        AbstractColumnFieldCollection columnFieldCollection = dataDefinition.getColumnFieldCollection();

        if (columnFieldCollection instanceof MultiCategoryColumnFieldCollection) {
            definition = convertToTableDataDefinition((MultiCategoryColumnFieldCollection)columnFieldCollection);
        } else if (columnFieldCollection instanceof StructureColumnFieldCollection) {
            definition = convertToTableDataDefinition((StructureColumnFieldCollection)columnFieldCollection);
        } else if (columnFieldCollection instanceof AreaMapColumnFieldCollection) {
            definition = convertToTableDataDefinition((AreaMapColumnFieldCollection)columnFieldCollection);
        } else if (columnFieldCollection instanceof PointMapColumnFieldCollection) {
            definition = convertToTableDataDefinition((PointMapColumnFieldCollection)columnFieldCollection);
        } else if (columnFieldCollection instanceof LineMapColumnFieldCollection) {
            definition = convertToTableDataDefinition((LineMapColumnFieldCollection)columnFieldCollection);
        }

        if (definition != null) {
            // The per-collection converters set only column names. The dataset that supplies those
            // columns is attached here, once, for every table branch.
            definition.setTableData(dataDefinition.getNameTableData());

            return definition;
        } else {
            return null;
        }
    }

    private static TopDefinitionProvider convertToCustomDefinition(CustomChartDataDefinition definitionProvider) {
        Map<CustomPlotType, ChartDataDefinitionProvider> customDefinitions = definitionProvider.getCustomDefinitions();
        CustomDefinition customDefinition = new CustomDefinition();
        Map<CustomPlotType, TopDefinitionProvider> map = new LinkedHashMap<CustomPlotType, TopDefinitionProvider>();
        customDefinition.setDefinitionProviderMap(map);

        // Each entry is converted recursively through the entry point, so a plot type whose
        // definition cannot be converted is stored with a null value rather than dropped. The
        // LinkedHashMap keeps the entries in the order the source map's key set returns them.
        for (CustomPlotType type : customDefinitions.keySet()) {
            map.put(type, convertToDeprecatedTopDefinition(customDefinitions.get(type)));
        }

        return customDefinition;
    }

    //数据筛选参数
    private static void setCateFilterPropertiesToTop(TopDefinition topDefinition, DataFilterProperties props) {
        // When top-N is disabled, -1 is stored; for example, useTop false gives -1, and useTop
        // true with top 5 gives 5. Discarding is the inverse of merging: merge true means the
        // categories beyond the top are kept as a merged group, so discard is false.
        topDefinition.setTopCate(props.isUseTop() ? props.getTop() : -1);
        topDefinition.setDiscardOtherCate(!props.isMerge());
        topDefinition.setDiscardNullCate(props.isHideNull());
        topDefinition.setCategoryPresent(props.getPresent());
    }

    private static void setSeriesFilterPropertiesToTop(TopDefinition topDefinition, DataFilterProperties props) {
        // Same mapping as for categories, but written to the series fields of the TopDefinition,
        // e.g. useTop false gives topSeries -1.
        topDefinition.setTopSeries(props.isUseTop() ? props.getTop() : -1);
        topDefinition.setDiscardOtherSeries(!props.isMerge());
        topDefinition.setDiscardNullSeries(props.isHideNull());
        topDefinition.setSeriesPresent(props.getPresent());
    }

    /****************************************************************************************************************
     *  SeriesValueCorrelationDefinition 转换 普通模型                                                                      *
     ****************************************************************************************************************/

    private static void convertReportSeriesValue(SeriesValueCorrelationDefinition seriesValueCorrelationDefinition, List<SeriesDefinition> seriesDefinitionList) {
        // Produces one SeriesDefinition per field, in list order, holding the field names of the
        // series and value columns. Results are appended to the caller's list, which is not
        // cleared first.
        List<SeriesValueField> fieldList = seriesValueCorrelationDefinition.getSeriesValueFieldList();

        for (SeriesValueField valueField : fieldList) {
            SeriesDefinition seriesDefinition = new SeriesDefinition();
            seriesDefinition.setSeriesName(valueField.getSeries().getFieldName());
            seriesDefinition.setValue(valueField.getValue().getFieldName());
            seriesDefinitionList.add(seriesDefinition);
        }
    }

    //SeriesValueCorrelationDefinition 转换 固定图表数据集
    private static void convertOneValueTableSeriesValue(SeriesValueCorrelationDefinition seriesValueCorrelationDefinition, OneValueCDDefinition oneValueTableDataDefinition) {
        //固定图表 数据集 只有第1个serie和value起作用
        SeriesValueField valueField = seriesValueCorrelationDefinition.getSeriesValueFieldList().get(0);
        // An empty field list makes the get(0) above throw IndexOutOfBoundsException. Unlike the
        // report form, this one also carries the value field's aggregation function.
        oneValueTableDataDefinition.setSeriesColumnName(valueField.getSeries().getFieldName());
        oneValueTableDataDefinition.setValueColumnName(valueField.getValue().getFieldName());
        oneValueTableDataDefinition.setDataFunction(valueField.getValue().getDataFunction());
    }

    //SeriesValueCorrelationDefinition 转换 是否通过字段确定值 数据集
    private static void convertMoreNameTableSeriesValue(SeriesValueCorrelationDefinition seriesValueCorrelationDefinition, MoreNameCDDefinition moreNameTableDataDefinition) {
        List<SeriesValueField> fieldList = seriesValueCorrelationDefinition.getSeriesValueFieldList();
        // One summary column per field, at the same index. For example, two fields give two
        // columns: each column's custom name is the series field name, its column name is the
        // value field name, and it carries the value field's data function.
        ChartSummaryColumn[] summaryColumns = new ChartSummaryColumn[fieldList.size()];

        for (int i = 0, len = summaryColumns.length; i < len; i++) {
            SeriesValueField valueField = fieldList.get(i);
            ChartSummaryColumn chartSummaryColumn = new ChartSummaryColumn();
            chartSummaryColumn.setCustomName(valueField.getSeries().getFieldName());
            chartSummaryColumn.setName(valueField.getValue().getFieldName());
            chartSummaryColumn.setFunction(valueField.getValue().getDataFunction());

            summaryColumns[i] = chartSummaryColumn;
        }

        moreNameTableDataDefinition.setChartSummaryColumn(summaryColumns);
    }

    /****************************************************************************************************************
     *  MultiCategoryColumnFieldCollection 转换                                                                       *
     ****************************************************************************************************************/
    private static NormalReportDataDefinition convertToReportDataDefinition(MultiCategoryColumnFieldCollection columnFieldCollection) {
        // The first category is the main category and supplies the category filter. An empty
        // category list throws at get(0).
        NormalReportDataDefinition reportDataDefinition = new NormalReportDataDefinition();

        List<ColumnField> categoryList = columnFieldCollection.getCategoryList();
        ColumnField firstCategoryField = categoryList.get(0);
        reportDataDefinition.setCategoryName(firstCategoryField.getFieldName());
        setCateFilterPropertiesToTop(reportDataDefinition, firstCategoryField.getFilterProperties());

        // The remaining categories are added in order as extra categories by field name only;
        // their own filter properties are not carried over.
        for (int i = 1, len = categoryList.size(); i < len; i++) {
            reportDataDefinition.addMoreCate(categoryList.get(i).getFieldName());
        }

        SeriesValueCorrelationDefinition seriesValue = columnFieldCollection.getSeriesValueCorrelationDefinition();
        // Series filtering comes from the series/value correlation definition, not from any
        // individual series field.
        setSeriesFilterPropertiesToTop(reportDataDefinition, seriesValue.getFilterProperties());
        convertReportSeriesValue(seriesValue, reportDataDefinition.getSeriesList());

        return reportDataDefinition;
    }

    private static NormalTableDataDefinition convertToTableDataDefinition(MultiCategoryColumnFieldCollection columnFieldCollection) {
        NormalTableDataDefinition tableDataDefinition;
        SeriesValueCorrelationDefinition seriesValue = columnFieldCollection.getSeriesValueCorrelationDefinition();

        // Fields that decide the value, i.e. custom field values, map to a more-name definition
        // with one summary column per field. Otherwise a one-value definition is built, which uses
        // only the first series/value pair.
        if (seriesValue.isCustomFieldValue()) {
            VanChartMoreNameCDDefinition moreNameTableDataDefinition = new VanChartMoreNameCDDefinition();
            convertMoreNameTableSeriesValue(seriesValue, moreNameTableDataDefinition);
            tableDataDefinition = moreNameTableDataDefinition;
        } else {
            VanChartOneValueCDDefinition oneValueTableDataDefinition = new VanChartOneValueCDDefinition();
            convertOneValueTableSeriesValue(seriesValue, oneValueTableDataDefinition);
            tableDataDefinition = oneValueTableDataDefinition;
        }

        //数据筛选
        setSeriesFilterPropertiesToTop(tableDataDefinition, seriesValue.getFilterProperties());

        //field存成字段列表，而category存成类别列表
        List<ColumnField> categoryList = columnFieldCollection.getCategoryList();
        // As in the report version, an empty category list throws here, and only the first
        // category's filter properties are applied.
        ColumnField firstCategoryField = categoryList.get(0);
        tableDataDefinition.setCategoryName(firstCategoryField.getFieldName());
        setCateFilterPropertiesToTop(tableDataDefinition, firstCategoryField.getFilterProperties());

        for (int i = 1, len = categoryList.size(); i < len; i++) {
            tableDataDefinition.addMoreCate(categoryList.get(i).getFieldName());
        }

        return tableDataDefinition;
    }

    /****************************************************************************************************************
     *  StructureColumnFieldCollection 转换                                                                       *
     ****************************************************************************************************************/
    private static StructureReportDefinition convertToReportDataDefinition(StructureColumnFieldCollection columnFieldCollection) {
        // Copies the node id, name, value and parent id field names plus the series name. This
        // report form, unlike the table form below, has no data-function setting.
        StructureReportDefinition structureDataDefinition = new StructureReportDefinition();

        ColumnField idField = columnFieldCollection.getNodeId();
        ColumnField nameField = columnFieldCollection.getNodeName();
        ColumnField valueField = columnFieldCollection.getNodeValue();
        ColumnField parentField = columnFieldCollection.getParentId();
        String seriesName = columnFieldCollection.getSeriesName();

        structureDataDefinition.setNodeID(idField.getFieldName());
        structureDataDefinition.setNodeName(nameField.getFieldName());
        structureDataDefinition.setNodeValue(valueField.getFieldName());
        structureDataDefinition.setParentID(parentField.getFieldName());
        structureDataDefinition.setSeriesName(seriesName);

        return structureDataDefinition;
    }

    private static StructureTableDefinition convertToTableDataDefinition(StructureColumnFieldCollection columnFieldCollection) {
        StructureTableDefinition structureTableDefinition = new StructureTableDefinition();

        ColumnField idField = columnFieldCollection.getNodeId();
        ColumnField nameField = columnFieldCollection.getNodeName();
        ColumnField valueField = columnFieldCollection.getNodeValue();
        ColumnField parentField = columnFieldCollection.getParentId();
        String seriesName = columnFieldCollection.getSeriesName();

        structureTableDefinition.setNodeID(idField.getFieldName());
        structureTableDefinition.setNodeName(nameField.getFieldName());
        structureTableDefinition.setNodeValue(valueField.getFieldName());
        // In the table form the node value is aggregated, so the value field's data function is
        // carried over as well.
        structureTableDefinition.setDataFunction(valueField.getDataFunction());
        structureTableDefinition.setParentID(parentField.getFieldName());
        structureTableDefinition.setSeriesName(seriesName);

        return structureTableDefinition;
    }

    /**
     * Each of the three layers goes back through the entry point. A missing layer reaches it as
     * null and is stored as a null area, point or line definition.
     */
    private static VanMapDefinition convertToVanMapDefinition(MapChartDataDefinition definitionProvider) {
        VanMapDefinition vanMapDefinition = new VanMapDefinition();

        TopDefinitionProvider areaDefinition = convertToDeprecatedTopDefinition(definitionProvider.getAreaMapDataDefinition());
        vanMapDefinition.setAreaDefinition(areaDefinition);

        TopDefinitionProvider pointDefinition = convertToDeprecatedTopDefinition(definitionProvider.getPointMapDataDefinition());
        vanMapDefinition.setPointDefinition(pointDefinition);

        TopDefinitionProvider lineDefinition = convertToDeprecatedTopDefinition(definitionProvider.getLineMapDataDefinition());
        vanMapDefinition.setLineDefinition(lineDefinition);

        return vanMapDefinition;
    }

    private static DrillMapDefinition convertToDrillMapDefinition(DrillMapChartDataDefinition definitionProvider) {
        DrillMapDefinition drillMapDefinition = new DrillMapDefinition();

        // The flag is copied first and then decides which source is converted. The other branch's
        // data is not converted, so it stays at DrillMapDefinition's defaults.
        drillMapDefinition.setFromBottomData(definitionProvider.isFromBottomData());

        if (definitionProvider.isFromBottomData()) {
            TopDefinitionProvider tableDataDefinition = convertToDeprecatedTopDefinition(definitionProvider.getBottomDataDefinition());
            drillMapDefinition.setBottomDataDefinition(tableDataDefinition);
        } else {
            // Layers are appended in list order to the target's own layer list. A layer that
            // cannot be converted is appended as a null entry, which keeps every later layer at
            // its original position.
            for (ChartDataDefinitionProvider dataDefinition : definitionProvider.getEachLayerDataDefinitionList()) {
                TopDefinitionProvider tableDataDefinition = convertToDeprecatedTopDefinition(dataDefinition);
                drillMapDefinition.getEachLayerDataDefinitionList().add(tableDataDefinition);
            }
        }

        return drillMapDefinition;
    }

    /****************************************************************************************************************
     *  MapColumnFieldCollection 转换                                                                             *
     ****************************************************************************************************************/

    //Map地图 要看是不是通过字段确定值
    private static NormalTableDataDefinition createMapTableDefinition(ColumnFieldCollectionWithSeriesValue columnFieldCollectionWithSeriesValue) {
        // Shared by the area, point and line table converters. It builds the map-specific table
        // definition type and applies the series filter, leaving the location columns for the
        // caller to fill in.
        SeriesValueCorrelationDefinition seriesValue = columnFieldCollectionWithSeriesValue.getSeriesValueCorrelationDefinition();
        NormalTableDataDefinition tableDataDefinition;

        // The same choice as for ordinary charts, but using the VanMap subclasses, whose location
        // setters the point and line converters reach through a cast.
        if (seriesValue.isCustomFieldValue()) {
            VanMapMoreNameCDDefinition moreNameTableDataDefinition = new VanMapMoreNameCDDefinition();
            convertMoreNameTableSeriesValue(seriesValue, moreNameTableDataDefinition);
            tableDataDefinition = moreNameTableDataDefinition;
        } else {
            VanMapOneValueCDDefinition oneValueTableDataDefinition = new VanMapOneValueCDDefinition();
            convertOneValueTableSeriesValue(seriesValue, oneValueTableDataDefinition);
            tableDataDefinition = oneValueTableDataDefinition;
        }

        //数据筛选
        setSeriesFilterPropertiesToTop(tableDataDefinition, seriesValue.getFilterProperties());

        return tableDataDefinition;
    }

    private static VanMapReportDefinition convertToReportDataDefinition(AreaMapColumnFieldCollection columnFieldCollection) {
        VanMapReportDefinition mapReportDataDefinition = new VanMapReportDefinition();

        ColumnField areaNameField = columnFieldCollection.getAreaName();
        // The area name column serves as the category. Unlike the multi-category case, no extra
        // categories or category filter are set.
        mapReportDataDefinition.setCategoryName(areaNameField.getFieldName());

        SeriesValueCorrelationDefinition seriesValue = columnFieldCollection.getSeriesValueCorrelationDefinition();
        setSeriesFilterPropertiesToTop(mapReportDataDefinition, seriesValue.getFilterProperties());
        convertReportSeriesValue(seriesValue, mapReportDataDefinition.getSeriesList());

        return mapReportDataDefinition;
    }

    private static NormalTableDataDefinition convertToTableDataDefinition(AreaMapColumnFieldCollection columnFieldCollection) {
        NormalTableDataDefinition tableDataDefinition = createMapTableDefinition(columnFieldCollection);

        ColumnField areaNameField = columnFieldCollection.getAreaName();
        // Only the category name is added. The series/value columns and the series filter were
        // already set by createMapTableDefinition.
        tableDataDefinition.setCategoryName(areaNameField.getFieldName());

        return tableDataDefinition;
    }

    private static VanMapReportDefinition convertToReportDataDefinition(PointMapColumnFieldCollection columnFieldCollection) {
        VanMapReportDefinition mapReportDataDefinition = new VanMapReportDefinition();

        // The flag and all three location columns (area name, longitude and latitude) are copied
        // whichever way the flag is set, so both location modes are kept in the result.
        mapReportDataDefinition.setUseAreaName(columnFieldCollection.isUseAreaName());

        ColumnField areaNameField = columnFieldCollection.getAreaName();
        mapReportDataDefinition.setCategoryName(areaNameField.getFieldName());

        ColumnField lngField = columnFieldCollection.getLng();
        mapReportDataDefinition.setLongitude(lngField.getFieldName());

        ColumnField latField = columnFieldCollection.getLat();
        mapReportDataDefinition.setLatitude(latField.getFieldName());

        SeriesValueCorrelationDefinition seriesValue = columnFieldCollection.getSeriesValueCorrelationDefinition();
        setSeriesFilterPropertiesToTop(mapReportDataDefinition, seriesValue.getFilterProperties());
        convertReportSeriesValue(seriesValue, mapReportDataDefinition.getSeriesList());

        return mapReportDataDefinition;
    }

    private static NormalTableDataDefinition convertToTableDataDefinition(PointMapColumnFieldCollection columnFieldCollection) {
        NormalTableDataDefinition tableDataDefinition = createMapTableDefinition(columnFieldCollection);

        // The cast requires each type that createMapTableDefinition can return to implement
        // VanMapTableDefinitionProvider, or a ClassCastException follows. It is the same object as
        // tableDataDefinition, which is returned below.
        VanMapTableDefinitionProvider mapTableDataDefinition = (VanMapTableDefinitionProvider) tableDataDefinition;
        mapTableDataDefinition.setUseAreaName(columnFieldCollection.isUseAreaName());

        ColumnField areaNameField = columnFieldCollection.getAreaName();
        mapTableDataDefinition.setCategoryName(areaNameField.getFieldName());

        ColumnField lngField = columnFieldCollection.getLng();
        mapTableDataDefinition.setLongitude(lngField.getFieldName());

        ColumnField latField = columnFieldCollection.getLat();
        mapTableDataDefinition.setLatitude(latField.getFieldName());

        return tableDataDefinition;
    }

    private static VanMapReportDefinition convertToReportDataDefinition(LineMapColumnFieldCollection columnFieldCollection) {
        VanMapReportDefinition mapReportDataDefinition = new VanMapReportDefinition();

        mapReportDataDefinition.setUseAreaName(columnFieldCollection.isUseAreaName());

        // The start point fills the ordinary category, longitude and latitude fields, as it would
        // for a single point.
        ColumnField areaNameField = columnFieldCollection.getFromAreaName();
        mapReportDataDefinition.setCategoryName(areaNameField.getFieldName());

        ColumnField lngField = columnFieldCollection.getFromLng();
        mapReportDataDefinition.setLongitude(lngField.getFieldName());

        ColumnField latField = columnFieldCollection.getFromLat();
        mapReportDataDefinition.setLatitude(latField.getFieldName());

        // The end point goes into the separate end-* fields, so a line row names both ends.
        ColumnField endAreaNameField = columnFieldCollection.getToAreaName();
        mapReportDataDefinition.setEndAreaName(endAreaNameField.getFieldName());

        ColumnField endLngField = columnFieldCollection.getToLng();
        mapReportDataDefinition.setEndLongitude(endLngField.getFieldName());

        ColumnField endLatField = columnFieldCollection.getToLat();
        mapReportDataDefinition.setEndLatitude(endLatField.getFieldName());

        SeriesValueCorrelationDefinition seriesValue = columnFieldCollection.getSeriesValueCorrelationDefinition();
        setSeriesFilterPropertiesToTop(mapReportDataDefinition, seriesValue.getFilterProperties());
        convertReportSeriesValue(seriesValue, mapReportDataDefinition.getSeriesList());

        return mapReportDataDefinition;
    }

    private static NormalTableDataDefinition convertToTableDataDefinition(LineMapColumnFieldCollection columnFieldCollection) {
        NormalTableDataDefinition tableDataDefinition = createMapTableDefinition(columnFieldCollection);

        // Same cast as in the point table converter. It gives access to both the start and end
        // location setters of the line map.
        VanMapTableDefinitionProvider mapTableDataDefinition = (VanMapTableDefinitionProvider) tableDataDefinition;
        mapTableDataDefinition.setUseAreaName(columnFieldCollection.isUseAreaName());

        // As in the report form, the start point fills the base location fields and the end point
        // fills the end-* fields.
        ColumnField areaNameField = columnFieldCollection.getFromAreaName();
        mapTableDataDefinition.setCategoryName(areaNameField.getFieldName());

        ColumnField lngField = columnFieldCollection.getFromLng();
        mapTableDataDefinition.setLongitude(lngField.getFieldName());

        ColumnField latField = columnFieldCollection.getFromLat();
        mapTableDataDefinition.setLatitude(latField.getFieldName());

        ColumnField endAreaNameField = columnFieldCollection.getToAreaName();
        mapTableDataDefinition.setEndAreaName(endAreaNameField.getFieldName());

        ColumnField endLngField = columnFieldCollection.getToLng();
        mapTableDataDefinition.setEndLongitude(endLngField.getFieldName());

        ColumnField endLatField = columnFieldCollection.getToLat();
        mapTableDataDefinition.setEndLatitude(endLatField.getFieldName());

        return tableDataDefinition;
    }
}
