/*
 * Checks that VanGanttDefinition.createChartData combines a task definition and a link definition
 * into VanGanttChartData, and that it returns null when no task definition is set. The rows helper
 * fakes both definitions: a TableDataDefinition whose table yields one column of names, and whose
 * createChartData turns each row into one category of a VanGanttData or a VanGanttLink.
 */
package com.fr.plugin.chart.gantt.data;

import com.fr.base.TableData;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.chart.chartdata.TableDataDefinition;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.plugin.chart.gantt.data.chartdata.VanGanttChartData;
import com.fr.plugin.chart.gantt.data.chartdata.VanGanttData;
import com.fr.plugin.chart.gantt.data.chartdata.VanGanttLink;
import com.fr.script.Calculator;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class VanGanttDefinitionDataTest {

    /** Tasks or links as rows: one category per row, its first column as the name. */
    private static TableDataDefinition rows(final boolean links, final Object... names) {
        TableDataDefinition definition = new TableDataDefinition() {
            @Override
            public ChartData createChartData(DataModel model, DataProcessor processor) {
                try {
                    Object[] categories = new Object[model.getRowCount()];
                    for (int i = 0; i < categories.length; i++) {
                        categories[i] = model.getValueAt(i, 0);
                    }
                    // The links flag chooses between the link type and the task type; both get
                    // empty series and value arrays.
                    return links ? new VanGanttLink(categories, new Object[0], new Object[0][])
                            : new VanGanttData(categories, new Object[0], new Object[0][]);
                } catch (TableDataException e) {
                    return null;
                }
            }
        };
        definition.setTableData(new TableData() {
            public DataModel createDataModel(Calculator calculator) {
                return new DataModel() {
                    // The row count follows the names, so three names give three categories.
                    public int getRowCount() {
                        return names.length;
                    }

                    public int getColumnCount() {
                        return 1;
                    }

                    public String getColumnName(int column) {
                        return "name";
                    }

                    // Every column index returns the row's name, since the model has a single
                    // column.
                    public Object getValueAt(int row, int column) {
                        return names[row];
                    }

                    public void release() {
                    }
                };
            }
        });
        return definition;
    }

    @Test
    public void tasksAndLinksBecomeGanttData() {
        VanGanttDefinition definition = new VanGanttDefinition();
        definition.setDataDefinition(rows(false, "design", "build", "test"));
        definition.setLinkDefinition(rows(true, "design-build"));
        // Three tasks give three category labels, the second being build, and the one link gives
        // one label.
        VanGanttChartData data = (VanGanttChartData) definition.createChartData(null, new NormalDataModel());
        assertEquals(3, data.getGanttData().getCategoryLabelCount());
        assertEquals("build", data.getCategoryOriginalLabel(1));
        assertEquals(1, data.getGanttLink().getCategoryLabelCount());
    }

    @Test
    public void withoutTaskDataThereIsNoChartData() {
        VanGanttDefinition definition = new VanGanttDefinition();
        // Only links are set, which is not enough: without task data the result is null.
        definition.setLinkDefinition(rows(true, "design-build"));
        assertNull(definition.createChartData(null, new NormalDataModel()));
    }
}
