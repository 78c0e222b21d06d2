package com.fr.chartx.config.info;

import com.fr.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's usage record of one chart: its config blocks.
 */
public class ChartConfigInfo {

    private final List<AbstractConfig> configs = new ArrayList<AbstractConfig>();

    public void addConfig(AbstractConfig config) {
        if (config != null) {
            configs.add(config);
        }
    }

    public List<AbstractConfig> getConfigs() {
        return configs;
    }

    /** All blocks in one object. */
    public JSONObject toJSONObject() {
        JSONObject js = JSONObject.create();
        for (AbstractConfig config : configs) {
            config.toJSONObject(js);
        }
        return js;
    }
}
