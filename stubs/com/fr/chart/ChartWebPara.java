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

    public ChartWebPara(Repository repository) {
        this.repository = repository;
    }

    public Repository getRepository() {
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    @Override
    public boolean isChartInDesigner() {
        return chartInDesigner;
    }

    public void setChartInDesigner(boolean chartInDesigner) {
        this.chartInDesigner = chartInDesigner;
    }

    /** The attachment op of the report servlet, for the attachment id. */
    @Override
    public String getAttachUrl(String attachID) {
        String servlet = repository == null ? "" : repository.getServletURL();
        return servlet + "?op=fr_attach&cmd=ah_image&id=" + attachID;
    }
}
