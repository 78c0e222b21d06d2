/*
 * Base writer for cells that hold tree toggle buttons. It gathers the child row or column indices
 * of toggle buttons into sets that accumulate across cells until clearTreeInfo resets them. It
 * decides whether a button has visible children by reading pixel sizes from the report case
 * captured in cell2Tag, so cell2Tag must run before hasChild. It also walks left from a cell to
 * list the neighbours that span several rows, collecting them in a set that nothing in this class
 * clears. Loading the class runs the shared license check.
 */
package com.fr.web.output.html.chwriter;

import com.fr.cache.list.IntList;
import com.fr.form.ui.Widget;
import com.fr.json.JSONException;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AnalyCellElement;
import com.fr.report.web.button.form.TreeNodeToggleButton;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.reportcase.WebReportCase;

import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

public abstract class TreeCellWriter extends CellHtmlWriter{
	// 树节点的切换按钮对应的所有子节点所在的行号
	public HashSet tree_dn_rowIndex = null;
	// 获取 该可扩展树 的所有子节点的列索引号。
	public HashSet tree_dn_columnIndex = null;
	
	/**
	 * Replaced on each cell2Tag call and read by hasChild.
	 */
	public WebReportCase reportCase  = null;
	// 记录树节点左侧跨多行的格子
	private Set<AnalyCellElement> rowSpan_CESet = new HashSet<AnalyCellElement>();

	// 类加载时校验许可证对象
		static{
			checkTreeCellWriterLicense();
		}

		/**
		 * Throws when the license is null, or when a public method named is…, get… or max…, or
		 * named as a key, other than getJSONObject, is not native.
		 */
		private static void checkTreeCellWriterLicense(){
			License license = FRCoreContext.getLicense();
			if(license==null){
				throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
			}

			Method[] methods = license.getClass().getMethods();
			String[] keys = {"signature","deadline","companyName","projectName","templateEncryptionKey"};
			for (Method method:methods){
				String mName = method.getName();
				if (!mName.equals("getJSONObject") && (mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(keys,mName)) && !Modifier.isNative(method.getModifiers())) {
					throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
				}
			}
		}

	/**
	 * Cell to tag, remembering the report case for later use.
	 * @param box cell to the box
	 * @param wrc 报表用例
	 * @throws JSONException
	 */
	public Tag cell2Tag(HtmlWriteCellBox box, WebReportCase wrc, Rectangle mWRectPix, Rectangle cPageRectWithOutExtend,  Calculator cal) throws JSONException {
		// Stored before delegating, so hooks run inside super.cell2Tag can already use it.
		reportCase = wrc;
		return super.cell2Tag(box, wrc, mWRectPix, cPageRectWithOutExtend, cal);
	}
	
	
	/**
	 * 如果 该可扩展树 拥有子节点，将记录下该可扩展树在rowIndex和columnIndex。
	 * @param ttnb 可扩展树
	 */
	protected void dealWithTreeNodeSonList(TreeNodeToggleButton ttnb) {
		IntList list = ttnb.getRelativeIndexList();
		// The first entry is a direction marker: -1 means rows, any other value means columns, and
		// the remaining entries are child indices; for example [-1, 5, 6] adds 5 and 6 to the row
		// set. A list of size one or less has no children.
		if(list == null || list.size() <= 1) return;
		if(list.get(0) == -1){//行
			if(tree_dn_rowIndex == null){
				// The sets are created lazily, so null means no button with children was recorded
				// since the last clear.
				tree_dn_rowIndex = new HashSet();
			}	
			for(int i = 1; i < list.size(); i++){
				tree_dn_rowIndex.add(new Integer(list.get(i)));
			}
		} else{//列
			if(tree_dn_columnIndex == null){
				tree_dn_columnIndex = new HashSet();
			}	
			for(int i = 1; i < list.size(); i++){
				tree_dn_columnIndex.add(new Integer(list.get(i)));
			}
		}
	}
	
	/**
	  * @return 如果该节点没有可见的子节点返回false
	  */
	protected boolean hasChild(TreeNodeToggleButton ttnb) { 
		IntList list = ttnb.getRelativeIndexList();
		if(list == null || list.size() <= 1){
			return false;
		}
		
		if(list.get(0) == -1){//行
			for(int i = 1; i < list.size(); i++){
				// Returns at the first child with a positive size; for [-1, 5, 6] where row 5 has
				// height 0 and row 6 has height 20, the result is true.
				if( reportCase.getRowPixHeight(list.get(i)) > 0 ){
					return true;
				}
			}
		} else{//列
			for(int i = 1; i < list.size(); i++){
				if( reportCase.getColumnPixWidth(list.get(i)) > 0 ){
					return true;
				}
			}
		}	
		
		return false;
	}
	/**
	 * 树节点的切换按钮对父节点的链接
	 * @param cch 切换按钮的CellElement
	 * @return 以逗号分隔的格子位置
	 */
	protected String getRelatedPar(AnalyCellElement cch){
		AnalyCellElement valCE  = cch;
		StringBuffer sb = new StringBuffer();
		// The walk starts at the left neighbour, not the cell itself, and goes left until
		// getLeftNE returns null.
		valCE = (AnalyCellElement)valCE.getLeftNE();
		while(valCE != null){
			// Only cells spanning more than one row that are not toggle buttons are recorded.
			if(valCE.getRowSpan() > 1 ){
				// 只记录不是树节点切换按钮的格子
				Widget tmpValWidget = valCE.getWidget();
				if(tmpValWidget == null || !(tmpValWidget instanceof TreeNodeToggleButton)){
					ColumnRow colRow = ColumnRow.valueOf(valCE.getColumn(),valCE.getRow());
					this.rowSpan_CESet.add(valCE);
					sb.append(colRow);
					if(valCE.getLeftNE() != null){
						sb.append(",");
					}
				}
			}
			valCE = (AnalyCellElement)valCE.getLeftNE();
	
		}
		return sb.toString();
	}
	
	/**
	 * 返回前置子节点CELL的集合
	 * @return Set
	 */
	public Set<AnalyCellElement> getRowSpan_indexSet(){
		// Returns the field itself, so changes made by the caller affect this writer's set.
		return this.rowSpan_CESet;
	}
	

	
	/**
	 * clear the tree node info
	 */
	public void clearTreeInfo(){
		// Only the index sets are reset; the row-span set keeps its entries.
		this.tree_dn_rowIndex = null;
		this.tree_dn_columnIndex = null;
	}
	
	  /**
	   * constructor.
	   * @param repo ,the report repository
	   */
	  public TreeCellWriter(Repository repo, int reportIndex, ReportSettingsProvider settings) {
	    super(repo,reportIndex,settings);
	  }
}
