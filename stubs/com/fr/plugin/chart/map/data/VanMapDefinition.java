package com.fr.plugin.chart.map.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.chartdata.TopDefinition;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's data definition of a combined map: one definition each for areas, points and lines.
 */
public class VanMapDefinition extends TopDefinition {

    private TopDefinitionProvider areaDefinition;
    private TopDefinitionProvider pointDefinition;
    private TopDefinitionProvider lineDefinition;

    public TopDefinitionProvider getAreaDefinition() {
        return areaDefinition;
    }

    public void setAreaDefinition(TopDefinitionProvider areaDefinition) {
        this.areaDefinition = areaDefinition;
    }

    public TopDefinitionProvider getPointDefinition() {
        return pointDefinition;
    }

    public void setPointDefinition(TopDefinitionProvider pointDefinition) {
        this.pointDefinition = pointDefinition;
    }

    public TopDefinitionProvider getLineDefinition() {
        return lineDefinition;
    }

    public void setLineDefinition(TopDefinitionProvider lineDefinition) {
        this.lineDefinition = lineDefinition;
    }

    /** The area layer's data (the layers are drawn from their own definitions). */
    @Override
    public ChartData calcu4ChartData(Calculator calculator, DataProcessor processor) {
        return areaDefinition instanceof TopDefinition ? ((TopDefinition) areaDefinition).calcu4ChartData(calculator, processor) : null;
    }

    @Override
    public void dealFormula(FormulaProcessor processor) {
        for (TopDefinitionProvider definition : new TopDefinitionProvider[]{areaDefinition, pointDefinition, lineDefinition}) {
            if (definition != null) {
                definition.dealFormula(processor);
            }
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String tag = reader.getTagName();
            if ("areaDefinition".equals(tag)) {
                areaDefinition = (TopDefinitionProvider) GeneralXMLTools.readXMLable(reader);
            } else if ("pointDefinition".equals(tag)) {
                pointDefinition = (TopDefinitionProvider) GeneralXMLTools.readXMLable(reader);
            } else if ("lineDefinition".equals(tag)) {
                lineDefinition = (TopDefinitionProvider) GeneralXMLTools.readXMLable(reader);
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        GeneralXMLTools.writeXMLable(writer, areaDefinition, "areaDefinition");
        GeneralXMLTools.writeXMLable(writer, pointDefinition, "pointDefinition");
        GeneralXMLTools.writeXMLable(writer, lineDefinition, "lineDefinition");
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VanMapDefinition && ComparatorUtils.equals(areaDefinition, ((VanMapDefinition) obj).areaDefinition)
                && ComparatorUtils.equals(pointDefinition, ((VanMapDefinition) obj).pointDefinition)
                && ComparatorUtils.equals(lineDefinition, ((VanMapDefinition) obj).lineDefinition);
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
