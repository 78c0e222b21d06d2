/*
 * Converts legacy chart data definitions (top-N definitions for normal, structure, bubble, gauge,
 * funnel, word cloud, multi-pie, map, drill-map and custom combined charts) into the newer
 * ChartDataDefinitionProvider model, which is built from column field collections. The public
 * entry points choose a private converter by runtime type. Cell-based (report) sources become a
 * CellDataDefinition, and dataset-based (table) sources become a DataSetDefinition that also
 * carries the NameTableData. Shared helpers turn legacy top-N settings into DataFilterProperties
 * and legacy series/value pairs into SeriesValueField entries. The custom converter calls back
 * into the dispatcher once per plot type, and the map converters share two tail helpers. Nothing
 * is stored between calls.
 */
package com.fr.chartx.data.compatible;

import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.chart.chartdata.BubbleReportDefinition;
import com.fr.chart.chartdata.BubbleSeriesValue;
import com.fr.chart.chartdata.BubbleTableDefinition;
import com.fr.chart.chartdata.ChartSummaryColumn;
import com.fr.chart.chartdata.MeterReportDefinition;
import com.fr.chart.chartdata.MeterTableDefinition;
import com.fr.chart.chartdata.MoreNameCDDefinition;
import com.fr.chart.chartdata.NormalReportDataDefinition;
import com.fr.chart.chartdata.NormalTableDataDefinition;
import com.fr.chart.chartdata.OneValueCDDefinition;
import com.fr.chart.chartdata.SeriesDefinition;
import com.fr.chart.chartdata.TopDefinition;
import com.fr.chartx.data.AbstractDataDefinition;
import com.fr.chartx.data.CellDataDefinition;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.CustomChartDataDefinition;
import com.fr.chartx.data.DataSetDefinition;
import com.fr.chartx.data.DrillMapChartDataDefinition;
import com.fr.chartx.data.MapChartDataDefinition;
import com.fr.chartx.data.field.ColumnField;
import com.fr.chartx.data.field.DataFilterProperties;
import com.fr.chartx.data.field.SeriesValueCorrelationDefinition;
import com.fr.chartx.data.field.SeriesValueField;
import com.fr.chartx.data.field.diff.AreaMapColumnFieldCollection;
import com.fr.chartx.data.field.diff.BubbleColumnField;
import com.fr.chartx.data.field.diff.BubbleColumnFieldCollection;
import com.fr.chartx.data.field.diff.ColumnFieldCollectionWithSeriesValue;
import com.fr.chartx.data.field.diff.GaugeColumnFieldCollection;
import com.fr.chartx.data.field.diff.LineMapColumnFieldCollection;
import com.fr.chartx.data.field.diff.MultiCategoryColumnFieldCollection;
import com.fr.chartx.data.field.diff.MultiPieColumnFieldCollection;
import com.fr.chartx.data.field.diff.PointMapColumnFieldCollection;
import com.fr.chartx.data.field.diff.StructureColumnFieldCollection;
import com.fr.chartx.data.field.diff.WordCloudColumnFieldCollection;
import com.fr.data.impl.NameTableData;
import com.fr.general.GeneralUtils;
import com.fr.plugin.chart.custom.CustomDefinition;
import com.fr.plugin.chart.custom.type.CustomPlotType;
import com.fr.plugin.chart.drillmap.VanChartDrillMapPlot;
import com.fr.plugin.chart.drillmap.data.DrillMapDefinition;
import com.fr.plugin.chart.funnel.VanChartFunnelPlot;
import com.fr.plugin.chart.map.data.VanMapDefinition;
import com.fr.plugin.chart.map.data.VanMapReportDefinition;
import com.fr.plugin.chart.map.data.VanMapTableDefinitionProvider;
import com.fr.plugin.chart.multilayer.data.MultiPieReportDataDefinition;
import com.fr.plugin.chart.multilayer.data.MultiPieValueDefinition;
import com.fr.plugin.chart.structure.data.StructureReportDefinition;
import com.fr.plugin.chart.structure.data.StructureTableDefinition;
import com.fr.plugin.chart.type.MapType;
import com.fr.plugin.chart.vanchart.VanChart;
import com.fr.plugin.chart.wordcloud.data.WordCloudReportDefinition;
import com.fr.plugin.chart.wordcloud.data.WordCloudTableDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static-only converter with no fields; every method builds new target objects from the legacy
 * definition it is given.
 */
public class CompatibleDataConvertUtils {
    /**
     * Chart-level entry point, used when the conversion needs information from the plot that the
     * legacy definition does not hold. Drill maps need the plot's per-layer map types, and funnels
     * need the plot type to tell their data apart from gauge data. All other charts fall through
     * to the definition-only overload.
     */
    public static ChartDataDefinitionProvider compatibleTopDefinitionProvider(VanChart chart) {
        TopDefinitionProvider compatibleDefinition = chart.getFilterDefinition();
        // When the definition is a DrillMapDefinition, this branch requires the plot to be a
        // VanChartDrillMapPlot; the cast below throws ClassCastException for any other plot class.
        if(compatibleDefinition instanceof DrillMapDefinition) {
            VanChartDrillMapPlot plot = (VanChartDrillMapPlot) chart.getPlot();
            // A missing plot yields null instead of a partial conversion, because the layer map
            // type list is needed to decide how each layer is converted.
            return plot == null ? null : compatibleDrillMapDefinition((DrillMapDefinition) compatibleDefinition, plot.getLayerMapTypeList());
        }
        // This check has to come before the generic dispatcher, which would send a
        // MeterReportDefinition to the gauge converter. Only the report form is rerouted; a
        // MeterTableDefinition on a funnel plot still goes through the generic gauge table
        // conversion.
        if(chart.getPlot().accept(VanChartFunnelPlot.class) && compatibleDefinition instanceof MeterReportDefinition) {
            return compatibleFunnelReportDefinition((MeterReportDefinition) compatibleDefinition);
        }
        return compatibleTopDefinitionProvider(compatibleDefinition);
    }

