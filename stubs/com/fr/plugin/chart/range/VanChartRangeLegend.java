package com.fr.plugin.chart.range;

import com.fr.plugin.chart.attr.VanChartLegend;
import com.fr.plugin.chart.type.LegendType;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's legend that may be ordinary, gradual or sectioned.
 */
public class VanChartRangeLegend extends VanChartLegend {

    private LegendType legendType = LegendType.ORDINARY;
    private GradualLegend gradualLegend = new GradualLegend();
    private SectionLegend sectionLegend = new SectionLegend();

    public void setLegendType(LegendType legendType) {
        this.legendType = legendType;
    }

    /** Writes the legend's settings and its type. */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        writer.startTAG("RangeLegendAttr").attr("legendType", legendType.name()).end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if (reader.isChildNode() && "RangeLegendAttr".equals(reader.getTagName())) {
            legendType = LegendType.valueOf(reader.getAttrAsString("legendType", LegendType.ORDINARY.name()));
        }
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && legendType == ((VanChartRangeLegend) obj).legendType;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
