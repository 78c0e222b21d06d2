/*
 * Summarises several table columns per category for a chart; each ChartSummaryColumn gives a data
 * column, an optional display name and a DataFunction. createChartData calls initAllCateLabels,
 * maps each summary column to a data column index, then picks a path. When the category column is
 * missing it aggregates every row into one value per series; otherwise it groups cells by series
 * name and category index and aggregates each group. The result is one series row per summary
 * column, passed with the category labels to NormalChartData. Summary columns are written as
 * repeated ChartSummaryColumn child elements and appended one by one while reading.
 */
package com.fr.chart.chartdata;

import com.fr.base.TableData;
import com.fr.base.Utils;
import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chartx.config.info.DataConfig;
import com.fr.data.core.DataCoreUtils;
import com.fr.data.util.function.DataFunction;
import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多列汇总
 */
public class MoreNameCDDefinition extends NormalTableDataDefinition {
	private static final long serialVersionUID = 2020690082058297818L;
	public static final String XML_TAG = "MoreNameCDDefinition";
	private ChartSummaryColumn[] chartSummaryColumn = new ChartSummaryColumn[0];

	public MoreNameCDDefinition() {
		
	}
	
	public MoreNameCDDefinition(TableData tableData, String categoryName, ChartSummaryColumn[] chartSummaryColumn) {
		this.setTableData(tableData);
		this.setCategoryName(categoryName);
		this.setChartSummaryColumn(chartSummaryColumn);
	}
	
	/**
	 *  处于相同分类名称下的相同系列名称的值汇总
	 */
	public ChartData createChartData(DataModel dataModel, DataProcessor dnp) {
		// A TableDataException is logged and null is returned instead of chart data.
		NormalChartData chartData = null;
		List a = new ArrayList();
		try {

			initAllCateLabels(dataModel, dnp);
			int[] columns = createSeriesNameArray(dataModel);
			// 记录系列名称
			String[] bb = createSeriesNamesArray();
			// 若数据集中没有分类列 那应该以系列数汇总
			if (DataCoreUtils.getColumnIndexByName(dataModel, this.getCategoryName()) == -1) {
				// Without a category column the rows are not grouped; whenOneCate decides whether
				// anything is produced.
				whenOneCate(dataModel, a, columns);// 如果分类值唯一 一行一列
			} else {
				add2Value2DList(dataModel, bb, columns, a);
			}
			// Each element of a is one series row, in the same order as chartSummaryColumn.
			chartData = getNormalChartData(bb, (Object[][]) a.toArray(new Object[a.size()][]));
		} catch (TableDataException e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		}
		return chartData;
	}
	/**
	 * Overridable factory; the second and third category labels are copied onto the chart data
	 * alongside the series names.
	 */
	protected NormalChartData getNormalChartData(Object[]bb, Object[][] data){
		NormalChartData chartData = new NormalChartData(this.categoryLabels, bb, data);
		chartData.setSecondCates(this.secondLabels);
		chartData.setThirdCates(this.thirdLabels);
		return chartData;
	}
	

	/**
	 * 记录系列名称
	 */
	protected String[] createSeriesNamesArray() {
		// A non-null custom name wins over the column name, even when it is empty.
		String[] bb = new String[this.chartSummaryColumn.length];
		for(int i=0;i<this.chartSummaryColumn.length;i++){
			if(this.chartSummaryColumn[i].getCustomName() != null){
				bb[i] = this.chartSummaryColumn[i].getCustomName();
			}else{
			    bb[i] = this.chartSummaryColumn[i].getName();
			}
		}
		return bb;
	}

	/**
	 * 若只有一种分类值 那应该以系列数汇总
	 */
	private void whenOneCate(DataModel dataModel, List list, int[] columns) throws TableDataException {
		// Produces data only when exactly one category label exists; otherwise the list stays
		// empty. Each summary column's function is fed every row of its column, yields a
		// one-element row, and is reset afterwards so it starts empty for later use.
		int size = dataModel.getRowCount();

		if (this.categoryLabels != null && this.categoryLabels.length == 1) {
			
			int len = columns.length;
			for (int column = 0; column < len; column++) {
				DataFunction function = this.chartSummaryColumn[column].getFunction();
				for (int row = 0; row < size; row++) {
					function.addData(dataModel.getValueAt(row, columns[column]));
				}
				Object[] objs = new Object[]{function.getResult()};
				list.add(objs);
				function.reset();
			}
		}
		
	}

