package com.fr.base.chart.chartdata;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.base.present.Present;
import com.fr.chartx.TwoTuple;
import com.fr.chartx.config.info.DataConfig;
import com.fr.stable.xml.XMLable;

import java.util.Set;

/**
 * Stand-in for the maker's data definition of a chart (where the chart's data comes from).
 */
public interface TopDefinitionProvider extends XMLable, Cloneable {

    Object clone() throws CloneNotSupportedException;

    void dealFormula(FormulaProcessor processor);

    DataConfig getBuryingPointDataConfig();

    Present getCategoryPresent();

    void setCategoryPresent(Present present);

    Present getSeriesPresent();

    void setSeriesPresent(Present present);

    int getMoreCateSize();

    /** The data set name and the fields the definition uses, or null. */
    TwoTuple<String, String[]> getTableNameAndDataFields();

    /** True when the definition still holds only the designer's example settings. */
    boolean isTestDefinition();

    void addDataSetNames(Set<String> names);
}
