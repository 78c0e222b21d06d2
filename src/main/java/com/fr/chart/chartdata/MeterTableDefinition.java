/*
 * Builds meter chart data from a table data set by column name: a category (name) column, a value
 * column, and either a target column or a custom target formula. createChartData resolves the
 * column indices. When no category column is found it reads the last row; otherwise, for each
 * distinct category, it scans every row and keeps the value and target of the last matching row.
 * Protected hooks dealNameList, changePresentName and getColumnIndex let subclasses rework the
 * category list and choose the category column. All settings are serialised as attributes of one
 * MeterTable201109 element and also feed JSON, burying-point config and the data-field set.
 */
package com.fr.chart.chartdata;

import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chartx.config.info.DataConfig;
import com.fr.data.core.DataCoreUtils;
import com.fr.extended.chart.StringFormula;
import com.fr.general.ComparatorUtils;
import com.fr.general.FArray;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.FormulaProvider;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 仪表盘
 */
public class MeterTableDefinition extends TableDataDefinition {
	private static final long serialVersionUID = -7755647424945479497L;
	
	public final static String XML_TAG = "MeterTableDefinition";
    
	// 仪表盘类型
	private int meterType = 1;
	
	//标题列
	private String name = null;
	//数值列
	private String value = null;
	//是否采用自定义的目标值
	private boolean custom = false;
	//采用数据集列的目标值
	private String targetValue = null;
	//自定义目标值
	private StringFormula customTarget = new StringFormula();

	public MeterTableDefinition() {
    }

	/**
	 * Example with rows (A,10,50), (B,20,60), (A,30,70) and distinct names returned as A, B: A
	 * ends with value 30 and target 70 from the third row, and B with 20 and 60, because later
	 * matches overwrite earlier ones. A category with no matching row keeps null for both. A
	 * TableDataException stops the work and returns whatever the lists held at that point.
	 */
	public ChartData createChartData(DataModel data, DataProcessor dnp) {

        //存储结果
        java.util.List nameList = new ArrayList();
        java.util.List valueList = new ArrayList();
        java.util.List targetList = new ArrayList();
        try {
        	int valueCol = DataCoreUtils.getColumnIndexByName(data, value);
        	
        	// Stays -1 in custom mode, where the target column is never read.
        	int targetCol = -1;

        	if(!custom) {
        		targetCol = DataCoreUtils.getColumnIndexByName(data, targetValue);
        	}

            int categoryCol = getColumnIndex(data);

            if(categoryCol == -1) {
                return dealNoneCategory(nameList, valueList, targetList, valueCol, targetCol, data);
            }

            // Category order is the order in which the DataProcessor returns the distinct values.
            nameList.addAll(Arrays.asList(dnp.getDistinctValues(data, categoryCol)));

            nameList = dealNameList(nameList);
            
            for(int j = 0; j < nameList.size(); j++) {
                Object name = nameList.get(j);

                Object value = null;
                
                Object target = null;

                // Each category rescans every row, so cost grows with categories times rows.
                int size = data.getRowCount();
                for(int i = 0; i < size; i++) {
                    if(ComparatorUtils.equals(name,
                            data.getValueAt(i,categoryCol))) {
                        value = data.getValueAt(i,valueCol);
                        
                        if(custom) {
                        	// In custom mode the target comes from the formula result instead of a
                        	// column value, read again on each match.
                        	target = dealFormulaResult(customTarget.getFormula());
                        } else {
                        	target = data.getValueAt(i,targetCol);
                        }
                    }
                }
                valueList.add(value);
                targetList.add(target);
            }
            // Runs after values are collected, so renaming cannot affect which rows matched.
            nameList = changePresentName(nameList);
            MeterChartData sc = new MeterChartData(nameList.toArray(), valueList.toArray(), 
            		targetList.toArray());
            return sc;
        } catch(TableDataException e) {
            return new MeterChartData(nameList.toArray(), valueList.toArray(), 
            		targetList.toArray());
        }
    }

