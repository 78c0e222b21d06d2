package com.fr.chartx.result.data;

import com.fr.chart.ChartWebParaProvider;
import com.fr.chart.chartglyph.ConditionCollection;
import com.fr.chartx.data.ChartDataDefinitionProvider;
import com.fr.chartx.result.ResultProcessor;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.type.MapType;

/**
 * Stand-in for the maker's processor that writes a map layer's data into the page's JSON; the
 * layer's data is worked out by the chart engine, so it writes the layer's type only.
 */
public class MapDataResultProcessor implements ResultProcessor<JSONObject> {

    private final JSONObject jsonObject;
    private final MapType mapType;
    private final ConditionCollection conditionCollection;
    private final ChartWebParaProvider webPara;

    public MapDataResultProcessor(JSONObject jsonObject, MapType mapType, ConditionCollection conditionCollection,
                                  ChartWebParaProvider webPara) {
        this.jsonObject = jsonObject;
        this.mapType = mapType;
        this.conditionCollection = conditionCollection;
        this.webPara = webPara;
    }

    @Override
    public JSONObject process(ChartDataDefinitionProvider definition) {
        jsonObject.put("type", MapType.getMapTypeName(mapType));
        return jsonObject;
    }
}
