package com.fr.base.chart.chartdata;

import com.fr.general.data.DataModel;

import java.util.List;

/**
 * Stand-in for the maker's data definition that reads a data set.
 */
public interface BaseTableDefinition {

    void renameTableData(String oldName, String newName);

    /** The data models the definition read last. */
    List<DataModel> getDataModelList();
}
