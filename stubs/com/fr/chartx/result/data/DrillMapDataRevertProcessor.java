package com.fr.chartx.result.data;

import com.fr.chartx.data.AbstractDataDefinition;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.data.DrillMapChartDataDefinition;
import com.fr.chartx.result.ResultProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's processor that gives a drill map's data definition per layer.
 */
public class DrillMapDataRevertProcessor implements ResultProcessor<DrillMapDataRevertProcessor> {

    private final String geoUrl;
    private final List<AbstractDataDefinition> result = new ArrayList<AbstractDataDefinition>();

    public DrillMapDataRevertProcessor(String geoUrl) {
        this.geoUrl = geoUrl;
    }

    /** The definitions of the layers, in layer order. */
    public List<AbstractDataDefinition> getResult() {
        return result;
    }

    /** Collects the layer definitions (the bottom one alone when the data come from the bottom). */
    @Override
    public DrillMapDataRevertProcessor process(ChartDataDefinitionProvider definition) {
        result.clear();
        if (definition instanceof DrillMapChartDataDefinition) {
            DrillMapChartDataDefinition drill = (DrillMapChartDataDefinition) definition;
            if (drill.isFromBottomData()) {
                result.add(drill.getBottomDataDefinition());
            } else {
                for (ChartDataDefinitionProvider layer : drill.getEachLayerDataDefinitionList()) {
                    result.add((AbstractDataDefinition) layer);
                }
            }
        }
        return this;
    }
}
