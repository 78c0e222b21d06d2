package com.fr.form.ui;

import com.fr.base.chart.BaseChartCollection;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.web.Repository;

/**
 * Stand-in for the maker's form widget that shows charts. Drawing charts is the chart engine's
 * work, which this build does not have.
 */
public class BaseChartEditor extends Widget {

    private BaseChartCollection chartCollection;

    public BaseChartCollection getChartCollection() {
        return chartCollection;
    }

    /** The chart's configuration for the client, at the given size in pixels. */
    public JSONObject createJSONConfig2Show(int width, int height, Repository repository, Calculator calculator) {
        throw new UnsupportedOperationException("Drawing charts needs the chart engine.");
    }

    /** The painter of the widget's charts. */
    public com.fr.base.chart.BaseChartPainter getChartPainter() {
        throw new UnsupportedOperationException("Drawing charts needs the chart engine.");
    }
}