	/**
	 * 将所有的值放在list中，带有分类值
	 * @param dataModel 数据集
	 * @param bb 系列名称
	 * @param columns 列
	 * @param list Object[row][],每一对应一个系列值
	 * @throws TableDataException
	 */
	private void add2Value2DList(DataModel dataModel, Object[] bb, int[] columns, List list)
			throws TableDataException {
		// 用一个Map存储，K是系列名称，V的map里面存储着分类名称对应的值序列
		Map summaryMap = new HashMap();
		// 系列名称为null时使用的K
		final Object noKey = new Object();
		// Example: with categories East and West, one series puts 5 and 7 under East and only a
		// blank under West. East's function receives 5 and 7, while West's single blank makes
		// nullNumber equal the list size, so West gets null. Summary columns sharing a display
		// name share one bucket, so each of them aggregates the cells of all such columns.
		addValuesInValueList(dataModel, bb, columns, summaryMap, noKey);
		int len = bb.length;
		for (int i = 0; i < len; i++) {
			DataFunction function = this.chartSummaryColumn[i].getFunction();
			List sumValues = new ArrayList();
			// noKey stands in for a null series name, matching the key used when the buckets were
			// filled. cateValues is null only when the data set has no rows, and then this series
			// row comes out empty.
			Map cateValues = (Map) summaryMap.get((bb[i]==null ? noKey : bb[i]));
			// 存的时候用系列名作为K，但是找的时候不能直接用bb[i]，要考虑后者为null的情况
			if (cateValues != null) {

			//拿到所有的分类值
			int catLen = this.categoryLabels.length;
			// One entry is produced per category label, in label order.
			for (int j = 0; j < catLen; j++) {
				List values = (List) cateValues.get(new Integer(j));
				// An index present in the map with an empty list gives null; an index absent from
				// the map gives the string "null", not a Java null.
				if (cateValues.containsKey(new Integer(j))) {
					if(values != null && !values.isEmpty()){
					int nullNumber = 0;
					int valuesSize = values.size();
					for (int n = 0; n < valuesSize; n++) {
						// 如果是空的 nullNumber++
						if(values.get(n)==null || StringUtils.isEmpty(Utils.objectToString(values.get(n)))){
							// Blank cells are counted here but are still passed to the function.
							nullNumber++;
						}
						function.addData(values.get(n));
					}
					if(nullNumber == values.size()){
						sumValues.add(null);
					}else{
						// A result that cannot be turned into a number becomes null.
						Number result = Utils.objectToNumber(function.getResult(), true);
						if(result == null){
							sumValues.add(null);
						}else{
							// The number is formatted to a string and parsed back before being
							// stored.
							sumValues.add(StableUtils.string2Number(StableUtils.convertNumberStringToString(result)));
						}
					}
					}else{
						sumValues.add(null);
					}
					// The series' function is used for every category, so it is cleared before the
					// next one.
					function.reset();
				} else {
					sumValues.add("null");
				}
			}
			}
			list.add(sumValues.toArray());
		}
	}

	/**
	 * 将原表每一列的值按照列名系列名称追加到汇总表中，汇总表的每一个单元格都存一个list
	 * @param dataModel 数据集
	 * @param bb 系列名称数组
	 * @param columns 数据集列对应系列名称列
	 * @param summaryMap 汇总表，K是系列名称，V的Map里面存储着分类名称对应的值序列
	 * @param noKey 出现的、需要汇总的系列是null的情况
	 * @throws TableDataException
	 */
	private void addValuesInValueList(DataModel dataModel, Object[] bb, int[] columns, Map summaryMap, Object noKey)
			throws TableDataException {
		// Builds summaryMap as series key to a map from category index to a list of raw cells in
		// row order. A series key gets its map on the first row, so every series has one whenever
		// the data set has rows.
		for (int i = 0; i < this.chartSummaryColumn.length; i++) {
			int column = columns[i];
			int rows = dataModel.getRowCount();
			for (int row = 0; row < rows; row++) {
				// 系列名不能作为空K，没有系列名的都算到一起
				Object key = bb[i];
				if (key == null){
					key = noKey;
				}
				Map cateValues = (Map) summaryMap.get(key);
				if ( cateValues == null) {
					cateValues = new HashMap();
					// 系列名作K
					summaryMap.put(key, cateValues);
				}
				// 看看是哪个分类值
				int category = getCategoryIndex(dataModel, row);
				List values = (List) cateValues.get(new Integer(category));
				// 没有list创建一个
				if (values == null) {
					values = new ArrayList();
					cateValues.put(new Integer(category), values);// 存到cateValues里面
				}
				// Cells are stored as they are, nulls included; blank handling happens during
				// aggregation.
				Object value = dataModel.getValueAt(row, column);
				values.add(value);
			}
		}
	}

