/*
 * Describes Gantt chart data as two optional sub-definitions, one for task data and one for links
 * between tasks. Calculation, formula handling, data-model collection, XML, clone and equality are
 * delegated to them. calcu4ChartData runs each one through VanGanttDefinitionHelper into a
 * VanGanttChartData, which is returned only when the task data produced a result. Either field may
 * be null, and most methods check for that before using it.
 */
package com.fr.plugin.chart.gantt.data;

import com.fr.base.chart.chartdata.BaseTableDefinition;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.chartdata.TableDataDefinition;
import com.fr.chartx.TwoTuple;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.gantt.data.chartdata.VanGanttChartData;
import com.fr.plugin.chart.gantt.data.chartdata.VanGanttData;
import com.fr.plugin.chart.gantt.data.chartdata.VanGanttLink;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 甘特图的定义
 */
public class VanGanttDefinition extends TableDataDefinition {

    /**
     * The outer tag that writeXML wraps both sub-definitions in.
     */
    public static final String XML_TAG = "VanGanttDefinition";

    private TopDefinitionProvider dataDefinition;
    private TopDefinitionProvider linkDefinition;

    public TopDefinitionProvider getDataDefinition() {
        return dataDefinition;
    }

    public void setDataDefinition(TopDefinitionProvider dataDefinition) {
        this.dataDefinition = dataDefinition;
    }

    public TopDefinitionProvider getLinkDefinition() {
        return linkDefinition;
    }

    public void setLinkDefinition(TopDefinitionProvider linkDefinition) {
        this.linkDefinition = linkDefinition;
    }

    @Override
    public ChartData createChartData(DataModel model, DataProcessor processor) {
        // The model argument is not used. This computes with no parent calculator, the same as
        // calling calcu4ChartData(null, processor).
        return calcu4ChartData(null, processor);
    }

    @Override
    public ChartData calcu4ChartData(Calculator parent, DataProcessor processor) {
        VanGanttChartData result = new VanGanttChartData();
        if (dataDefinition != null) {
            result.setGanttData((VanGanttData) VanGanttDefinitionHelper.executeChartData(dataDefinition, parent, processor));
        }

        if (linkDefinition != null) {
            result.setGanttLink((VanGanttLink) VanGanttDefinitionHelper.executeChartData(linkDefinition, parent, processor));
        }
        // Links alone cannot produce a result. If the data definition is null or its execution
        // yields null, the method returns null even when links were computed.
        return  result.getGanttData() == null ? null : result;
    }

    @Override
    public void dealFormula(FormulaProcessor processor) {
        if (dataDefinition != null) {
            dataDefinition.dealFormula(processor);
        }

        if (linkDefinition != null) {
            linkDefinition.dealFormula(processor);
        }
    }

    @Override
    public List<DataModel> getDataModelList() {
        List<DataModel> models = new ArrayList<>();
        // instanceof also skips a null field. Models from the data definition come before those
        // from the link definition.
        if (dataDefinition instanceof BaseTableDefinition) {
            models.addAll(((BaseTableDefinition) dataDefinition).getDataModelList());
        }

        if (linkDefinition instanceof BaseTableDefinition) {
            models.addAll(((BaseTableDefinition) linkDefinition).getDataModelList());
        }
        return models;
    }

    @Override
    public JSONObject createDataConfig() throws JSONException {
        return null;
    }

    @Override
    public boolean isSupportAutoRefresh() {
        return false;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        // Each present sub-definition is written under its own wrapper tag, dataDefinition or
        // linkDefinition, which readXML matches. A null one is omitted, so on reading into a new
        // object that field stays null.
        writer.startTAG(XML_TAG);
        if (dataDefinition != null) {
            GeneralXMLTools.writeXMLable(writer, dataDefinition, "dataDefinition");
        }

        if (linkDefinition != null) {
            GeneralXMLTools.writeXMLable(writer, linkDefinition, "linkDefinition");
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Called once per child node. Unknown tags are ignored, and a tag that is absent leaves
        // its field unchanged.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (ComparatorUtils.equals(tagName, "dataDefinition")) {
                this.dataDefinition = (TopDefinitionProvider) GeneralXMLTools.readXMLable(reader);
            } else if (ComparatorUtils.equals(tagName, "linkDefinition")) {
                this.linkDefinition = (TopDefinitionProvider) GeneralXMLTools.readXMLable(reader);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at the two sub-definitions; no base-class state is compared.
        return o instanceof VanGanttDefinition
                && ComparatorUtils.equals(((VanGanttDefinition) o).getDataDefinition(), this.getDataDefinition())
                && ComparatorUtils.equals(((VanGanttDefinition) o).getLinkDefinition(), this.getLinkDefinition());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Deep-copies each non-null sub-definition so the copy does not share them. Null fields
        // stay null from the base clone.
        VanGanttDefinition cloned = (VanGanttDefinition) super.clone();
        if (getDataDefinition() != null) {
            cloned.setDataDefinition((TopDefinitionProvider) getDataDefinition().clone());
        }
        if (getLinkDefinition() != null) {
            cloned.setLinkDefinition((TopDefinitionProvider) getLinkDefinition().clone());
        }
        return cloned;

    }

    @Override
    public boolean isTestDefinition() {
        // Counts as a test definition whenever no data definition exists. The link definition is
        // never consulted.
        return dataDefinition == null || dataDefinition.isTestDefinition();
    }

    @Override
    public TwoTuple<String, String[]> getTableNameAndDataFields() {
        // The table name and fields come only from the data definition. Without one, the result is
        // null.
        if (dataDefinition != null) {
            return dataDefinition.getTableNameAndDataFields();
        }
        return null;
    }
}