    /**
     * Dispatches on the runtime type of the legacy definition. The checks are first-match, so if a
     * class is a subtype of one tested later, the earlier branch wins. Keep more specific types
     * ahead when reordering or adding branches. A null input returns null.
     */
    public static ChartDataDefinitionProvider compatibleTopDefinitionProvider(TopDefinitionProvider compatibleDefinition) {
        if(compatibleDefinition == null) {
            return null;
        }

        //多层饼的实现
        if(compatibleDefinition instanceof MultiPieValueDefinition) {
            // Multi-pie definitions are tested before the normal report/table definitions, so they
            // are never handled by the generic category/series converters.
            return compatibleMultiPieTableDefinition((MultiPieValueDefinition)compatibleDefinition);
        }
        if(compatibleDefinition instanceof MultiPieReportDataDefinition) {
            return compatibleMultiPieReportDefinition((MultiPieReportDataDefinition) compatibleDefinition);
        }

        //对于各种类型的图表数据定义的实现
        if(compatibleDefinition instanceof NormalReportDataDefinition) {
            return compatibleNormalReportDataDefinition((NormalReportDataDefinition) compatibleDefinition);
        }
        if(compatibleDefinition instanceof NormalTableDataDefinition) {
            return compatibleNormalTableDataDefinition((NormalTableDataDefinition) compatibleDefinition);
        }

        //结构图
        if(compatibleDefinition instanceof StructureReportDefinition) {
            return compatibleStructureReportDefinition((StructureReportDefinition) compatibleDefinition);
        }
        if(compatibleDefinition instanceof StructureTableDefinition) {
            return compatibleStructureTableDefinition((StructureTableDefinition) compatibleDefinition);
        }

        //气泡图
        if(compatibleDefinition instanceof BubbleTableDefinition) {
            return compatibleBubbleTableDefinition((BubbleTableDefinition) compatibleDefinition);
        }
        if(compatibleDefinition instanceof BubbleReportDefinition) {
            return compatibleBubbleReportDefinition((BubbleReportDefinition) compatibleDefinition);
        }

        //自定义图表
        if(compatibleDefinition instanceof CustomDefinition) {
            // Custom definitions hold one legacy definition per plot type, and the converter
            // recurses into this method for each of them.
            return compatibleCustomDefinition((CustomDefinition) compatibleDefinition);
        }

        //仪表盘
        if(compatibleDefinition instanceof MeterTableDefinition) {
            return compatibleMeterTableDefinition((MeterTableDefinition) compatibleDefinition);
        }
        // For a funnel chart this branch is reached only when the chart-level overload was
        // bypassed; in that case a funnel MeterReportDefinition is converted as gauge data.
        if(compatibleDefinition instanceof MeterReportDefinition) {
            return compatibleMeterReportDefinition((MeterReportDefinition) compatibleDefinition);
        }

        //词云
        if(compatibleDefinition instanceof WordCloudTableDefinition) {
            return compatibleWordCloudTableDefinition((WordCloudTableDefinition) compatibleDefinition);
        }
        if(compatibleDefinition instanceof WordCloudReportDefinition) {
            return compatibleWordCloudReportDefinition((WordCloudReportDefinition) compatibleDefinition);
        }

        //地图
        if(compatibleDefinition instanceof VanMapDefinition) {
            // Area, point and line layers are unpacked inside compatibleMapDefinition, which
            // returns a MapChartDataDefinition.
            return compatibleMapDefinition((VanMapDefinition) compatibleDefinition);
        }

        // Any type without a branch above yields null. Callers such as compatibleCustomDefinition
        // store that null as it is.
        return null;
    }

    /**
     * Legacy report definitions keep field references as plain Objects. Their string form from
     * GeneralUtils.objectToString becomes the new field's name.
     */
    private static ColumnField createColumnField(Object value) {
        return new ColumnField(GeneralUtils.objectToString(value));
    }

    /**
     * Maps the legacy category top-N settings onto a filter. A top count of -1 means "no top
     * filter". For example, getTopCate() = 5 gives useTop true and top 5, while -1 gives useTop
     * false, with top still set to -1. Merge is the inverse of the legacy discard-other flag, so
     * discardOtherCate false sets merge true. HideNull copies discard-null directly.
     */
    private static DataFilterProperties createCateFilterPropertiesFromTop(TopDefinition definition) {
        DataFilterProperties filterProperties = new DataFilterProperties();
        filterProperties.setUseTop(definition.getTopCate() != -1);
        filterProperties.setTop(definition.getTopCate());
        filterProperties.setMerge(!definition.isDiscardOtherCate());
        filterProperties.setHideNull(definition.isDiscardNullCate());
        filterProperties.setPresent(definition.getCategoryPresent());

        return filterProperties;
    }

