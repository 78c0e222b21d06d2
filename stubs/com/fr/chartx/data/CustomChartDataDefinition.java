package com.fr.chartx.data;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.general.ComparatorUtils;
import com.fr.plugin.chart.custom.CustomDefinitionXML;
import com.fr.plugin.chart.custom.type.CustomPlotType;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's data definition of a combined chart: one definition per sub-plot type.
 */
public class CustomChartDataDefinition extends AbstractDataDefinitionToResult {

    private Map<CustomPlotType, ChartDataDefinitionProvider> customDefinitions =
            new LinkedHashMap<CustomPlotType, ChartDataDefinitionProvider>();

    public Map<CustomPlotType, ChartDataDefinitionProvider> getCustomDefinitions() {
        return customDefinitions;
    }

    @SuppressWarnings("unchecked")
    public void setCustomDefinitions(Map<CustomPlotType, ? extends ChartDataDefinitionProvider> customDefinitions) {
        this.customDefinitions = (Map<CustomPlotType, ChartDataDefinitionProvider>) customDefinitions;
    }

    @Override
    public void execute(CalculatorProvider calculator, ChartWebParaProvider parameterProvider) {
        for (ChartDataDefinitionProvider definition : customDefinitions.values()) {
            if (definition instanceof AbstractDataDefinition) {
                ((AbstractDataDefinition) definition).execute(calculator, parameterProvider);
            }
        }
    }

    @Override
    public void dealFormula(FormulaProcessor processor) {
        for (ChartDataDefinitionProvider definition : customDefinitions.values()) {
            if (definition instanceof AbstractDataDefinition) {
                ((AbstractDataDefinition) definition).dealFormula(processor);
            }
        }
    }

    @Override
    public void addDataSetNames(Set<String> names) {
        for (ChartDataDefinitionProvider definition : customDefinitions.values()) {
            if (definition instanceof AbstractDataDefinition) {
                ((AbstractDataDefinition) definition).addDataSetNames(names);
            }
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        CustomDefinitionXML.read(reader, customDefinitions);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        CustomDefinitionXML.write(writer, customDefinitions);
    }

    @Override
    public CustomChartDataDefinition clone() throws CloneNotSupportedException {
        CustomChartDataDefinition c = (CustomChartDataDefinition) super.clone();
        c.customDefinitions = new LinkedHashMap<CustomPlotType, ChartDataDefinitionProvider>(customDefinitions);
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CustomChartDataDefinition
                && ComparatorUtils.equals(customDefinitions, ((CustomChartDataDefinition) obj).customDefinitions);
    }

    @Override
    public int hashCode() {
        return customDefinitions.hashCode();
    }
}
