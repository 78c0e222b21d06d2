/*
 * Holds the data definitions for a drill-down map in one of two modes, chosen by fromBottomData: a
 * single bottom-level definition, or one definition per drill layer. calcu4ChartData evaluates
 * whichever mode is active through MapDataHelper and collects the results into a
 * DrillMapChartData. Formula handling, table renaming, cloning and XML persistence walk both the
 * bottom definition and the layer list, whatever the mode. Queries such as isTestDefinition, the
 * burying-point config and the table name look only at the active mode, and in layer mode the last
 * two read only the first layer.
 */
package com.fr.plugin.chart.drillmap.data;

import com.fr.base.chart.chartdata.BaseTableDefinition;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.chartdata.TableDataDefinition;
import com.fr.chartx.TwoTuple;
import com.fr.chartx.config.info.DataConfig;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.plugin.chart.map.data.MapDataHelper;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

public class DrillMapDefinition extends TableDataDefinition {
    
    /**
     * Outer element name written by writeXML; readXML here never checks it and only dispatches on
     * child tag names.
     */
    public static final String XML_TAG = "DillMapDefinition";
    
    /**
     * True selects the bottom-definition mode; defaults to true, which is also the value readXML
     * uses when the attribute is absent.
     */
    private boolean fromBottomData = true;
    
    /**
     * Layer definitions in the order their chart data is added by calcu4ChartData. writeXML, clone
     * and renameTableData iterate it without a null check, so a null list passed to the setter
     * would make them throw, while dealFormula does check for null.
     */
    private List<TopDefinitionProvider> eachLayerDataDefinitionList = new ArrayList<TopDefinitionProvider>();
    
    
    /**
     * May be null; dealFormula, writeXML, clone, renameTableData and the query methods each test
     * it before use.
     */
    private TopDefinitionProvider bottomDataDefinition;
    
    
    public boolean isFromBottomData() {
        return fromBottomData;
    }
    
    public void setFromBottomData(boolean fromBottomData) {
        this.fromBottomData = fromBottomData;
    }
    
    public List<TopDefinitionProvider> getEachLayerDataDefinitionList() {
        return eachLayerDataDefinitionList;
    }
    
    public void setEachLayerDataDefinitionList(List<TopDefinitionProvider> eachLayerDataDefinitionList) {
        this.eachLayerDataDefinitionList = eachLayerDataDefinitionList;
    }
    
    public TopDefinitionProvider getBottomDataDefinition() {
        return bottomDataDefinition;
    }
    
    public void setBottomDataDefinition(TopDefinitionProvider bottomDataDefinition) {
        this.bottomDataDefinition = bottomDataDefinition;
    }
    
    @Override
    public ChartData createChartData(DataModel model, DataProcessor dataProcessor) {
        
        return null;
    }
    
    @Override
    public ChartData calcu4ChartData(Calculator calculator, DataProcessor dataProcessor) {
        // The mode flag is copied so the result records which of its two fields was filled;
        // exactly one branch below populates data.
        DrillMapChartData drillMapChartData = new DrillMapChartData();
        drillMapChartData.setFromBottomData(fromBottomData);
        if(fromBottomData) {
            drillMapChartData.setBottomChartData(MapDataHelper.executeDataMap(bottomDataDefinition, calculator, dataProcessor));
        }else {
            // Each layer gives one chart data entry, in list order; an empty list yields a result
            // with no layers.
            for(TopDefinitionProvider itemDefinition : this.eachLayerDataDefinitionList) {
                drillMapChartData.addSingleLayerChartData(MapDataHelper.executeDataMap(itemDefinition, calculator, dataProcessor));
            }
        }
        
        return drillMapChartData;
    }
    
    @Override
    public JSONObject createDataConfig() throws JSONException {
        
        return null;
    }
    
    @Override
    public boolean isSupportAutoRefresh() {
        
        return false;
    }
    
    @Override
    public void dealFormula(FormulaProcessor formulaProcessor) {
        // Both the bottom definition and every layer are processed, whatever fromBottomData says.
        if(bottomDataDefinition != null) {
            bottomDataDefinition.dealFormula(formulaProcessor);
        }
        
        if (eachLayerDataDefinitionList != null) {
            for (TopDefinitionProvider itemDefinition : eachLayerDataDefinitionList) {
                itemDefinition.dealFormula(formulaProcessor);
            }

        }
        
    }
    
    @Override
    public void writeXML(XMLPrintWriter writer) {
        // Written layout: the tag wraps the superclass content, an Attr element holding
        // fromBottomData, an optional bottomDataDefinition, and an eachLayerDataDefinitionList
        // element with one SingleLayerDataDefinition per layer; the list element is written even
        // when it is empty.
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        
        writer.startTAG("Attr")
            .attr("fromBottomData", this.fromBottomData)
            .end();
        
        if(bottomDataDefinition != null) {
            GeneralXMLTools.writeXMLable(writer, bottomDataDefinition, "bottomDataDefinition");
        }
        
        writer.startTAG("eachLayerDataDefinitionList");
        for(TopDefinitionProvider itemDefinition : eachLayerDataDefinitionList) {
            GeneralXMLTools.writeXMLable(writer, itemDefinition, "SingleLayerDataDefinition");
        }
        writer.end();
        
        writer.end();
    }
    
