/*
 * Checks how a map chart's data definition fetches data for each map layer and hands it to the map
 * plot. table builds named table data from arrays whose first array names the columns, and dataSet
 * pairs that table with a field collection. execute then fills each field with the values of its
 * column. One test feeds area data with series and value fields through the plot's
 * addMarkAttrConfig and compares the series JSON. The other checks the values each layer's fields
 * receive, and that the data set names can be listed and renamed.
 */
package com.fr.chartx.data;

import com.fr.base.TableData;
import com.fr.chart.ChartWebPara;
import com.fr.chartx.data.field.ColumnField;
import com.fr.chartx.data.field.SeriesValueField;
import com.fr.chartx.data.field.diff.AreaMapColumnFieldCollection;
import com.fr.chartx.data.field.diff.PointMapColumnFieldCollection;
import com.fr.data.impl.NameTableData;
import com.fr.general.data.DataModel;
import com.fr.json.JSONArray;
import com.fr.plugin.chart.map.VanChartMapPlot;
import com.fr.plugin.chart.type.MapType;
import com.fr.script.Calculator;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

public class MapChartDataDefinitionTest {

    /**
     * The calculator is ignored, so every createDataModel call gives a model over the same arrays.
     * rows.length - 1 leaves out the header array.
     */
    private static NameTableData table(String name, final Object[]... rows) {
        return new NameTableData(name, new TableData() {
            public DataModel createDataModel(Calculator calculator) {
                return new DataModel() {
                    public int getRowCount() {
                        return rows.length - 1;
                    }

                    public int getColumnCount() {
                        return rows[0].length;
                    }

                    public String getColumnName(int column) {
                        return (String) rows[0][column];
                    }

                    // row + 1 skips the header array.
                    public Object getValueAt(int row, int column) {
                        return rows[row + 1][column];
                    }

                    public void release() {
                    }
                };
            }
        });
    }

    /**
     * The fields name columns of the table, and execute later fills those fields with the columns'
     * values.
     */
    private static DataSetDefinition dataSet(NameTableData table, com.fr.chartx.data.field.AbstractColumnFieldCollection fields) {
        DataSetDefinition definition = new DataSetDefinition();
        definition.setNameTableData(table);
        definition.setColumnFieldCollection(fields);
        return definition;
    }

    @Test
    public void theAreaLayersPageJSONHoldsEachSeriesValues() {
        AreaMapColumnFieldCollection area = new AreaMapColumnFieldCollection();
        area.setAreaName(new ColumnField("province"));
        SeriesValueField pair = new SeriesValueField();
        pair.setSeries(new ColumnField("year"));
        pair.setValue(new ColumnField("sales"));
        // The series-value pair goes into the collection's own list, which execute fills along
        // with the area name.
        area.getSeriesValueCorrelationDefinition().getSeriesValueFieldList().add(pair);
        MapChartDataDefinition definition = new MapChartDataDefinition();
        definition.setAreaMapDataDefinition(dataSet(table("sales", new Object[]{"province", "year", "sales"},
                new Object[]{"Jiangsu", "2020", 12}, new Object[]{"Tibet", "2020", 3}, new Object[]{"Jiangsu", "2021", 15}), area));
        // Both arguments are null because the tables built here ignore their calculator.
        definition.execute(null, null);

        JSONArray layers = new JSONArray();
        // The plot starts from an empty array and adds the area layer's object at index 0, whose
        // series entry is read next.
        new VanChartMapPlot(MapType.AREA).addMarkAttrConfig(layers, new ChartWebPara(), definition);
        JSONArray series = layers.getJSONObject(0).getJSONArray("series");
        // Rows are grouped into one series per year, in first-seen order. 2020 holds Jiangsu 12
        // and Tibet 3, 2021 holds Jiangsu 15, and each point is named by its province.
        assertEquals("[{\"data\":[{\"name\":\"Jiangsu\",\"value\":12},{\"name\":\"Tibet\",\"value\":3}],\"name\":\"2020\"},"
                + "{\"data\":[{\"name\":\"Jiangsu\",\"value\":15}],\"name\":\"2021\"}]", series.toString());
    }

    @Test
    public void eachLayerReadsItsDataSetColumns() {
        AreaMapColumnFieldCollection area = new AreaMapColumnFieldCollection();
        area.setAreaName(new ColumnField("province"));
        PointMapColumnFieldCollection point = new PointMapColumnFieldCollection();
        // The point layer is set not to use an area name and is given longitude and latitude
        // columns instead.
        point.setUseAreaName(false);
        point.setLng(new ColumnField("lng"));
        point.setLat(new ColumnField("lat"));

        MapChartDataDefinition definition = new MapChartDataDefinition();
        definition.setAreaMapDataDefinition(dataSet(table("provinces", new Object[]{"province"},
                new Object[]{"Jiangsu"}, new Object[]{"Tibet"}), area));
        // The point layer reads its own table, so each layer's fields are filled from their own
        // data set.
        definition.setPointMapDataDefinition(dataSet(table("cities", new Object[]{"lng", "lat"},
                new Object[]{118.8, 32.1}), point));
        definition.execute(null, null);

        assertEquals(Arrays.<Object>asList("Jiangsu", "Tibet"), area.getAreaName().getValues());
        assertEquals(Collections.<Object>singletonList(118.8), point.getLng().getValues());
        // a field whose column is not in the data set gets no values
        assertEquals(Collections.emptyList(), point.getAreaName().getValues());

        Set<String> names = new TreeSet<String>();
        // A TreeSet makes the comparison independent of the order in which the layers add their
        // names.
        definition.addDataSetNames(names);
        assertEquals(new TreeSet<String>(Arrays.asList("cities", "provinces")), names);
        // Renaming cities to towns changes only the point layer's table name. The area layer keeps
        // provinces.
        definition.renameTableData("cities", "towns");
        names.clear();
        definition.addDataSetNames(names);
        assertEquals(new TreeSet<String>(Arrays.asList("provinces", "towns")), names);
    }
}
