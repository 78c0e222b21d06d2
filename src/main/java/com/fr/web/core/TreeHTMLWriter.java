package com.fr.web.core;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AnalyCellElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.reportcase.WebReportCase;
import com.fr.web.output.html.chwriter.CellHtmlWriter;
import com.fr.web.output.html.chwriter.TreeCellWriter;

import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 树形报表写出为HTML
 *
 */
@EnableMetrics
public class TreeHTMLWriter extends HTMLWriter {

	/**
	 * Row tags of the current clip, indexed by row offset inside the clip rectangle; filled only
	 * while isFrozen is set.
	 */
	private Tag[] trs;
	/**
	 * Cell tags indexed as [row offset][column offset] inside the clip rectangle.
	 */
	private Tag[][] tds;

	/**
	 * True only while clipReport2Html runs; the tr and td hooks record tags only while it is set.
	 */
	private boolean isFrozen = false;
	
	/**
	 * not visible columns width sum
	 */
	public static String HIDDEN_WIDTH_TAG;
	
	/**
	 * not visible rows height sum
	 */
	public static String HIDDEN_HEIGHT_TAG;
	
	public static final String TREE_CACHE_DOM = "TRMAP";
	private List<Tag> verticalTreeTD = new ArrayList<Tag>();
	static {
		// Runs once at class load; if the license check throws, class initialisation fails and the
		// class cannot be used.
		verifyLicense();


		HIDDEN_WIDTH_TAG = "hiddenWidth";
		HIDDEN_HEIGHT_TAG = "hiddenHeight";
	}

	/**
	 *  检测剪裁区域内需要隐藏的单元格、行、列
	 */
	@Override
	@Focus(id = "com.fr.tree", text = "FR-Engine_Tree", source = Original.EMBED)
	protected Tag clipReport2Html(WebReportCase wrc, Rectangle rectangle,
	                              int zoomRatio, CellHtmlWriter htmlWriter, Repository rep, boolean isLastAry,
	                              boolean isLastline,	boolean isExportFile, String file) {
		// Set before the superclass renders, so dealWithTrTag and dealWithTdTag capture every tag
		// it produces into the arrays below.
		this.isFrozen = true;
		try {
			// Sized to the clip, so row offsets run 0..height-1 and column offsets 0..width-1.
			trs = new Tag[rectangle.height];
			tds = new Tag[rectangle.height][rectangle.width];
			Tag table = _clipReport2Html(wrc, rectangle, zoomRatio, htmlWriter, rep, isLastAry, isExportFile);
			
			//hidden rows height is hiddenHeight, hidden columns width is hiddenWidth
			int hiddenHeight = 0, hiddenWidth = 0;
			boolean isIE = rep.getBrowser().isIE();
			if (htmlWriter instanceof TreeCellWriter) {
				HashSet rows = ((TreeCellWriter) htmlWriter).tree_dn_rowIndex;
				HashSet cols = ((TreeCellWriter) htmlWriter).tree_dn_columnIndex;
				
				Set rowSpanIndexSet = ((TreeCellWriter) htmlWriter).getRowSpan_indexSet();
				if(rows != null && !rows.isEmpty()) {
					//deal hidden rows include cells belong to them
					hiddenHeight = dealWithHiddenRows(wrc, rectangle, rows, cols, isIE, rowSpanIndexSet);
				}
				
				if(cols != null && !cols.isEmpty()) {
					//deal hidden columns which are not belong to hidden rows
					hiddenWidth = dealWithHiddenCols(wrc, rectangle, cols);
				}

				// Called after hidden rows and columns are marked, while trs still holds the row
				// tags; the arrays are released in finally.
				afterClipFinished(wrc, rectangle, rep, trs, table, htmlWriter);
				((TreeCellWriter) htmlWriter).clearTreeInfo();
			}

			// Both sizes are always written, as 0 when the writer is not a TreeCellWriter or
			// nothing is hidden.
			table.css(HIDDEN_HEIGHT_TAG, hiddenHeight + "");
			table.css(HIDDEN_WIDTH_TAG, hiddenWidth  + "");
			
			//update table's style width
			if(isIE) {
				String width = table.getCss("width");
				// The width css must be a pixel value; for example "800px" with 120 hidden pixels
				// becomes "680px".
				int ieWidth = Integer.parseInt(width.substring(0, width.indexOf("px")));
				table.css("width", (ieWidth - hiddenWidth) + "px");
			}
			return table;
		} finally {
			//释放资源
			this.isFrozen = false;
			// Runs even when rendering throws, so a later call never records into arrays left from
			// an earlier clip.
			clearTreeInfo();
		}
	}

