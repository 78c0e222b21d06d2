package com.fr.chartx.result.data;

import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.plugin.chart.type.MapType;
import com.fr.json.JSONObject;

/**
 * Stand-in for the maker's processor that writes one drill map layer's data into the page's JSON.
 */
public class SingleMapDataResultProcessor extends MapDataResultProcessor {

    public SingleMapDataResultProcessor(JSONObject jsonObject, MapType mapType, ConditionCollection conditionCollection,
                                        ChartWebParaProvider webPara) {
        super(jsonObject, mapType, conditionCollection, webPara);
    }
}
