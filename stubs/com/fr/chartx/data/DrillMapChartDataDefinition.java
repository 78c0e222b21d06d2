package com.fr.chartx.data;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's data definition of a drill map: the bottom layer's definition, or one per layer.
 */
public class DrillMapChartDataDefinition extends AbstractDataDefinitionToResult {

    private boolean fromBottomData = true;
    private AbstractDataDefinition bottomDataDefinition;
    private List<ChartDataDefinitionProvider> eachLayerDataDefinitionList = new ArrayList<ChartDataDefinitionProvider>();

    public boolean isFromBottomData() {
        return fromBottomData;
    }

    public void setFromBottomData(boolean fromBottomData) {
        this.fromBottomData = fromBottomData;
    }

    public AbstractDataDefinition getBottomDataDefinition() {
        return bottomDataDefinition;
    }

    public void setBottomDataDefinition(AbstractDataDefinition bottomDataDefinition) {
        this.bottomDataDefinition = bottomDataDefinition;
    }

    public List<ChartDataDefinitionProvider> getEachLayerDataDefinitionList() {
        return eachLayerDataDefinitionList;
    }

    @Override
    public void execute(CalculatorProvider calculator, ChartWebParaProvider parameterProvider) {
        if (fromBottomData) {
            if (bottomDataDefinition != null) {
                bottomDataDefinition.execute(calculator, parameterProvider);
            }
            return;
        }
        for (ChartDataDefinitionProvider definition : eachLayerDataDefinitionList) {
            if (definition instanceof AbstractDataDefinition) {
                ((AbstractDataDefinition) definition).execute(calculator, parameterProvider);
            }
        }
    }

    @Override
    public void dealFormula(FormulaProcessor processor) {
        if (bottomDataDefinition != null) {
            bottomDataDefinition.dealFormula(processor);
        }
        for (ChartDataDefinitionProvider definition : eachLayerDataDefinitionList) {
            if (definition instanceof AbstractDataDefinition) {
                ((AbstractDataDefinition) definition).dealFormula(processor);
            }
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String tag = reader.getTagName();
            if ("DrillAttr".equals(tag)) {
                fromBottomData = reader.getAttrAsBoolean("fromBottomData", true);
            } else if ("bottomDataDefinition".equals(tag)) {
                bottomDataDefinition = (AbstractDataDefinition) GeneralXMLTools.readXMLable(reader);
            } else if ("eachLayerDataDefinitionList".equals(tag)) {
                eachLayerDataDefinitionList.clear();
                reader.readXMLObject(new XMLReadable() {
                    @Override
                    public void readXML(XMLableReader r) {
                        if (r.isChildNode() && "LayerDataDefinition".equals(r.getTagName())) {
                            eachLayerDataDefinitionList.add((ChartDataDefinitionProvider) GeneralXMLTools.readXMLable(r));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("DrillAttr").attr("fromBottomData", fromBottomData).end();
        GeneralXMLTools.writeXMLable(writer, bottomDataDefinition, "bottomDataDefinition");
        writer.startTAG("eachLayerDataDefinitionList");
        for (ChartDataDefinitionProvider definition : eachLayerDataDefinitionList) {
            GeneralXMLTools.writeXMLable(writer, definition, "LayerDataDefinition");
        }
        writer.end();
    }

    @Override
    public DrillMapChartDataDefinition clone() throws CloneNotSupportedException {
        DrillMapChartDataDefinition c = (DrillMapChartDataDefinition) super.clone();
        c.bottomDataDefinition = bottomDataDefinition == null ? null : bottomDataDefinition.clone();
        c.eachLayerDataDefinitionList = new ArrayList<ChartDataDefinitionProvider>(eachLayerDataDefinitionList);
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DrillMapChartDataDefinition && fromBottomData == ((DrillMapChartDataDefinition) obj).fromBottomData
                && ComparatorUtils.equals(bottomDataDefinition, ((DrillMapChartDataDefinition) obj).bottomDataDefinition)
                && eachLayerDataDefinitionList.equals(((DrillMapChartDataDefinition) obj).eachLayerDataDefinitionList);
    }

    @Override
    public int hashCode() {
        return eachLayerDataDefinitionList.hashCode();
    }
}