	protected void afterClipFinished(WebReportCase wrc, Rectangle rectangle, Repository rep, Tag[] trs, Tag table, CellHtmlWriter cellWriter){

	}
	/**
	 * deal rows which are hidden in report page
	 * @param wrc
	 * @param rectangle
	 * @param rows
	 * @param cols
	 * @param isIE
	 * @param rowSpanIndexSet
	 * @return hidden rows height
	 */
	private int dealWithHiddenRows(WebReportCase wrc, Rectangle rectangle, HashSet rows, 
			HashSet cols, boolean isIE, Set<AnalyCellElement> rowSpanIndexSet) {
		// Entries in rows are absolute report rows, and index is their offset in the clip. Every
		// listed row adds its height to the total, including rows with no tag.
		int hiddenHeight = 0;
		Iterator it = rows.iterator();
		while(it.hasNext()) {
			int i = ((Integer)it.next()).intValue();
			int index = i - rectangle.y;
			//row's height > 0 and Tag object generated, then set the row's display style to none.
			if(trs[index] != null && wrc.getRowPixHeight(i) > 0) {
				trs[index].cls("tntr").css("display", "none");
				
				// Each row-spanning cell whose span covers the hidden row loses one from its
				// rowSpan, keeping the table grid consistent once the row is not shown.
				for (AnalyCellElement rowSpanElement : rowSpanIndexSet) {
					int spanI = rowSpanElement.getRow();
					int spanJ = rowSpanElement.getColumn();
					
					Tag[] spanRowTds = tds[spanI];
					
					//row index belongs to rowSpan row range
					if(spanI <= index && spanI + rowSpanElement.getRowSpan() > index) {
						//put rowSpan td(button)'s rowSpan number -1
						if (spanRowTds != null && spanRowTds.length > spanJ) {
							String rowSpan = spanRowTds[spanJ].getAttr("rowSpan");
							// Only cells that already carry a rowSpan attribute are decremented.
							if (StringUtils.isNotEmpty(rowSpan)) {
								int intSpan = Integer.valueOf(rowSpan);
			
								spanRowTds[spanJ].attr("rowSpan", (intSpan - 1) + "");
							}
						}
					}
				}
				//if IE browser, the existing cells left in this hidden row should be hidden too.
				if(isIE) {
					Tag[] hiddenCells = tds[index];
					if(hiddenCells != null) {
						for (int col = 0; col < hiddenCells.length; col++) {
							//if the cell is not hidden before than set it display style to none
							if(hiddenCells[col] != null && wrc.getColumnPixWidth(col + rectangle.x) != 0){
								boolean belongToCol = false;
								// Cells in hidden columns are left to dealWithHiddenCols, which
								// also marks them with realhd.
								if(cols != null && cols.contains(new Integer(col + rectangle.x))) {
									//if the cell belongs to hidden cols not free to it
									belongToCol = true;
								}
								if(!belongToCol)
									hiddenCells[col].cls("tntd").css("display", "none").attr("tdcol", (col + rectangle.x) + "");
							}
						}
					}
				}
			}
			hiddenHeight += wrc.getRowPixHeight(i);
		}
		return hiddenHeight;
	}
	
	/**
	 * deal hidden columns
	 * @param wrc
	 * @param rectangle
	 * @param cols
	 * @return hidden columns width
	 */
	private int dealWithHiddenCols(WebReportCase wrc, Rectangle rectangle, HashSet cols) {
		// Column entries are absolute; i - rectangle.x is the offset in the clip. Cells are hidden
		// only in rows with positive height.
		int hiddenWidth = 0;
		Iterator it = cols.iterator();
		while(it.hasNext()) {
			int i = ((Integer)it.next()).intValue();
			
			if(wrc.getColumnPixWidth(i) > 0) {
				for (int j = 0; j < tds.length; j++) {
					//row is not null, cell is not null and than set it's style to none
					if(tds[j] != null && tds[j][i - rectangle.x] != null 
							&& wrc.getRowPixHeight(j + rectangle.y) > 0)
						tds[j][i - rectangle.x].cls("tntd").css("display", "none").attr("tdcol", i + "").attr("realhd", "true");
				}
			}
			// Every listed column adds its width, so a zero-width column adds 0.
			hiddenWidth += wrc.getColumnPixWidth(i);
		}
		return hiddenWidth;
	}
	
	/**
	 * 剪裁报表
	 * for super class default access transmit
	 */
	protected Tag _clipReport2Html(WebReportCase wrc, Rectangle rectangle,
								   int zoomRatio, CellHtmlWriter htmlWriter, Repository rep, boolean isLastAry,
								   boolean isExportFile) {
		return superClipReport2Html(wrc, rectangle, zoomRatio, htmlWriter, rep, isLastAry, isExportFile);
	}
	
	/**
	 * for super class default access transmit
	 */
	protected Tag superClipReport2Html(WebReportCase wrc, Rectangle rectangle,
	                                   int zoomRatio, CellHtmlWriter htmlWriter, Repository rep, boolean isLastAry,
				   					   boolean isExportFile) {
		// Always passes isLastline as false and an empty file name, whatever the caller received.
		return super.clipReport2Html(wrc, rectangle, zoomRatio, htmlWriter, rep, isLastAry, false, isExportFile, "");
	}

	/**
	 * see super
	 */
	@Override
	protected void dealWithTrTag(Tag trTag, int i) {
		// Records the row tag only during clipReport2Html; i is the row offset in the clip.
		if(this.isFrozen)
			trs[i] = trTag;
	}

	/**
	 * see super
	 */
	@Override
	protected void dealWithTdTag(Tag tdTag, Rectangle rectangle, int i, int j) {
		// Here i is the column and j the row, stored as tds[j][i]; tags outside the clip are
		// dropped.
		if(this.isFrozen && isValidColumnRow(rectangle, i, j))
			tds[j][i] = tdTag;
	}
	
	/**
	 * is a valid column and row 
	 * @param rectangle
	 * @param i the column index
	 * @param j the row index
	 * @return if valid return true, else false
	 */
	private boolean isValidColumnRow(Rectangle rectangle, int i, int j) {
		return j < rectangle.height && j >= 0 && i < rectangle.width && i >= 0;
	}

	/**
	 * 释放资源
	 */
	public void clearTreeInfo() {
		// After this the dealWith methods cannot run until the next clip allocates new arrays.
		trs = null;
		tds = null;
	}
	
	/**
	 * Throws if there is no license, or if any public method of its class is not native when its
	 * name starts with is, get or max or is in the listed names; getJSONObject is exempt.
	 */
	private static void verifyLicense() {
		License license = FRCoreContext.getLicense();

        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        // getMethods includes inherited public methods, so methods from superclasses are checked
        // as well.
        Method[] methods = license.getClass().getMethods();

        String[] unExpected = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String methodName = method.getName();

            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(unExpected, methodName))) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
	}
}