    /**
     * Same mapping as the category version, but it reads the series-side settings: topSeries,
     * discardOtherSeries, discardNullSeries and seriesPresent. Every converter except the funnel
     * one puts this filter on the series/value part of the result.
     */
    private static DataFilterProperties createSeriesFilterPropertiesFromTop(TopDefinition definition) {
        DataFilterProperties filterProperties = new DataFilterProperties();
        filterProperties.setUseTop(definition.getTopSeries() != -1);
        filterProperties.setTop(definition.getTopSeries());
        filterProperties.setMerge(!definition.isDiscardOtherSeries());
        filterProperties.setHideNull(definition.isDiscardNullSeries());
        filterProperties.setPresent(definition.getSeriesPresent());

        return filterProperties;
    }

    /**
     * Appends to the correlation definition's existing list and never clears it. Each legacy
     * SeriesDefinition becomes one SeriesValueField, in the same order, with both name and value
     * converted through createColumnField. An empty legacy list adds nothing. A null list throws
     * NullPointerException in the for-each loop.
     */
    private static void compatibleReportSeriesValue(List<SeriesDefinition> oldList, SeriesValueCorrelationDefinition definition) {
        List<SeriesValueField> list = definition.getSeriesValueFieldList();

        for(SeriesDefinition seriesDefinition:oldList) {
            SeriesValueField field = new SeriesValueField();
            field.setSeries(createColumnField(seriesDefinition.getSeriesName()));
            field.setValue(createColumnField(seriesDefinition.getValue()));
            list.add(field);
        }
    }

    /**
     * Handles the two legacy table shapes. OneValueCDDefinition reads series names from one column
     * and values from another, so it adds a single pair and sets customFieldValue false.
     * MoreNameCDDefinition lists several summary columns, so it adds one pair per column and sets
     * customFieldValue true. For any other subtype the method adds nothing and leaves the flag as
     * it was.
     */
    private static void compatibleTableSeriesValue(NormalTableDataDefinition definition, SeriesValueCorrelationDefinition seriesValueCorrelationDefinition) {
        List<SeriesValueField> list = seriesValueCorrelationDefinition.getSeriesValueFieldList();

        if(definition instanceof OneValueCDDefinition) {
            seriesValueCorrelationDefinition.setCustomFieldValue(false);
            OneValueCDDefinition oneValueCDDefinition = (OneValueCDDefinition) definition;
            SeriesValueField field = new SeriesValueField();
            field.setSeries(new ColumnField(oneValueCDDefinition.getSeriesColumnName()));
            ColumnField valueField = new ColumnField(oneValueCDDefinition.getValueColumnName());
            // The aggregation function belongs to the value column only; the series column is used
            // as-is.
            valueField.setDataFunction(oneValueCDDefinition.getDataFunction());
            field.setValue(valueField);
            list.add(field);
        } else if(definition instanceof MoreNameCDDefinition) {
            seriesValueCorrelationDefinition.setCustomFieldValue(true);
            MoreNameCDDefinition moreNameCDDefinition = (MoreNameCDDefinition) definition;
            // Each summary column contributes its custom name as the series label and its column
            // name as the value field. For example, two summary columns give two pairs, each with
            // that column's function attached.
            for (ChartSummaryColumn chartSummaryColumn : moreNameCDDefinition.getChartSummaryColumn()) {
                SeriesValueField field = new SeriesValueField();
                // The series field name is the custom label, not a dataset column name, which is
                // why customFieldValue is set to true for this shape.
                field.setSeries(new ColumnField(chartSummaryColumn.getCustomName()));
                ColumnField valueField = new ColumnField(chartSummaryColumn.getName());
                valueField.setDataFunction(chartSummaryColumn.getFunction());
                field.setValue(valueField);
                list.add(field);
            }
        }
    }

    /**
     * 兼容单元格数据定义
     */
    private static ChartDataDefinitionProvider compatibleNormalReportDataDefinition(NormalReportDataDefinition oldDefine) {
        // Converts a cell-based category/series chart definition into a CellDataDefinition holding
        // a multi-category collection.
        MultiCategoryColumnFieldCollection columnFieldCollection = new MultiCategoryColumnFieldCollection();
        //设置类别字段
        List<ColumnField> list = columnFieldCollection.getCategoryList();
        ColumnField categoryField = new ColumnField();
        categoryField.setFieldName(GeneralUtils.objectToString(oldDefine.getCategoryName()));
        // Only the first (primary) category carries the category top-N filter; the extra
        // categories added in the loop have none.
        categoryField.setFilterProperties(createCateFilterPropertiesFromTop(oldDefine));
        list.add(categoryField);

        int moreCateSize = oldDefine.getMoreCateSize();
        // Extra category levels follow the primary one in index order. For example,
        // getMoreCateSize() = 2 gives a category list of three fields.
        for(int i = 0;i < moreCateSize; i++) {
            ColumnField moreCategoryField = new ColumnField();
            moreCategoryField.setFieldName(GeneralUtils.objectToString(oldDefine.getMoreCateWithIndex(i)));
            list.add(moreCategoryField);
        }

        SeriesValueCorrelationDefinition seriesValueCorrelationDefinition = columnFieldCollection.getSeriesValueCorrelationDefinition();
        // The series top-N filter goes on the series/value correlation as a whole, not on the
        // individual pairs.
        seriesValueCorrelationDefinition.setFilterProperties(createSeriesFilterPropertiesFromTop(oldDefine));
        //设置指标字段
        List<SeriesDefinition> seriesList = oldDefine.getSeriesList();
        compatibleReportSeriesValue(seriesList, seriesValueCorrelationDefinition);

        // Cell-based output carries no table data, because the field names themselves refer to
        // report content.
        CellDataDefinition provider = new CellDataDefinition();
        provider.setColumnFieldCollection(columnFieldCollection);

        return provider;
    }

