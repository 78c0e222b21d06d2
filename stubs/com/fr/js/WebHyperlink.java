package com.fr.js;

import com.fr.stable.ParameterProvider;
import com.fr.stable.web.Repository;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's hyperlink to a web address, opened in a target frame.
 */
public class WebHyperlink implements JavaScript {

    private String url;
    private String targetFrame = "_blank";
    private ParameterProvider[] parameters = new ParameterProvider[0];
    private final Map<Object, Object> parameterMap = new HashMap<Object, Object>();
    private boolean shouldRecalculate;

    public String getURL() {
        return url;
    }

    public String getTargetFrame() {
        return targetFrame;
    }

    public ParameterProvider[] getParameterizedConfig() {
        return getParameters();
    }

    public ParameterProvider[] getParameters() {
        return parameters;
    }

    public void setParameters(ParameterProvider[] parameters) {
        this.parameters = parameters == null ? new ParameterProvider[0] : parameters;
    }

    public void addParameterMap(Map map) {
        if (map != null) {
            parameterMap.putAll(map);
        }
    }

    public void setShouldRecalculate(boolean shouldRecalculate) {
        this.shouldRecalculate = shouldRecalculate;
    }

    /** Opens the address in the target frame. */
    public String createJS(Repository repository) {
        // This stub leaves out the parameters, the parameter map and the recalculation flag; the
        // script opens only the bare address in the frame.
        return "window.open(" + org.json.JSONObject.quote(url == null ? "" : url) + ", "
                + org.json.JSONObject.quote(targetFrame == null ? "_blank" : targetFrame) + ");";
    }
}
