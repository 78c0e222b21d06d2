/*
 * Keeps one data definition per combined-chart sub-plot type, in insertion order. calcu4ChartData
 * fills a CustomChartData from each entry that is a TopDefinition and skips the rest. XML,
 * formulas, equality and hash all go through this same map.
 */
package com.fr.plugin.chart.custom;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.chartdata.TopDefinition;
import com.fr.general.ComparatorUtils;
import com.fr.plugin.chart.custom.type.CustomPlotType;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's data definition of a combined chart: one definition per sub-plot type.
 */
public class CustomDefinition extends TopDefinition {

    private Map<CustomPlotType, TopDefinitionProvider> definitionProviderMap =
            new LinkedHashMap<CustomPlotType, TopDefinitionProvider>();

    public Map<CustomPlotType, TopDefinitionProvider> getDefinitionProviderMap() {
        return definitionProviderMap;
    }

    public void setDefinitionProviderMap(Map<CustomPlotType, TopDefinitionProvider> definitionProviderMap) {
        this.definitionProviderMap = definitionProviderMap;
    }

    /** The data of every sub-plot type, in a CustomChartData. */
    @Override
    public ChartData calcu4ChartData(Calculator calculator, DataProcessor processor) {
        CustomChartData data = new CustomChartData();
        for (Map.Entry<CustomPlotType, TopDefinitionProvider> entry : definitionProviderMap.entrySet()) {
            if (entry.getValue() instanceof TopDefinition) {
                data.getChartDataMap().put(entry.getKey(), ((TopDefinition) entry.getValue()).calcu4ChartData(calculator, processor));
            }
        }
        return data;
    }

    @Override
    public void dealFormula(FormulaProcessor processor) {
        for (TopDefinitionProvider definition : definitionProviderMap.values()) {
            if (definition != null) {
                definition.dealFormula(processor);
            }
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        CustomDefinitionXML.read(reader, definitionProviderMap);
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        CustomDefinitionXML.write(writer, definitionProviderMap);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CustomDefinition
                && ComparatorUtils.equals(definitionProviderMap, ((CustomDefinition) obj).definitionProviderMap);
    }

    @Override
    public int hashCode() {
        return definitionProviderMap.hashCode();
    }
}