    /**
     * 兼容数据集数据定义
     */
    private static ChartDataDefinitionProvider compatibleNormalTableDataDefinition(NormalTableDataDefinition oldDefine) {
        // Dataset form of the category/series conversion. The primary category name is already a
        // String and is used as-is, while extra category names still go through objectToString.
        MultiCategoryColumnFieldCollection columnFieldCollection = new MultiCategoryColumnFieldCollection();
        //设置类别字段
        List<ColumnField> list = columnFieldCollection.getCategoryList();
        ColumnField categoryField = new ColumnField();
        categoryField.setFieldName(oldDefine.getCategoryName());
        categoryField.setFilterProperties(createCateFilterPropertiesFromTop(oldDefine));
        list.add(categoryField);

        int moreCateSize = oldDefine.getMoreCateSize();
        for(int i = 0;i < moreCateSize; i++) {
            ColumnField moreCategoryField = new ColumnField();
            moreCategoryField.setFieldName(GeneralUtils.objectToString(oldDefine.getMoreCateWithIndex(i)));
            list.add(moreCategoryField);
        }

        SeriesValueCorrelationDefinition seriesValueCorrelationDefinition = columnFieldCollection.getSeriesValueCorrelationDefinition();
        seriesValueCorrelationDefinition.setFilterProperties(createSeriesFilterPropertiesFromTop(oldDefine));
        //设置指标字段
        compatibleTableSeriesValue(oldDefine, seriesValueCorrelationDefinition);

        DataSetDefinition provider = new DataSetDefinition();
        provider.setColumnFieldCollection(columnFieldCollection);
        // Precondition: the legacy table data must be a NameTableData, or this cast throws
        // ClassCastException. The same cast appears in every dataset converter below.
        provider.setNameTableData((NameTableData) oldDefine.getTableData());

        return provider;
    }

    /**
     * 兼容单元格结构图
     */
    private static ChartDataDefinitionProvider compatibleStructureReportDefinition(StructureReportDefinition oldDefine) {
        // Converts a cell-based structure (tree) definition. It relies on the collection's getters
        // returning the collection's own field objects, which are filled in place instead of
        // replaced.
        StructureColumnFieldCollection collection = new StructureColumnFieldCollection();
        ColumnField node = collection.getNodeId();
        ColumnField name = collection.getNodeName();
        ColumnField value = collection.getNodeValue();
        ColumnField parentId = collection.getParentId();
        node.setFieldName(GeneralUtils.objectToString(oldDefine.getNodeID()));
        name.setFieldName(GeneralUtils.objectToString(oldDefine.getNodeName()));
        value.setFieldName(GeneralUtils.objectToString(oldDefine.getNodeValue()));
        parentId.setFieldName(GeneralUtils.objectToString(oldDefine.getParentID()));
        // The series name is copied as stored; it does not go through objectToString the way the
        // node fields do.
        collection.setSeriesName(oldDefine.getSeriesName());

        CellDataDefinition provider = new CellDataDefinition();
        provider.setColumnFieldCollection(collection);

        return provider;
    }

    /**
     * 兼容数据集结构图
     */
    private static ChartDataDefinitionProvider compatibleStructureTableDefinition(StructureTableDefinition oldDefine) {
        // Dataset form of the structure conversion. Here the field names are column names, and
        // only the node value column gets the legacy aggregation function.
        StructureColumnFieldCollection collection = new StructureColumnFieldCollection();
        ColumnField node = collection.getNodeId();
        ColumnField name = collection.getNodeName();
        ColumnField value = collection.getNodeValue();
        ColumnField parentId = collection.getParentId();
        node.setFieldName(oldDefine.getNodeID());
        name.setFieldName(oldDefine.getNodeName());
        value.setFieldName(oldDefine.getNodeValue());
        value.setDataFunction(oldDefine.getDataFunction());
        parentId.setFieldName(oldDefine.getParentID());
        collection.setSeriesName(oldDefine.getSeriesName());

        DataSetDefinition provider = new DataSetDefinition();
        provider.setColumnFieldCollection(collection);
        provider.setNameTableData((NameTableData) oldDefine.getTableData());

        return provider;
    }

    /**
     * 兼容数据集气泡图
     */
    private static ChartDataDefinitionProvider compatibleBubbleTableDefinition(BubbleTableDefinition oldDefine) {
        // The legacy bubble table definition describes exactly one series, so a single
        // BubbleColumnField is created. It is added to the collection before it is filled, which
        // works because the collection keeps the same object reference.
        BubbleColumnFieldCollection collection = new BubbleColumnFieldCollection();
        BubbleColumnField field = new BubbleColumnField();
        collection.add(field);
        ColumnField name = field.getSeriesName();
        ColumnField x = field.getXField();
        ColumnField y = field.getYField();
        ColumnField size = field.getSizeField();

        name.setFieldName(oldDefine.getSeriesName());
        x.setFieldName(oldDefine.getBubbleX());
        y.setFieldName(oldDefine.getBubbleY());
        size.setFieldName(oldDefine.getBubbleSize());
        // The series top-N filter is set on the bubble collection itself, since bubble fields have
        // no series/value correlation.
        collection.setFilterProperties(createSeriesFilterPropertiesFromTop(oldDefine));

        DataSetDefinition provider = new DataSetDefinition();
        provider.setColumnFieldCollection(collection);
        provider.setNameTableData((NameTableData) oldDefine.getTableData());

        return provider;
    }

