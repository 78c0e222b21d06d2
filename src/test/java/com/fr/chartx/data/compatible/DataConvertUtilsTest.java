/*
 * Checks the conversion between older chart table definitions and the newer data set definitions,
 * in both directions. CompatibleDataConvertUtils turns a multi-value, a single-value and a gauge
 * definition into a DataSetDefinition. Its field collection carries the table name, the category
 * columns, the top filter and the series-value pairs. DeprecatedDataConvertUtils turns such a data
 * set back into the Van chart form of the old definition. The second test covers inputs with
 * nothing to convert, which give null.
 */
package com.fr.chartx.data.compatible;

import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.chart.chartdata.ChartSummaryColumn;
import com.fr.chart.chartdata.ChartTestData;
import com.fr.chart.chartdata.MeterTableDefinition;
import com.fr.chart.chartdata.MoreNameCDDefinition;
import com.fr.chart.chartdata.OneValueCDDefinition;
import com.fr.chartx.data.CellDataDefinition;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.DataSetDefinition;
import com.fr.chartx.data.field.diff.GaugeColumnFieldCollection;
import com.fr.chartx.data.field.diff.MultiCategoryColumnFieldCollection;
import com.fr.data.impl.NameTableData;
import com.fr.plugin.chart.data.VanChartMoreNameCDDefinition;
import com.fr.plugin.chart.data.VanChartOneValueCDDefinition;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DataConvertUtilsTest {

    @Test
    public void oldTableDefinitionsBecomeFieldsAndComeBack() {
        MoreNameCDDefinition moreName = new MoreNameCDDefinition(new NameTableData("sales"), "region", new ChartSummaryColumn[]{
                new ChartSummaryColumn("amount", "Amount", new ChartTestData.Sum()), new ChartSummaryColumn("cost", "Cost", new ChartTestData.Sum())});
        // The extra category column follows the main one, so the converted category list holds
        // region, then city.
        moreName.addMoreCate("city");
        // The top count of 5 lands on the filter of the first category field.
        moreName.setTopCate(5);

        DataSetDefinition converted = (DataSetDefinition) CompatibleDataConvertUtils.compatibleTopDefinitionProvider(moreName);
        assertEquals("sales", converted.getNameTableData().getName());
        MultiCategoryColumnFieldCollection fields = (MultiCategoryColumnFieldCollection) converted.getColumnFieldCollection();
        assertEquals("region", fields.getCategoryList().get(0).getFieldName());
        assertEquals("city", fields.getCategoryList().get(1).getFieldName());
        assertEquals(5, fields.getCategoryList().get(0).getFilterProperties().getTop());
        // Here the series-value pairs are marked as custom fields, and the second pair's series
        // name is the custom name Cost rather than the column name cost.
        assertTrue(fields.getSeriesValueCorrelationDefinition().isCustomFieldValue());
        assertEquals("Cost", fields.getSeriesValueCorrelationDefinition().getSeriesValueFieldList().get(1).getSeries().getFieldName());

        // Converting back restores the main category and the extra category at index 0 of the
        // extra list. It also restores the top count and both summary columns, with their column
        // and custom names.
        VanChartMoreNameCDDefinition back = (VanChartMoreNameCDDefinition) DeprecatedDataConvertUtils.convertToDeprecatedTopDefinition(converted);
        assertEquals("region", back.getCategoryName());
        assertEquals("city", back.getMoreCateWithIndex(0));
        assertEquals(5, back.getTopCate());
        assertEquals("amount", back.getChartSummaryColumn()[0].getName());
        assertEquals("Cost", back.getChartSummaryColumn()[1].getCustomName());

        OneValueCDDefinition oneValue = new OneValueCDDefinition(new NameTableData("sales"), "region", "year", "amount", new ChartTestData.Sum());
        ChartDataDefinitionProvider oneValueFields = CompatibleDataConvertUtils.compatibleTopDefinitionProvider(oneValue);
        // A definition with a series column and a single value column does not mark its pairs as
        // custom fields, unlike the multi-value case.
        assertFalse(((MultiCategoryColumnFieldCollection) ((DataSetDefinition) oneValueFields).getColumnFieldCollection())
                .getSeriesValueCorrelationDefinition().isCustomFieldValue());
        VanChartOneValueCDDefinition oneValueBack = (VanChartOneValueCDDefinition) DeprecatedDataConvertUtils.convertToDeprecatedTopDefinition(oneValueFields);
        assertEquals("year", oneValueBack.getSeriesColumnName());
        // The Sum function given to the old definition is still of that class after converting
        // there and back.
        assertTrue(oneValueBack.getDataFunction() instanceof ChartTestData.Sum);

        MeterTableDefinition meter = new MeterTableDefinition();
        meter.setTableData(new NameTableData("gauges"));
        meter.setName("name");
        meter.setValue("value");
        // A gauge definition converts to a gauge collection whose category is the name column and
        // whose value is the value column.
        GaugeColumnFieldCollection gauge = (GaugeColumnFieldCollection) ((DataSetDefinition)
                CompatibleDataConvertUtils.compatibleTopDefinitionProvider(meter)).getColumnFieldCollection();
        assertEquals("name", gauge.getCategory().getFieldName());
        assertEquals("value", gauge.getValue().getFieldName());
    }

    @Test
    public void missingOrUnknownDefinitionsConvertToNothing() {
        assertNull(CompatibleDataConvertUtils.compatibleTopDefinitionProvider((TopDefinitionProvider) null));
        // A cell data definition has no old table form and converts to null, as does a null input.
        assertNull(DeprecatedDataConvertUtils.convertToDeprecatedTopDefinition(new CellDataDefinition()));
        assertNull(DeprecatedDataConvertUtils.convertToDeprecatedTopDefinition(null));
    }
}
