package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.general.ComparatorUtils;
import com.fr.script.Calculator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's cell data definition with categories and series: per series its name and values.
 */
public class NormalReportDataDefinition extends ReportDataDefinition {

    private Object categoryName;
    private List<Object> moreCates = new ArrayList<Object>();
    private List<SeriesDefinition> seriesList = new ArrayList<SeriesDefinition>();

    public Object getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }

    public void addMoreCate(Object cate) {
        moreCates.add(cate);
    }

    @Override
    public int getMoreCateSize() {
        return moreCates.size();
    }

    public Object getMoreCateWithIndex(int index) {
        return index >= 0 && index < moreCates.size() ? moreCates.get(index) : null;
    }

    public List<SeriesDefinition> getSeriesList() {
        return seriesList;
    }

    public SeriesDefinition get(int index) {
        return seriesList.get(index);
    }

    public int size() {
        return seriesList.size();
    }

    /** Categories and each series' values worked out with the calculator. */
    @Override
    public ChartData createChartData(Calculator calculator) {
        List<Object> categories = calculateValues(categoryName, calculator);
        Object[] series = new Object[seriesList.size()];
        Object[][] values = new Object[seriesList.size()][];
        for (int i = 0; i < seriesList.size(); i++) {
            series[i] = calculateChartDataDefinition(seriesList.get(i).getSeriesName(), calculator);
            values[i] = calculateValues(seriesList.get(i).getValue(), calculator).toArray();
        }
        return new NormalChartData(categories.toArray(), series, values);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        NormalReportDataDefinition c = (NormalReportDataDefinition) super.clone();
        c.moreCates = new ArrayList<Object>(moreCates);
        c.seriesList = new ArrayList<SeriesDefinition>();
        for (SeriesDefinition s : seriesList) {
            c.seriesList.add((SeriesDefinition) s.clone());
        }
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NormalReportDataDefinition && super.equals(obj)
                && ComparatorUtils.equals(categoryName, ((NormalReportDataDefinition) obj).categoryName)
                && moreCates.equals(((NormalReportDataDefinition) obj).moreCates)
                && seriesList.equals(((NormalReportDataDefinition) obj).seriesList);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