    /**
     * 兼容单元格气泡图
     */
    private static ChartDataDefinitionProvider compatibleBubbleReportDefinition(BubbleReportDefinition oldDefine) {
        // The cell-based bubble definition is a list of series. Each entry becomes its own
        // BubbleColumnField, built in order into a new list that then replaces the collection's
        // list.
        BubbleColumnFieldCollection collection = new BubbleColumnFieldCollection();
        List<BubbleColumnField> list = new ArrayList<BubbleColumnField>();

        for(int i=0; i<oldDefine.size(); i++) {
            // Every entry is expected to be a BubbleSeriesValue; any other element type throws
            // ClassCastException here.
            BubbleSeriesValue series = (BubbleSeriesValue) oldDefine.get(i);
            BubbleColumnField field = new BubbleColumnField();
            field.getSeriesName().setFieldName(GeneralUtils.objectToString((series.getBubbleSereisName())));
            field.getXField().setFieldName(GeneralUtils.objectToString((series.getBubbleSeriesX())));
            field.getYField().setFieldName(GeneralUtils.objectToString((series.getBubbleSeriesY())));
            field.getSizeField().setFieldName(GeneralUtils.objectToString(series.getBubbleSeriesSize()));
            list.add(field);
        }

        collection.setList(list);
        collection.setFilterProperties(createSeriesFilterPropertiesFromTop(oldDefine));

        CellDataDefinition provider = new CellDataDefinition();
        provider.setColumnFieldCollection(collection);

        return provider;
    }

    /**
     * 兼容自定义图表
     */
    private static ChartDataDefinitionProvider compatibleCustomDefinition(CustomDefinition oldDefine) {
        // A custom (combined) chart holds one legacy definition per plot type. Each is converted
        // recursively and stored under the same key.
        Map<CustomPlotType, TopDefinitionProvider> providerMap = oldDefine.getDefinitionProviderMap();
        CustomChartDataDefinition customChartDataDefinition = new CustomChartDataDefinition();
        Map<CustomPlotType, AbstractDataDefinition> defineMap = new HashMap<CustomPlotType, AbstractDataDefinition>();
        // The map is attached before it is filled; the loop's puts appear in the result because
        // the definition holds this same map object.
        customChartDataDefinition.setCustomDefinitions(defineMap);

        for(CustomPlotType customPlotType : providerMap.keySet()) {
            // The recursive result is cast to AbstractDataDefinition. A legacy type with no
            // converter yields null, and the cast keeps it as a null entry for that plot type.
            defineMap.put(customPlotType, (AbstractDataDefinition) compatibleTopDefinitionProvider(providerMap.get(customPlotType)));
        }
        return customChartDataDefinition;
    }

    /**
     * 兼容数据集仪表盘
     */
    private static ChartDataDefinitionProvider compatibleMeterTableDefinition(MeterTableDefinition oldDefine) {
        // Dataset gauge: one category column and one value column. The category top-N filter goes
        // on the category field, and the value column gets no aggregation function.
        GaugeColumnFieldCollection collection = new GaugeColumnFieldCollection();
        ColumnField name = collection.getCategory();
        ColumnField value = collection.getValue();
        name.setFieldName(oldDefine.getName());
        name.setFilterProperties(createCateFilterPropertiesFromTop(oldDefine));
        value.setFieldName(oldDefine.getValue());

        DataSetDefinition provider = new DataSetDefinition();
        provider.setColumnFieldCollection(collection);
        provider.setNameTableData((NameTableData) oldDefine.getTableData());

        return provider;


    }

    /**
     * 兼容单元格仪表盘
     */
    private static ChartDataDefinitionProvider compatibleMeterReportDefinition(MeterReportDefinition oldDefine) {
        // Cell-based gauge. The category reference comes from getName_2, and both references are
        // converted with objectToString.
        GaugeColumnFieldCollection collection = new GaugeColumnFieldCollection();
        ColumnField name = collection.getCategory();
        ColumnField value = collection.getValue();
        name.setFieldName(GeneralUtils.objectToString(oldDefine.getName_2()));
        name.setFilterProperties(createCateFilterPropertiesFromTop(oldDefine));
        value.setFieldName(GeneralUtils.objectToString(oldDefine.getValue()));

        CellDataDefinition provider = new CellDataDefinition();
        provider.setColumnFieldCollection(collection);

        return provider;
    }

