/*
 * Groups up to three optional map data definitions: one for areas (country, province or city), one
 * for points and one for lines. Each operation is forwarded to whichever definitions are present,
 * always in the order area, point, line, and an empty slot is skipped. This covers execution,
 * formula processing, dataset-name collection, table renaming, XML reading and writing, cloning,
 * equality and hashing. Because of that, any combination of the three layers, including none, is a
 * valid state.
 */
package com.fr.chartx.data;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.AssistUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.Set;

/**
 * 存放地图3种边界的模型
 *
 */
public class MapChartDataDefinition extends AbstractDataDefinitionToResult {
    //国家，省或者市的地图
    private AbstractDataDefinition areaMapDataDefinition;
    //点地图
    private AbstractDataDefinition pointMapDataDefinition;
    //线地图
    private AbstractDataDefinition lineMapDataDefinition;

    public AbstractDataDefinition getAreaMapDataDefinition(){
        return areaMapDataDefinition;
    }

    public void setAreaMapDataDefinition(AbstractDataDefinition areaMapDataDefinition) {
        this.areaMapDataDefinition = areaMapDataDefinition;
    }

    public AbstractDataDefinition getPointMapDataDefinition(){
        return pointMapDataDefinition;
    }

    public void setPointMapDataDefinition(AbstractDataDefinition pointMapDataDefinition) {
        this.pointMapDataDefinition = pointMapDataDefinition;
    }

    public AbstractDataDefinition getLineMapDataDefinition(){
        return lineMapDataDefinition;
    }

    public void setLineMapDataDefinition(AbstractDataDefinition lineMapDataDefinition) {
        this.lineMapDataDefinition = lineMapDataDefinition;
    }

    @Override
    public void execute(CalculatorProvider calculater, ChartWebParaProvider parameterProvider) {
        // Every present definition is evaluated with the same calculator and parameter provider. A
        // null slot is skipped, so a map with only a point layer executes just that layer.
        if (areaMapDataDefinition != null) {
            areaMapDataDefinition.execute(calculater, parameterProvider);
        }
        if (pointMapDataDefinition != null) {
            pointMapDataDefinition.execute(calculater, parameterProvider);
        }
        if (lineMapDataDefinition != null) {
            lineMapDataDefinition.execute(calculater, parameterProvider);
        }
    }

    @Override
    public void dealFormula(FormulaProcessor processor) {
        // The same processor visits every present definition in turn, so formulas in all three
        // layers are handled in one call.
        if (areaMapDataDefinition != null) {
            areaMapDataDefinition.dealFormula(processor);
        }
        if (pointMapDataDefinition != null) {
            pointMapDataDefinition.dealFormula(processor);
        }
        if (lineMapDataDefinition != null) {
            lineMapDataDefinition.dealFormula(processor);
        }
    }

    @Override
    public void addDataSetNames(Set<String> nameSet) {
        // All present definitions add into one shared set. A dataset used by both the area and
        // point layers therefore appears only once.
        if (areaMapDataDefinition != null) {
            areaMapDataDefinition.addDataSetNames(nameSet);
        }
        if (pointMapDataDefinition != null) {
            pointMapDataDefinition.addDataSetNames(nameSet);
        }
        if(lineMapDataDefinition != null) {
            lineMapDataDefinition.addDataSetNames(nameSet);
        }
    }

    @Override
    public void renameTableData(String oldName, String newName) {
        // The rename goes to every present definition. Each one decides for itself whether it
        // refers to oldName.
        if (areaMapDataDefinition != null) {
            areaMapDataDefinition.renameTableData(oldName, newName);
        }
        if (pointMapDataDefinition != null) {
            pointMapDataDefinition.renameTableData(oldName, newName);
        }
        if(lineMapDataDefinition != null) {
            lineMapDataDefinition.renameTableData(oldName, newName);
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Called once per child node. The tag name picks the slot, and unknown tags are ignored.
        // These tag strings must stay identical to the ones used in writeXML, or saved layers will
        // not load back.
        if (reader.isChildNode()) {
            String name = reader.getTagName();
            if (name.equals("areaMapDataDefinition")) {
                setAreaMapDataDefinition((AbstractDataDefinition) GeneralXMLTools.readXMLable(reader));
            } else if (name.equals("pointMapDataDefinition")) {
                setPointMapDataDefinition((AbstractDataDefinition) GeneralXMLTools.readXMLable(reader));
            } else if (name.equals("lineMapDataDefinition")) {
                setLineMapDataDefinition((AbstractDataDefinition) GeneralXMLTools.readXMLable(reader));
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        // A null slot writes no element. On reading, its tag never appears and the slot stays
        // null, so an empty layer survives a save/load round trip.
        if (getAreaMapDataDefinition() != null) {
            GeneralXMLTools.writeXMLable(writer, getAreaMapDataDefinition(), "areaMapDataDefinition");
        }
        if (getPointMapDataDefinition() != null) {
            GeneralXMLTools.writeXMLable(writer, getPointMapDataDefinition(), "pointMapDataDefinition");
        }
        if (getLineMapDataDefinition() != null) {
            GeneralXMLTools.writeXMLable(writer, getLineMapDataDefinition(), "lineMapDataDefinition");
        }
    }

    @Override
    public MapChartDataDefinition clone() throws CloneNotSupportedException{
        // super.clone leaves the clone referring to this object's sub-definitions. Each non-null
        // one is then replaced by its own clone, so that changing a layer of the copy does not
        // change the original.
        MapChartDataDefinition cloned = (MapChartDataDefinition) super.clone();
        if(getAreaMapDataDefinition() != null) {
            cloned.setAreaMapDataDefinition(getAreaMapDataDefinition().clone());
        }
        if(getPointMapDataDefinition() != null) {
            cloned.setPointMapDataDefinition(getPointMapDataDefinition().clone());
        }
        if(getLineMapDataDefinition() != null) {
            cloned.setLineMapDataDefinition(getLineMapDataDefinition().clone());
        }
        return cloned;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof MapChartDataDefinition) {
            // Compares all three slots pairwise with AssistUtils.equals, and nothing else. Two
            // instances with the same layers are equal whatever state they inherit.
            return AssistUtils.equals(areaMapDataDefinition, ((MapChartDataDefinition) obj).areaMapDataDefinition) &&
                    AssistUtils.equals(pointMapDataDefinition, ((MapChartDataDefinition) obj).pointMapDataDefinition) &&
                    AssistUtils.equals(lineMapDataDefinition, ((MapChartDataDefinition) obj).lineMapDataDefinition);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hash
        // codes.
        return AssistUtils.hashCode(areaMapDataDefinition, pointMapDataDefinition, lineMapDataDefinition);
    }
}