    @Override
    public void readXML(XMLableReader reader) {
        super.readXML(reader);
        // readXML is called once per child node after the superclass has seen it; tags other than
        // the three below are ignored here.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if(tagName.equals("Attr")) {
                this.fromBottomData = reader.getAttrAsBoolean("fromBottomData", true);
            }else if(tagName.equals("bottomDataDefinition")) {
                bottomDataDefinition = (TopDefinitionProvider)  GeneralXMLTools.readXMLable(reader);
            }else if(tagName.equals("eachLayerDataDefinitionList")) {
                // The list is cleared first so that reading into an instance with existing layers
                // replaces them instead of appending; the nested reader keeps only
                // SingleLayerDataDefinition children.
                eachLayerDataDefinitionList.clear();
                reader.readXMLObject(new XMLReadable() {
                    
                    @Override
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode() && reader.getTagName().equals("SingleLayerDataDefinition")) {
                            eachLayerDataDefinitionList.add((TopDefinitionProvider)  GeneralXMLTools.readXMLable(reader));
                            
                        }
                    }
                });
            }
        }
        
    }
    
    
    @Override
    public boolean equals(Object o) {
        // Compares only the mode flag, the bottom definition and the layer list; super.equals is
        // not called, so inherited state plays no part.
        return o instanceof DrillMapDefinition
                && ComparatorUtils.equals(((DrillMapDefinition) o).isFromBottomData(), isFromBottomData())
                && ComparatorUtils.equals(((DrillMapDefinition) o).getBottomDataDefinition(), getBottomDataDefinition())
                && ComparatorUtils.equals(((DrillMapDefinition) o).getEachLayerDataDefinitionList(), getEachLayerDataDefinitionList());
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The bottom definition and each layer are cloned into a new list, so the copy shares no
        // definition objects with this instance.
        DrillMapDefinition drillMapDefinition =  (DrillMapDefinition) super.clone();
        drillMapDefinition.setFromBottomData(isFromBottomData());
        if(getBottomDataDefinition() != null) {
            drillMapDefinition.setBottomDataDefinition((TopDefinitionProvider)getBottomDataDefinition().clone());
        }
        List<TopDefinitionProvider> temp = new ArrayList<TopDefinitionProvider>();
        for(TopDefinitionProvider itemDefinition : getEachLayerDataDefinitionList()) {
            temp.add((TopDefinitionProvider)itemDefinition.clone());
        }
        drillMapDefinition.setEachLayerDataDefinitionList(temp);
        
        return drillMapDefinition;
    }
    
    @Override
    public void renameTableData(String oldName, String newName) {
        // Only definitions that are BaseTableDefinition get the rename; any other
        // TopDefinitionProvider is left unchanged.
        if(bottomDataDefinition instanceof BaseTableDefinition) {
            ((BaseTableDefinition)bottomDataDefinition).renameTableData(oldName,newName);
        }
        
        for(TopDefinitionProvider itemDefinition : eachLayerDataDefinitionList) {
            if(itemDefinition instanceof BaseTableDefinition) {
                ((BaseTableDefinition) itemDefinition).renameTableData(oldName, newName);
            }
        }
        
    }
    
    @Override
    public boolean isTestDefinition() {
        // Bottom mode treats a missing bottom definition as a test definition. Layer mode returns
        // false as soon as a non-null layer is not a test definition, so layers [null, test, real]
        // give false, while an empty or all-null list gives true.
        if(this.fromBottomData) {
            return this.bottomDataDefinition == null || this.bottomDataDefinition.isTestDefinition();
        }else {
            for(TopDefinitionProvider itemDefinition : eachLayerDataDefinitionList) {
                if(itemDefinition != null && !itemDefinition.isTestDefinition()) {
                    return false;
                }
            }
            
            return true;
        }
    }
    
    @Override
    public DataConfig getBuryingPointDataConfig() {
        // A null bottom definition yields an empty DataConfig.
        if(this.fromBottomData) {
            if(bottomDataDefinition == null) {
                return new DataConfig();
            }else {
                return bottomDataDefinition.getBuryingPointDataConfig();
            }
            
        }else {
            // The loop returns on its first element, so only the first layer is consulted; an
            // empty list falls through to the empty DataConfig below.
            for(TopDefinitionProvider itemDefinition : eachLayerDataDefinitionList) {
                if(itemDefinition == null) {
                    return new DataConfig();
                }else {
                    return itemDefinition.getBuryingPointDataConfig();
                }
            }
        }
        
        return new DataConfig();
    }
    
    @Override
    public TwoTuple<String, String[]> getTableNameAndDataFields() {
        // Same selection as getBuryingPointDataConfig but with null as the fallback: a null bottom
        // definition, a null first layer or an empty list all give null.
        if(this.fromBottomData) {
            return this.bottomDataDefinition == null ? null : this.bottomDataDefinition.getTableNameAndDataFields();
        }else {
            for(TopDefinitionProvider itemDefinition : eachLayerDataDefinitionList) {
                return itemDefinition == null ? null : itemDefinition.getTableNameAndDataFields();
            }
        }
        
        return null;
    }
}