    /**
     * 兼容漏斗图
     */
    private static ChartDataDefinitionProvider compatibleFunnelReportDefinition(MeterReportDefinition oldDefine) {
        // Funnel data is stored in the gauge-shaped legacy definition but is rebuilt as a single
        // series/value pair: getName_2 gives the series and getValue gives the value.
        ColumnFieldCollectionWithSeriesValue collection = new ColumnFieldCollectionWithSeriesValue();
        SeriesValueField field = new SeriesValueField();
        field.setSeries(new ColumnField(GeneralUtils.objectToString(oldDefine.getName_2())));
        field.setValue(new ColumnField(GeneralUtils.objectToString(oldDefine.getValue())));
        collection.getSeriesValueCorrelationDefinition().getSeriesValueFieldList().add(field);
        // Unlike the other converters, the funnel puts the category-side top-N settings on the
        // series/value correlation, because the legacy gauge definition exposes its filter on the
        // category side.
        collection.getSeriesValueCorrelationDefinition().setFilterProperties(createCateFilterPropertiesFromTop(oldDefine));

        CellDataDefinition provider = new CellDataDefinition();
        provider.setColumnFieldCollection(collection);

        return provider;
    }

    /**
     * 兼容数据集词云
     */
    private static ChartDataDefinitionProvider compatibleWordCloudTableDefinition(WordCloudTableDefinition oldDefine) {
        // Dataset word cloud. The legacy definition name becomes the collection's target name, and
        // the word name and value columns are used directly as field names.
        WordCloudColumnFieldCollection collection = new WordCloudColumnFieldCollection();
        ColumnField name = collection.getWordName();
        ColumnField value = collection.getWordValue();
        collection.setTargetName(oldDefine.getName());
        name.setFieldName(oldDefine.getWordName());
        value.setFieldName(oldDefine.getWordValue());

        DataSetDefinition provider = new DataSetDefinition();
        provider.setColumnFieldCollection(collection);
        provider.setNameTableData((NameTableData) oldDefine.getTableData());

        return provider;
    }

    /**
     * 兼容单元格词云
     */
    private static ChartDataDefinitionProvider compatibleWordCloudReportDefinition(WordCloudReportDefinition oldDefine) {
        WordCloudColumnFieldCollection collection = new WordCloudColumnFieldCollection();
        ColumnField name = collection.getWordName();
        ColumnField value = collection.getWordValue();
        // The target name is copied unchanged, while the word name and value references are
        // stringified, because the report form stores them as Objects.
        collection.setTargetName(oldDefine.getName());
        name.setFieldName(GeneralUtils.objectToString(oldDefine.getWordName()));
        value.setFieldName(GeneralUtils.objectToString(oldDefine.getWordValue()));

        CellDataDefinition provider = new CellDataDefinition();
        provider.setColumnFieldCollection(collection);

        return provider;
    }

    /**
     * 兼容数据集多层饼定义
     */
    private static ChartDataDefinitionProvider compatibleMultiPieTableDefinition(MultiPieValueDefinition oldDefine) {
        // Dataset multi-pie. Each level column becomes one ColumnField, in the legacy order, and
        // the order sets which level is which. The legacy series name becomes the target name.
        MultiPieColumnFieldCollection collection = new MultiPieColumnFieldCollection();
        collection.setTargetName(oldDefine.getSeriesName());
        collection.getValue().setFieldName(oldDefine.getValueColumnName());
        List<ColumnField> list = new ArrayList<ColumnField>();

        // An empty level list gives a collection with no levels; setLevels still replaces whatever
        // list the collection had.
        for(String level : oldDefine.getLevelColumnNameList()) {
            ColumnField field = new ColumnField(level);
            list.add(field);
        }
        collection.setLevels(list);

        DataSetDefinition provider = new DataSetDefinition();
        provider.setColumnFieldCollection(collection);
        provider.setNameTableData((NameTableData) oldDefine.getTableData());

        return provider;
    }

    /**
     * 兼容单元格多层饼定义
     */
    private static ChartDataDefinitionProvider compatibleMultiPieReportDefinition(MultiPieReportDataDefinition oldDefine) {
        // Cell-based multi-pie. Same layout as the dataset form, but the value and level
        // references are Objects that are stringified through objectToString and
        // createColumnField.
        MultiPieColumnFieldCollection collection = new MultiPieColumnFieldCollection();
        collection.setTargetName(oldDefine.getSeriesName());
        collection.getValue().setFieldName(GeneralUtils.objectToString(oldDefine.getValue()));
        List<ColumnField> list = new ArrayList<ColumnField>();

        for(Object level : oldDefine.getLevelColumnNameList()) {
            ColumnField field = createColumnField(level);
            list.add(field);
        }
        collection.setLevels(list);

        CellDataDefinition provider = new CellDataDefinition();
        provider.setColumnFieldCollection(collection);

        return provider;
    }

