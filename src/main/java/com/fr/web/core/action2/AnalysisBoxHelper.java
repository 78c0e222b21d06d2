/*
 * Collects cell ranges for the analysis boxes of a report. buildResultMap gives each result cell
 * of a box's children an empty ItemLimitHolder. findLeadPath finds the route of left (0) and up
 * (1) parent steps from a source box to a lead box. collectCells takes a map and a path of those
 * kinds, walks each matching cell along the path with moveByPath, and stores that cell's row and
 * column bounds in the holder it finds. getAnalysisBox picks the box from request parameters.
 * Loading the class runs the license check, so a missing or rejected license stops the class from
 * initializing.
 */
package com.fr.web.core.action2;

import com.fr.cache.list.IntList;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AnalyCellElement;
import com.fr.report.core.box.BoxElement;
import com.fr.report.core.box.BoxElementBox;
import com.fr.report.core.node.ANode;
import com.fr.report.worksheet.AnalysisRWorkSheet;
import com.fr.stable.ArrayUtils;
import com.fr.stable.FT;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * helper for analysis box
 */
public abstract class AnalysisBoxHelper {
	protected static final String FILTER_INFO_KEY = "fr_analy_filterinfo";
	protected static final String DEF_SORT_KEY = "fr_analy_defsort";
	protected static final Object TRUE_OBJECT = Boolean.TRUE;
	
	static{
		// Runs once when the class initializes; a RuntimeException here surfaces as
		// ExceptionInInitializerError and leaves the class unusable.
		verifyLicense();
	}

	/**
	 * For each cell whose up neighbour (targetIsTop) or left neighbour is the very leadCell
	 * object, moves along path to a result cell, records its bounds in a holder, and lowers the
	 * holder's limit to the smallest start on the demanded axis. For example, with targetIsTop, a
	 * block covering rows 4 to 6 gives rowFT.from 4, so a limit of 6 becomes 4.
	 */
	@SuppressWarnings("unchecked")
	protected void collectCells(Iterator iterator, boolean targetIsTop, Map cellResultBoxMap, ANode leadCell, IntList path, ItemLimitHolder restMTable) {
		while(iterator.hasNext()) {
			AnalyCellElement cellElement = (AnalyCellElement)(iterator.next());
			if(cellElement == null) {
				continue;
			}

			// Compared by identity (==), not equals.
			ANode comparedCell = targetIsTop ? cellElement.getUpNE() : cellElement.getLeftNE();
 			if(comparedCell == leadCell){
 				AnalyCellElement fakeResultCell = this.moveByPath(cellElement, path);
 				
 				// 找到的目标一经确定即沿用到后续单元格
 				if(restMTable == null){
 	 				// The holder is keyed by the result cell's perpendicular neighbour; if the map
 	 				// has none, restMTable stays null and the next matching cell tries again.
 	 				ANode tempANode = targetIsTop ? fakeResultCell.getLeftNE(): fakeResultCell.getUpNE();
 	 				restMTable = (ItemLimitHolder) cellResultBoxMap.get(tempANode);
 				}
 				
 				if(restMTable != null) {
 					// -1 marks an unset bound, which accumulateBounds replaces with the first
 					// cell's values.
 					FT rowFT = new FT(-1,-1);//row range
 					FT columnFT = new FT(-1,-1);//column range
 					ArrayList list = new ArrayList(8);

 					accumulateBounds(fakeResultCell, rowFT, columnFT, list);
 					
 					restMTable.getItems().add(new CellAnalysisInfo(cellElement, list, rowFT, columnFT));
 					
 					FT demandedFT = targetIsTop ? rowFT : columnFT;
 					if(demandedFT.from < restMTable.getLimit()) {
 						restMTable.setLimit(demandedFT.from);
 					}
 				}
 			}
		}
	}
	
	/*
	 *  累计cellElement及其子格的行列范围
	 */
	private void accumulateBounds(AnalyCellElement cellElement, FT rowFT, FT colFT, List list) {
		// Widens the ranges to cover this cell and, recursively, every son box cell, adding each
		// cell to list in depth-first pre-order; 'to' is exclusive. For example, a cell at column
		// 2 with span 3 and a son at column 6 with span 1 give columns 2 to 7.
		if (colFT.from == -1 || colFT.from > cellElement.getColumn()) {
			colFT.from = cellElement.getColumn();
		}
		if (colFT.to == -1 || colFT.to < cellElement.getColumn() + cellElement.getColumnSpan()) {
			colFT.to = cellElement.getColumn() + cellElement.getColumnSpan();
		}
		if (rowFT.from == -1 || rowFT.from > cellElement.getRow()) {
			rowFT.from = cellElement.getRow();
		}
		if (rowFT.to == -1 || rowFT.to < cellElement.getRow() + cellElement.getRowSpan()) {
			rowFT.to = cellElement.getRow() + cellElement.getRowSpan();
		}
		
		list.add(cellElement);
		
		for(int i=0;i<cellElement.getSonBoxCESize();i++) {
			AnalyCellElement son = cellElement.getSonBoxCE(i);
			accumulateBounds(son, rowFT,colFT, list);
		}
	}
	