    /**
     * With no category column only the last row counts: one entry with an empty-string name and
     * that row's value and target. An empty data set leaves all three lists empty, giving an empty
     * MeterChartData.
     */
    private MeterChartData dealNoneCategory(java.util.List nameList, java.util.List valueList, java.util.List targetList
            , int valueCol, int targetCol, DataModel data) throws TableDataException {
        int size = data.getRowCount();

        if(size > 0) {
            int i = size -1;

            nameList.add(StringUtils.EMPTY);

            valueList.add(data.getValueAt(i, valueCol));
            
            if(custom) {
            	targetList.add(dealFormulaResult(customTarget.getFormula()));
            } else {
            	targetList.add(data.getValueAt(i, targetCol));
            }
        }

        return new MeterChartData(nameList.toArray(), valueList.toArray(),
        		targetList.toArray());
    }
    
    /**
     * An FArray result is reduced to its first element, so a formula yielding several values
     * supplies only the first as the target; any other result is returned unchanged.
     */
    private Object dealFormulaResult(FormulaProvider f){
    	Object result = f.getResult();
    	
    	if(result instanceof FArray){
    		return ((FArray)result).elementAt(0);
    	}
    	
    	return result;
    }

	/**
	 * 处理公式
	 */
	public void dealFormula(Calculator calculator) {
		// Only the custom target formula is processed, and only in custom mode, the one mode in
		// which createChartData reads that formula's result.
		if (custom) {
			if (customTarget != null) {
				Utils.dealFormulaValue(customTarget.getFormula(), calculator);
			}
		}
	}
	
    /**
     * Identity here; a subclass can change display names after the value scan.
     */
    protected java.util.List changePresentName(java.util.List list) {
        return list;
    }

    /**
     * Identity here; the names this returns are the ones matched against the category column.
     */
    protected java.util.List dealNameList(java.util.List list) {
        return list;
    }

    /**
     * 得到分类列的列id
     */
    protected int getColumnIndex(DataModel data) throws TableDataException {
        // A result of -1 sends createChartData down the no-category path.
        return DataCoreUtils.getColumnIndexByName(data, name);
    }

	/**
	 * JSON 数据需要的 createDataConfig
	 */
	public JSONObject createDataConfig() throws JSONException {
		// Only the name and value column names are added; target settings are not part of this
		// JSON.
		JSONObject jo = super.createDataConfig();
		jo.put("itemName", name);
		jo.put("value", value);
		return jo;
	}

	/**
	 * 数据定义名称
	 *
	 * @return 名称
	 */
	@Override
	public String getDataDefinitionType() {
		return "MeterDefinition";
	}

	/**
     * 设置仪表盘类型
     * 
     * @param meterType
     */
    public void setMeterType(int meterType) {
    	this.meterType = meterType;
    }
    
    /**
     * 获取
     * @return 返回meterType
     */
    public int getMeterType() {
        return meterType;
    }

    /**
     * 设置标题列
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * 获取标题列
     * @return 返回name
     */
    public String getName() {
        return name;
    }
    
    /**
     * 设置数值列
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }
    
    /**
     * 获取数值
     * @return 返回value
     */
    public String getValue() {
        return value;
    }
	
	/**
	 * 是否采用自定义的目标值
	 * @return 返回是否采用自定义的目标值
	 */
	public boolean isCustom() {
		return this.custom;
	}
	
	/**
	 * 设置是否采用自定义的目标值
	 * @param custom
	 */
	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	/**
	 * 获取数据列中的目标值
	 * @return 返回数据列中的目标值
	 */
	public String getTargetValue() {
		return this.targetValue;
	}
	