    /**
     * 兼容地图
     */
    private static MapChartDataDefinition compatibleMapDefinition(VanMapDefinition oldDefine) {
        // A map definition holds up to three independent layers: area, point and line. Each one is
        // converted by type, with the cell-based report form tested first. A layer that is null or
        // of another type is left unset on the result.
        MapChartDataDefinition provider = new MapChartDataDefinition();

        TopDefinitionProvider areaDefinitionProvider = oldDefine.getAreaDefinition();
        if(areaDefinitionProvider instanceof VanMapReportDefinition) {
            provider.setAreaMapDataDefinition(compatibleAreaMapReportDefinition((VanMapReportDefinition) areaDefinitionProvider));
        } else if(areaDefinitionProvider instanceof VanMapTableDefinitionProvider){
            provider.setAreaMapDataDefinition(compatibleAreaMapTableDefinition((VanMapTableDefinitionProvider) areaDefinitionProvider));
        }

        TopDefinitionProvider pointDefinitionProvider = oldDefine.getPointDefinition();
        if(pointDefinitionProvider instanceof VanMapReportDefinition) {
            provider.setPointMapDataDefinition(compatiblePointMapReportDefinition((VanMapReportDefinition) pointDefinitionProvider));
        } else if(pointDefinitionProvider instanceof VanMapTableDefinitionProvider){
            provider.setPointMapDataDefinition(compatiblePointMapTableDefinition((VanMapTableDefinitionProvider) pointDefinitionProvider));
        }

        TopDefinitionProvider lineDefinitionProvider = oldDefine.getLineDefinition();
        if(lineDefinitionProvider instanceof VanMapReportDefinition) {
            provider.setLineMapDataDefinition(compatibleLineMapReportDefinition((VanMapReportDefinition) lineDefinitionProvider));
        } else if(lineDefinitionProvider instanceof VanMapTableDefinitionProvider){
            provider.setLineMapDataDefinition(compatibleLineMapTableDefinition((VanMapTableDefinitionProvider) lineDefinitionProvider));
        }

        return provider;
    }

    /**
     * 兼容地理钻取图
     */
    private static DrillMapChartDataDefinition compatibleDrillMapDefinition(DrillMapDefinition oldDefine, List<MapType> list) {
        // Drill maps either take all data from the bottom layer or hold one definition per drill
        // layer. The flag is copied first so that the result keeps the mode even when no layer
        // data is converted.
        DrillMapChartDataDefinition provider = new DrillMapChartDataDefinition();
        provider.setFromBottomData(oldDefine.isFromBottomData());
        if(oldDefine.isFromBottomData()) {
            // In bottom-data mode the single definition is always converted as an area map,
            // whatever the layer map types say.
            TopDefinitionProvider definitionProvider = oldDefine.getBottomDataDefinition();
            if(definitionProvider instanceof VanMapReportDefinition) {
                provider.setBottomDataDefinition(compatibleAreaMapReportDefinition((VanMapReportDefinition) definitionProvider));
            } else if(definitionProvider instanceof VanMapTableDefinitionProvider){
                provider.setBottomDataDefinition(compatibleAreaMapTableDefinition((VanMapTableDefinitionProvider) definitionProvider));
            }
        } else {
            // New layer definitions are appended to the provider's own list, so they are part of
            // the returned result without a setter.
            List<ChartDataDefinitionProvider> newDefineList = provider.getEachLayerDataDefinitionList();
            List<TopDefinitionProvider> oldDefineList = oldDefine.getEachLayerDataDefinitionList();
            // A null legacy layer list returns the provider with its layer list left as created.
            if(oldDefineList == null) {
                return provider;
            }
            // Legacy layer i is paired with map type i from the plot, so the type list must have
            // at least as many entries as the legacy list. Otherwise list.get throws
            // IndexOutOfBoundsException. For example, types [AREA, POINT] give one area conversion
            // followed by one point conversion.
            for(int i = 0, size = oldDefineList.size(); i < size; i++) {
                TopDefinitionProvider definitionProvider = oldDefineList.get(i);
                // Only AREA uses the area conversion; every other map type, not just POINT, is
                // converted as a point map.
                if(list.get(i) == MapType.AREA) {
                    // A layer of neither definition type is skipped without a placeholder, so the
                    // later layers move up one position in the new list.
                    if(definitionProvider instanceof VanMapReportDefinition) {
                        newDefineList.add(compatibleAreaMapReportDefinition((VanMapReportDefinition) definitionProvider));
                    } else if(definitionProvider instanceof  VanMapTableDefinitionProvider) {
                        newDefineList.add(compatibleAreaMapTableDefinition((VanMapTableDefinitionProvider) definitionProvider));
                    }
                } else {
                    if(definitionProvider instanceof VanMapReportDefinition) {
                        newDefineList.add(compatiblePointMapReportDefinition((VanMapReportDefinition) definitionProvider));
                    } else if(definitionProvider instanceof VanMapTableDefinitionProvider) {
                        newDefineList.add(compatiblePointMapTableDefinition((VanMapTableDefinitionProvider) definitionProvider));
                    }
                }
            }
        }


        return provider;
    }

    /**
     * Shared tail for cell-based map layers. The caller sets the geographic fields on the
     * collection first. This helper adds the series top-N filter and the legacy series/value
     * pairs, then wraps the collection in a CellDataDefinition.
     */
    private static CellDataDefinition createMapCellDataDefinition(VanMapReportDefinition oldDefine, ColumnFieldCollectionWithSeriesValue collection) {

        SeriesValueCorrelationDefinition seriesValueCorrelationDefinition = collection.getSeriesValueCorrelationDefinition();
        seriesValueCorrelationDefinition.setFilterProperties(createSeriesFilterPropertiesFromTop(oldDefine));
        List<SeriesDefinition> seriesList = oldDefine.getSeriesList();
        compatibleReportSeriesValue(seriesList, seriesValueCorrelationDefinition);

        CellDataDefinition cellDataDefinition = new CellDataDefinition();
        cellDataDefinition.setColumnFieldCollection(collection);

        return cellDataDefinition;
    }

