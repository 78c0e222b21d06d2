package com.fr.chart;

import com.fr.stable.web.Repository;

/**
 * Stand-in for the maker's web parameters of one chart: the request repository and where it is drawn.
 */
public class ChartWebPara implements ChartWebParaProvider {

    private Repository repository;
    private boolean chartInDesigner;

    public ChartWebPara() {
    }

    @Override
    public boolean isChartInDesigner() {
        return chartInDesigner;
    }

    /** The attachment op of the report servlet, for the attachment id. */
    @Override
    public String getAttachUrl(String attachID) {
        String servlet = repository == null ? "" : repository.getServletURL();
        return servlet + "?op=fr_attach&cmd=ah_image&id=" + attachID;
    }
}
