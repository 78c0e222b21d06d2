package com.fr.chartx.attr;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chartx.config.info.ChartConfigInfo;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONObject;
import com.fr.stable.xml.XMLable;

import java.awt.Image;
import java.util.Set;

/**
 * Stand-in for the maker's chart contract: what a report cell or form widget asks of a chart.
 */
public interface ChartProvider extends XMLable {

    String getID();

    void beforeView(ChartWebParaProvider paraWrapper);

    NameJavaScriptGroup getHotHyperlink(String pID);

    void dealFormula(FormulaProcessor processor);

    void addDataSetNames(Set<String> names);

    void renameTableData(String name, String newName);

    boolean isExecuteTypeWithOutGlyph(boolean access);

    JSONObject createAttributeConfig(ChartWebParaProvider info);

    Image toImage(int width, int height, int imageWidth, ChartWebParaProvider paraWrapper);

    boolean isTestChart();

    String getChartUuid();

    void initChartConfigInfo(ChartConfigInfo info);
}
