package com.fr.js;

import com.fr.stable.ParameterProvider;
import com.fr.stable.web.Repository;
import com.fr.write.DBManipulation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's client script that commits report data to databases: its database
 * manipulations and parameters. The client script text is made by the write engine.
 */
public class Commit2DBJavaScript implements JavaScript {

    private List<DBManipulation> dbManipulation = new ArrayList<DBManipulation>();
    private ParameterProvider[] parameters = new ParameterProvider[0];
    private final Map<Object, Object> parameterMap = new HashMap<Object, Object>();
    private boolean shouldRecalculate;

    public List<DBManipulation> getDBManipulation() {
        return dbManipulation;
    }

    @Override
    public ParameterProvider[] getParameterizedConfig() {
        return getParameters();
    }

    @Override
    public ParameterProvider[] getParameters() {
        return parameters;
    }

    @Override
    public void setParameters(ParameterProvider[] parameters) {
        this.parameters = parameters == null ? new ParameterProvider[0] : parameters;
    }

    @Override
    public void addParameterMap(Map map) {
        if (map != null) {
            parameterMap.putAll(map);
        }
    }

    @Override
    public void setShouldRecalculate(boolean shouldRecalculate) {
        this.shouldRecalculate = shouldRecalculate;
    }

    @Override
    public String createJS(Repository repository) {
        // Unlike the commit script it imitates, which returns client JavaScript, this stub always
        // throws here, so createJSONObject and HyperlinkUtils.createJSLink throw for it too.
        throw new UnsupportedOperationException("The commit script is made by the write engine.");
    }
}