    /**
     * Dataset counterpart of the cell tail. It uses the OneValue/MoreName conversion for the
     * series/value pairs and attaches the legacy NameTableData.
     */
    private static DataSetDefinition createMapDatSetDefinition(NormalTableDataDefinition oldDefine, ColumnFieldCollectionWithSeriesValue collection) {

        SeriesValueCorrelationDefinition seriesValueCorrelationDefinition = collection.getSeriesValueCorrelationDefinition();
        seriesValueCorrelationDefinition.setFilterProperties(createSeriesFilterPropertiesFromTop(oldDefine));
        compatibleTableSeriesValue(oldDefine, seriesValueCorrelationDefinition);

        DataSetDefinition dataSetDefinition = new DataSetDefinition();
        dataSetDefinition.setColumnFieldCollection(collection);
        dataSetDefinition.setNameTableData((NameTableData) oldDefine.getTableData());

        return dataSetDefinition;
    }

    /**
     * 兼容单元格填充地图
     */
    private static CellDataDefinition compatibleAreaMapReportDefinition(VanMapReportDefinition oldDefine) {
        // Area map: only the area-name field is specific to this layer. It comes from the legacy
        // category reference, and the series data is added by the shared tail.
        AreaMapColumnFieldCollection collection = new AreaMapColumnFieldCollection();
        collection.setAreaName(createColumnField(oldDefine.getCategoryName()));

        return createMapCellDataDefinition(oldDefine, collection);
    }

    /**
     * 兼容数据集填充地图
     */
    private static DataSetDefinition compatibleAreaMapTableDefinition(VanMapTableDefinitionProvider oldDefine) {
        AreaMapColumnFieldCollection collection = new AreaMapColumnFieldCollection();
        collection.setAreaName(createColumnField(oldDefine.getCategoryName()));

        // Precondition: the table map definition must also be a NormalTableDataDefinition;
        // otherwise this cast throws ClassCastException. The point and line converters below have
        // the same requirement.
        return createMapDatSetDefinition((NormalTableDataDefinition) oldDefine, collection);
    }

    /**
     * 兼容单元格点地图
     */
    private static CellDataDefinition compatiblePointMapReportDefinition(VanMapReportDefinition oldDefine) {
        // Point map. The useAreaName flag is copied, and both the area name and the
        // longitude/latitude fields are filled, whatever the flag's value, so the result keeps all
        // of them.
        PointMapColumnFieldCollection collection = new PointMapColumnFieldCollection();
        collection.setUseAreaName(oldDefine.isUseAreaName());
        collection.setAreaName(createColumnField(oldDefine.getCategoryName()));
        collection.setLng(createColumnField(oldDefine.getLongitude()));
        collection.setLat(createColumnField(oldDefine.getLatitude()));

        return createMapCellDataDefinition(oldDefine, collection);
    }

    /**
     * 兼容数据集点地图
     */
    private static DataSetDefinition compatiblePointMapTableDefinition(VanMapTableDefinitionProvider oldDefine) {
        // Dataset point map. The fields match the cell version, but the table definition is passed
        // to the dataset tail for the series/value pairs and table data.
        PointMapColumnFieldCollection collection = new PointMapColumnFieldCollection();
        collection.setUseAreaName(oldDefine.isUseAreaName());
        collection.setAreaName(createColumnField(oldDefine.getCategoryName()));
        collection.setLng(createColumnField(oldDefine.getLongitude()));
        collection.setLat(createColumnField(oldDefine.getLatitude()));

        return createMapDatSetDefinition((NormalTableDataDefinition) oldDefine, collection);
    }

    /**
     * 兼容单元格线地图
     */
    private static CellDataDefinition compatibleLineMapReportDefinition(VanMapReportDefinition oldDefine) {
        // Line map. The legacy category and coordinate fields become the start point (from*), and
        // the legacy end fields become the destination (to*). useAreaName is copied as in point
        // maps.
        LineMapColumnFieldCollection collection = new LineMapColumnFieldCollection();
        collection.setUseAreaName(oldDefine.isUseAreaName());
        collection.setFromAreaName(createColumnField(oldDefine.getCategoryName()));
        collection.setFromLng(createColumnField(oldDefine.getLongitude()));
        collection.setFromLat(createColumnField(oldDefine.getLatitude()));
        collection.setToAreaName(createColumnField(oldDefine.getEndAreaName()));
        collection.setToLng(createColumnField(oldDefine.getEndLongitude()));
        collection.setToLat(createColumnField(oldDefine.getEndLatitude()));

        return createMapCellDataDefinition(oldDefine, collection);
    }

    /**
     * 兼容数据集线地图
     */
    private static DataSetDefinition compatibleLineMapTableDefinition(VanMapTableDefinitionProvider oldDefine) {
        // Dataset line map: same start/end mapping as the cell version, finished by the dataset
        // tail so that the NameTableData is attached.
        LineMapColumnFieldCollection collection = new LineMapColumnFieldCollection();
        collection.setUseAreaName(oldDefine.isUseAreaName());
        collection.setFromAreaName(createColumnField(oldDefine.getCategoryName()));
        collection.setFromLng(createColumnField(oldDefine.getLongitude()));
        collection.setFromLat(createColumnField(oldDefine.getLatitude()));
        collection.setToAreaName(createColumnField(oldDefine.getEndAreaName()));
        collection.setToLng(createColumnField(oldDefine.getEndLongitude()));
        collection.setToLat(createColumnField(oldDefine.getEndLatitude()));

        return createMapDatSetDefinition((NormalTableDataDefinition) oldDefine, collection);
    }
}