	/**
	 * 得到在数据集汇总列中的列索引
	 */
	protected int[] createSeriesNameArray(DataModel dataModel) throws TableDataException {
		// Entries start at -1, so a summary column with no matching data column keeps -1; when
		// several data columns match a name, the first wins.
		int[] columns = new int[this.chartSummaryColumn.length];
		for(int i = 0; i < columns.length; i++){
			columns[i] = -1;
		}
		
		int len = this.chartSummaryColumn.length;
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < dataModel.getColumnCount(); j++) {
				if (ComparatorUtils.tableDataColumnNameEquals(this.chartSummaryColumn[i].getName(), dataModel.getColumnName(j))) {
					columns[i] = j;
					break;
				}
			}
				
		}
		return columns;
	}
    
	/**
	 * JSON 数据需要的 createDataConfig
	 */
	public JSONObject createDataConfig() throws JSONException{
		// Summary columns go under summaryColumns in array order, each as its own JSON object.
		JSONObject jo = super.createDataConfig();
		if(this.chartSummaryColumn != null) {
			JSONArray summaryColumns = new JSONArray();
			for(ChartSummaryColumn csc :this.chartSummaryColumn) {
				summaryColumns.put(csc.toJSONObject());
			}	
			jo.put("summaryColumns", summaryColumns);
		}
		return jo;
	}

	/**
	 * 数据定义名称
	 *
	 * @return 名称
	 */
	@Override
	public String getDataDefinitionType() {
		return "MutiColumnDefinition";
	}

	/**
	 * 汇总结构 
	 * @param chartSummaryColumn
	 */
	public void setChartSummaryColumn(ChartSummaryColumn[] chartSummaryColumn) {
		this.chartSummaryColumn = chartSummaryColumn;
	}
	
	/**
	 * 返回所有的列汇总类型
	 * @return 所有的列汇总类型
	 */
	public ChartSummaryColumn[] getChartSummaryColumn() {
		return this.chartSummaryColumn;
	}
	
    /**
     * 写入XML
     */
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        super.writeXML(writer);
        if(this.chartSummaryColumn != null) {
	    	for (int i = 0; i < this.chartSummaryColumn.length; i++) {
	    		this.chartSummaryColumn[i].writeXML(writer);
	    	}
        }
        writer.end();
    }

    /**
     * from XML
     */
    public void readXML(XMLableReader reader) {
        // Each ChartSummaryColumn child is appended by copying into an array one longer, so
        // columns keep document order. Starting from the empty default array, the first child
        // gives length 1, and reading into an instance that already has columns adds to them.
        super.readXML(reader);
        
        if (reader.isChildNode()) {
        	String tableName = reader.getTagName();
        	if (tableName.equals("ChartSummaryColumn")) {
	            ChartSummaryColumn sc = (ChartSummaryColumn)reader.readXMLObject(new ChartSummaryColumn());
	            
	            if(this.chartSummaryColumn == null){
	            	this.chartSummaryColumn = new ChartSummaryColumn[]{sc};
	            } else {
	            	ChartSummaryColumn[] temp = this.chartSummaryColumn;
	            	this.chartSummaryColumn = new ChartSummaryColumn[temp.length + 1];
	            	
	            	System.arraycopy(temp, 0, this.chartSummaryColumn, 0, temp.length);
	            	
	            	this.chartSummaryColumn[temp.length] = sc;
	            }
        	}
        }
    }

    /**
     * Clone
     */
    public Object clone() throws CloneNotSupportedException {
    	// Each summary column is cloned, so the copy's columns can be changed without touching the
    	// original's.
    	MoreNameCDDefinition def = (MoreNameCDDefinition) super.clone();
    	if(this.chartSummaryColumn != null){
	    	ChartSummaryColumn[] temp = new ChartSummaryColumn[this.chartSummaryColumn.length];
	    	
	    	for (int i = 0; i < temp.length; i++) {
	    		temp[i] = (ChartSummaryColumn) this.chartSummaryColumn[i].clone();
	        }
	    	
	    	def.setChartSummaryColumn(temp);
    	}

        return def;
    }

    public boolean equals(Object o) {
        return ((o instanceof MoreNameCDDefinition)
        		&& (ComparatorUtils.equals(((MoreNameCDDefinition)o).chartSummaryColumn, this.chartSummaryColumn))
        		&& super.equals(o));
    }

	@Override
	public boolean isTestDefinition() {
		// An empty array, or one where every column name is empty, counts as a test definition.
		for(ChartSummaryColumn column : this.chartSummaryColumn){
			if(StringUtils.isNotEmpty(column.getName())){
				return false;
			}
		}
		return true;
	}

	@Override
	public DataConfig getBuryingPointDataConfig() {
		// Example: three summary columns with two named give seriesNumber 2 and so "1"; with only
		// one named it is "0". The summary method is the simple class name of the first column's
		// function, whether or not that column is named.
		DataConfig config = super.getBuryingPointDataConfig();
		config.setSeriesMode("1");
		DataFunction dataFunction = null;
		int seriesNumber = 0;
		for (int i = 0; i < chartSummaryColumn.length; i++) {
			if (i == 0) {
				dataFunction = chartSummaryColumn[i].getFunction();
			}
			if (StringUtils.isNotEmpty(chartSummaryColumn[i].getName())) {
				seriesNumber++;
			}
		}
		config.setSeriesNumber(seriesNumber <= 1 ? "0" : "1");
		if (dataFunction != null) {
			config.setSummaryMethod(dataFunction.getClass().getSimpleName());
		}
		return config;
	}

	@Override
	protected Set<String> getDataFields() {
		// Summary column names, empty ones included, are added to the superclass's fields.
		Set<String> dataFields = super.getDataFields();
		for (ChartSummaryColumn column : chartSummaryColumn) {
			dataFields.add(column.getName());
		}
		return dataFields;
	}
}
