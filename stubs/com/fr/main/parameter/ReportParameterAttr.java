package com.fr.main.parameter;

/**
 * Stand-in for the maker's parameter panel settings of a template.
 */
public class ReportParameterAttr {

    private int windowPosition;
    private int align;
    private String parameterWindowTitle;
    private boolean delayPlaying;
    private boolean showWindow;
    private boolean useParamsTemplate;
    private com.fr.general.Background background;
    private com.fr.base.parameter.ParameterUI parameterUI;

    public int getWindowPosition() {
        return windowPosition;
    }

    public int getAlign() {
        return align;
    }

    public String getParameterWindowTitle() {
        return parameterWindowTitle;
    }

    public boolean isDelayPlaying() {
        return delayPlaying;
    }

    public boolean isShowWindow() {
        return showWindow;
    }

    public boolean isUseParamsTemplate() {
        return useParamsTemplate;
    }

    public com.fr.general.Background getBackground() {
        return background;
    }

    public com.fr.base.parameter.ParameterUI getParameterUI() {
        return parameterUI;
    }
}