	/**
	 * 设置数据列中的目标值
	 * @param targetValue
	 */
	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}
	
	/**
	 * 获取自定义目标值
	 * @return 返回自定义目标值
	 */
	public StringFormula getCustomTarget() {
		return this.customTarget;
	}
	
	/**
	 * 设置自定义目标值
	 * @param customTarget
	 */
	public void setCustomTarget(StringFormula customTarget) {
		this.customTarget = customTarget;
	}
	
    /**
     * 读取XML
     */
    public void readXML(XMLableReader reader) {
    	// Only the MeterTable201109 child is read. Missing attributes fall back to null, false or
    	// 0, so meterType becomes 0 rather than the field's initial 1, and the custom target is
    	// read into the existing customTarget object.
    	super.readXML(reader);
    	
        if (reader.isChildNode()) {
            String tableName = reader.getTagName();
            

            if ("MeterTable201109".equals(tableName)) {
            	this.setName(reader.getAttrAsString("name", null));
            	this.setValue(reader.getAttrAsString("value", null));
            	this.setMeterType(reader.getAttrAsInt("meterType", 0));
            	this.setCustom(reader.getAttrAsBoolean("custom", false));
            	this.setTargetValue(reader.getAttrAsString("targetValue", null));
            	this.getCustomTarget().readAttr("customTarget", reader);
            }
        }
    }

    /**
     * 写入XML
     */
    public void writeXML(XMLPrintWriter writer) {
    	// writeAttr is protected, so a subclass can emit the same content inside its own tag.
    	writer.startTAG("MeterTableDefinition");
    	
        writeAttr(writer);
        
        writer.end();
    }
    
    /**
     * Superclass content comes first, then one MeterTable201109 element carrying every setting, so
     * the custom target is written even when custom is false.
     */
    protected void writeAttr(XMLPrintWriter writer) {
    	super.writeXML(writer);
        
        writer.startTAG("MeterTable201109").attr("meterType", this.getMeterType()).attr("name", this.getName()).
        	attr("value", this.getValue()).attr("custom", this.isCustom()).attr("targetValue", this.getTargetValue());
        
    	this.getCustomTarget().writeAttr("customTarget", writer);
        
    	writer.end();
    }

    /**
     * Clone
     */
    public Object clone() throws CloneNotSupportedException {
    	// Nothing is copied beyond what super.clone does, so customTarget is not given its own
    	// copy here.
    	MeterTableDefinition def = (MeterTableDefinition) super.clone();
        return def;
    }

    /**
     * Every setting takes part, including targetValue and customTarget even when the current mode
     * does not use them.
     */
    public boolean equals(Object o) {
        return ((o instanceof MeterTableDefinition)
        		&& (ComparatorUtils.equals(this.getValue(), ((MeterTableDefinition)o).getValue())) 
                && (ComparatorUtils.equals(this.getName(), ((MeterTableDefinition)o).getName())) 
                && (((MeterTableDefinition)o).getMeterType() == this.getMeterType())
                && (ComparatorUtils.equals(this.isCustom(), ((MeterTableDefinition)o).isCustom()))
                && (ComparatorUtils.equals(this.getTargetValue(), ((MeterTableDefinition)o).getTargetValue()))
                && (ComparatorUtils.equals(this.getCustomTarget(), ((MeterTableDefinition)o).getCustomTarget()))
                && super.equals(o));
    }

	@Override
	public boolean isTestDefinition() {
		// A definition with no value column name counts as a test definition.
		return StringUtils.isEmpty(value);
	}

	/**
	 * @return 返回数据配置对象
	 */
	@Override
	public DataConfig getBuryingPointDataConfig() {
		DataConfig config = new DataConfig();
		// "-1" marks a definition without a category column name, "1" one with it.
		String categorySet = StringUtils.isEmpty(name) ? "-1" : "1";
		config.setCategorySet(categorySet);
		return config;
	}

	@Override
	protected Set<String> getDataFields() {
		// Insertion order is name, value, then target column; the target column is left out in
		// custom mode, and a repeated or null name is kept only once.
		Set<String> dataFields = new LinkedHashSet<>();
		dataFields.add(name);
		dataFields.add(value);
		if (!custom) {
			dataFields.add(targetValue);
		}
		return dataFields;
	}
}
