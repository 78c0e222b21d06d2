package com.fr.base;

import com.fr.data.api.DataModelAssist;
import com.fr.data.impl.DBTableData;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;

import java.util.Map;

/**
 * Stand-in for the maker's helper that creates each named data model once per calculation and
 * keeps it for reuse.
 */
public class SynchronizedLiveDataModelUtils {

    private static final ThreadLocal<DataModel> CURRENT = new ThreadLocal<DataModel>();

    private SynchronizedLiveDataModelUtils() {
    }

    /**
     * The model of that data set from the map; it is created and kept there on first use.
     */
    public static DataModel getLiveDataModel(Map<String, DataModel> models, Calculator calculator, String name) {
        synchronized (models) {
            DataModel model = models.get(name);
            if (model == null) {
                model = DataModelAssist.executeLiveDataModel(calculator, name);
                if (model != null) {
                    models.put(name, model);
                }
            }
            return model;
        }
    }

    /**
     * Sets the model shared by the current thread; null clears it.
     */
    public static void put(DataModel model) {
        if (model == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(model);
        }
    }

    /**
     * Running a database query is the data engine, which is not here.
     */
    public static DataModel createDefaultDBDataModel(DBTableData data, String reportlet) {
        throw new UnsupportedOperationException("Database data sets are not run in this build.");
    }
}