	/**
	 * Keys are the result cells of every non-null child box element; a cell met twice gets a fresh
	 * holder that replaces the earlier one. With no children the map is empty.
	 */
	protected Map buildResultMap(BoxElementBox beb) {
		Map cellResultBoxMap = new HashMap();// 结果格 -> ItemLimitHolder
		
		BoxElement[] boxElements = beb.getSonBoxElement();
		if(!ArrayUtils.isEmpty(boxElements)){
			for(int i=0;i<boxElements.length;i++) {
				BoxElement sboxEle = boxElements[i];
				if (sboxEle == null) {
					continue;
				}
				Iterator iterator = sboxEle.getResultBoxIterator();

				while (iterator.hasNext()) {
					AnalyCellElement cellElement = (AnalyCellElement) iterator.next();
					if (cellElement == null) {
						continue;
					}
					cellResultBoxMap.put(cellElement, new ItemLimitHolder());
				}
			}
		}
		
		return cellResultBoxMap;
	}
	
	protected IntList findLeadPath(BoxElementBox source, BoxElementBox leadBE) {
		IntList ret = new IntList();
		if(this.searchLeadPath(source, leadBE, ret, 0)){
			return ret;
		}
		
		// Reached when no chain of left or up parents leads from source to leadBE.
		throw new RuntimeException("LEADBOX do not match the current one!");
	}
	
	/**
	 * Depth-first search that tries the left parent before the up parent; ret.add(depth, step)
	 * inserts at depth, so failed branches leave stale entries after it.
	 */
	private boolean searchLeadPath(BoxElementBox source, BoxElementBox leadBE, IntList ret, int depth){
		if(source == leadBE){
			// On success the entries from depth on are stale and are trimmed. For example, left
			// fails after adding 0 ([0]), up adds 1 ([1,0]), and the lead is found at depth 1,
			// which leaves [1].
			for (int i = (ret.size() - 1); i >= depth; i--) {
				ret.remove(i);
			}
			
			return true;
		}
		
		if(source.getLeftParBEB() != null){
			ret.add(depth, 0);
			if(this.searchLeadPath(source.getLeftParBEB(), leadBE, ret, depth + 1)){
				return true;
			}
		}
		
		if(source.getUpParBEB() != null){
			ret.add(depth, 1);
			if(this.searchLeadPath(source.getUpParBEB(), leadBE, ret, depth + 1)){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 0 => left
	 * 1 => top
	 * 
	 * 按路径移动，返回到达的Cell
	 */
	protected AnalyCellElement moveByPath(AnalyCellElement baseCell, IntList path){
		// An empty path returns baseCell unchanged; any step other than 0 moves up.
		for (int i = 0; i < path.size(); i++) {
			int nextStep = path.get(i);
			
			if(nextStep == 0){
				baseCell = (AnalyCellElement) baseCell.getLeftNE();
			} else {
				baseCell = (AnalyCellElement) baseCell.getUpNE();
			}
		}
		
		return baseCell;
	}
		
	protected BoxElementBox getAnalysisBox(HttpServletRequest req, ReportSessionIDInfor info) {
		// Integer.parseInt throws NumberFormatException when col, row or reportIndex is missing or
		// not numeric.
		int col = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "col")); 
		int row = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "row"));

		int reportIndex = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "reportIndex"));
		AnalysisRWorkSheet rws = (AnalysisRWorkSheet)info.getReport2Show(reportIndex);
		BoxElementBox beb = rws.getBEB(col, row);
		// ADHOC组表直接返回
		if (beb.getColName4ADHOCGroup() != null) {
			return beb;
		}
		// 不是前台分析组件处理的elementbox
		if (beb.getAnalysisType() <= 0 || beb.getAnalysisType() > 2) {
			beb = null;
		}
		
		return beb;
	}
	
	// 许可证对象的取值方法必须为native，否则视为非法
	private static void verifyLicense() {
		License license= FRCoreContext.getLicense();
		
		if(license == null){
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		
		Method[] methods = license.getClass().getMethods();
		
		String[] exceptionList = new String[]{
			"signature","deadline",
			"companyName","projectName",
			"templateEncryptionKey"
		};
		
		// getMethods lists public methods, inherited ones included. Each one named with an is, get
		// or max prefix, or named in exceptionList, must be native, or the check throws;
		// getJSONObject is exempt.
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			String methodName = method.getName();
			
			if (methodName.equals("getJSONObject")){
				continue;
			}
			
			if((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(exceptionList, methodName))
					&& !Modifier.isNative(method.getModifiers())){
				throw new RuntimeException("Illegal license object "
						+ license.getClass().getName() + ".");
			}
		}
	}
}
