/*
 * Holds a meter chart's data definition as three report-side items (name, value and target) plus
 * an integer meter type, and turns them into a MeterChartData. createChartData and executeData
 * both evaluate each item with the given Calculator through the inherited
 * calculateChartDataDefinition. They flatten each result into its own list with dealFArrayInList
 * and pass the three lists to initsData in name, value, target order. readXML fills one field per
 * recognised child tag, mirroring the tags writeXML emits. clone, dealFormula and equals each
 * cover the same three items alongside the superclass state.
 */
package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.script.Calculator;
import com.fr.stable.FCloneable;
import com.fr.stable.StringUtils;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;

/**
 * 仪表盘属性结构
 */
public class MeterReportDefinition extends ReportDataDefinition {
	private static final long serialVersionUID = -1781017238174193515L;
	public static final String XML_TAG = "MeterReportDefinition";
    /**
     * Type code stored as the meterType attribute of the MeterDefinition201109 element; neither
     * createChartData nor executeData reads it.
     */
    private int meterType;
    private Object name;
    private Object value;
    private Object target;

    public MeterReportDefinition() {
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public int getMeterType() {
        return this.meterType;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getName_2() {
        return this.name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    /**
     * A fresh MeterChartData is built on every call, so the returned data shares no object with an
     * earlier result.
     */
    @Override
    public ChartData createChartData(Calculator calculator) {
        ArrayList nameList = new ArrayList();
        ArrayList valueList = new ArrayList();
        ArrayList targetList = new ArrayList();
        dealFArrayInList(nameList, calculateChartDataDefinition(getName_2(), calculator), calculator);

        dealFArrayInList(valueList, calculateChartDataDefinition(getValue(), calculator), calculator);

        dealFArrayInList(targetList, calculateChartDataDefinition(getTarget(), calculator), calculator);

        MeterChartData sc = this.getMeterDataObject();

        sc.initsData(nameList.toArray(), valueList.toArray(), targetList.toArray());
        return sc;
    }

    private MeterChartData getMeterDataObject(){
        return new MeterChartData();
    }
    
    /**
     * 读取XML
     * @param reader
     */
    public void readXML(XMLableReader reader) {
    	// Runs after the superclass has seen the same node and acts only on child nodes; inside
    	// each of the three item tags only the nested O element is read into the matching field.
    	super.readXML(reader);
        if (reader.isChildNode()) {
            if ("meterDefinitionName".equals(reader.getTagName())) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if ("O".equals(reader.getTagName())) {
                            name = GeneralXMLTools.readObject(reader);
                        }
                    }
                });
            } else if ("meterDefinitionValue".equals(reader.getTagName())) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if ("O".equals(reader.getTagName())) {
                            value = GeneralXMLTools.readObject(reader);
                        }
                    }
                });
            } else if ("meterDefinitionTarget".equals(reader.getTagName())) {
                reader.readXMLObject(new XMLReadable() {
                    public void readXML(XMLableReader reader) {
                        if ("O".equals(reader.getTagName())) {
                            target = GeneralXMLTools.readObject(reader);
                        }
                    }
                });
            } else if ("MeterDefinition201109".equals(reader.getTagName())) {
            	// A missing meterType attribute reads as 0.
            	this.setMeterType(reader.getAttrAsInt("meterType", 0));
            }
        }
    }

    /**
     * 写入XML
     */
    public void writeXML(XMLPrintWriter writer) {
        // Element order matches the tag names readXML looks for: superclass content first, then
        // the meter type, then name, value and target each wrapped in its own tag, and the final
        // end call closes the outer MeterReportDefinition tag.
        writer.startTAG("MeterReportDefinition");
        super.writeXML(writer);

        writer.startTAG("MeterDefinition201109").attr("meterType",meterType).end();

        writer.startTAG("meterDefinitionName");
        GeneralXMLTools.writeObject(writer, this.name);
        writer.end();

        writer.startTAG("meterDefinitionValue");
        GeneralXMLTools.writeObject(writer, this.value);
        writer.end();

        writer.startTAG("meterDefinitionTarget");
        GeneralXMLTools.writeObject(writer, this.target);
        writer.end();

        
        writer.end();
    }

    /**
     * Clone
     */
    public Object clone() throws CloneNotSupportedException {
        // Only items implementing FCloneable get their own copies; any other item is left as
        // super.clone set it on the copy.
        MeterReportDefinition def = (MeterReportDefinition) super.clone();
        if(value instanceof FCloneable){
        def.value=(this.value==null)? null:((FCloneable)value).clone();
        }
        if(name instanceof FCloneable){
        def.name=(this.name==null)? null:((FCloneable)name).clone();
        }
        if(target instanceof FCloneable){
        def.target=(this.target==null)? null:((FCloneable)target).clone();
        }
        return def;
    }
    
    /**
     * The superclass formulas are handled first, then only the items that are set, since null
     * items are skipped.
     */
    public void dealFormula(FormulaProcessor processor){
		super.dealFormula(processor);
		if (name != null) {
			processor.dealWith(name);
		}
		if(value != null){
			processor.dealWith(value);
		}
		if (target != null) {
			processor.dealWith(target);
		}
    }

    /**
     * Equality needs the same meter type, all three items and matching superclass state.
     */
    public boolean equals(Object o) {
        return ((o instanceof MeterReportDefinition) &&
                (ComparatorUtils.equals(this.value,((MeterReportDefinition)o).value)) &&
                (ComparatorUtils.equals(this.name,((MeterReportDefinition)o).name)) &&
                (((MeterReportDefinition)o).meterType == this.meterType) &&
                (ComparatorUtils.equals(this.target,((MeterReportDefinition)o).target)) &&
                super.equals(o));
    }

	/**
	 * Yields the same MeterChartData as createChartData; only the Calculator is used, while the
	 * executor, cell provider and variable key are ignored.
	 */
	@Override
	public ChartData executeData(SuperExecutor superExecutor, BoxCEProvider computFinder,
								 Calculator calculator, CalculatorKey varName) {
		ArrayList nameList = new ArrayList();
		ArrayList valueList = new ArrayList();
		ArrayList targetList = new ArrayList();
		dealFArrayInList(nameList, calculateChartDataDefinition(getName_2(), calculator), calculator);

		dealFArrayInList(valueList, calculateChartDataDefinition(getValue(), calculator), calculator);

		dealFArrayInList(targetList, calculateChartDataDefinition(getTarget(), calculator), calculator);

		MeterChartData sc = this.getMeterDataObject();

		sc.initsData(nameList.toArray(), valueList.toArray(), targetList.toArray());
		return sc;

	}

	/**
	 * Counts as a test definition when no value item is set or its string form is empty; name and
	 * target are not checked.
	 */
	@Override
	public boolean isTestDefinition() {
		if(value == null || StringUtils.isEmpty(value.toString())){
			return true;
		}
		return false;
	}
}
