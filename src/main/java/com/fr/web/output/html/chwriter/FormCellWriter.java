/*
 * Writes cells of a form report, where each cell's position is read straight from the cell and a
 * cell is shown only if it has height. A cell carrying a widget gets no drawn content; instead a
 * JSON widget config plus width and height attributes are written. An empty value falls back to
 * the report parameter named after the widget. TreeCellWriter supplies the toggle-button
 * bookkeeping: such buttons record their child indices and get a "no-child" class when no child is
 * visible.
 */
package com.fr.web.output.html.chwriter;

import com.fr.form.ui.Widget;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.FormCellElement;
import com.fr.report.web.button.form.TreeNodeToggleButton;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.StringUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.reportcase.WebReportCase;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public class FormCellWriter extends TreeCellWriter {
	/**
	 * Never assigned in this class, so null is what reaches widget2ConfigWithJSONStyle.
	 */
	private String fType = null;

	// 类加载时校验许可证对象
	static{
		checkFormCellWriterLicense();
	}

	public FormCellWriter(Repository repo, int reportIndex,ReportSettingsProvider settings) {
		super(repo, reportIndex,settings);
		this.reportIndex = reportIndex;
    }

	/**
	 * the column row position of the box, taken from its cell.
	 */
	protected ColumnRow getColumnRowOfBox(HtmlWriteCellBox box) {
		CellElement cellEle = box.getCell();
		// No useless-box check here: every box maps to its own cell position.
		return ColumnRow.valueOf(cellEle.getColumn(), cellEle.getRow());
	}
	
	protected boolean isVisible(HtmlWriteCellBox box) {
		// Zero-height cells are not written; width is not checked.
		return this.cellHeight > 0;
	}
	
	/**
	 * whether the content need draw
	 */
	protected boolean shouldDrawContent(Object obj, CellElement ce, Tag resTag){
		Widget w = this.getWidgetOfCell(ce);
		// Content is drawn only for cells without a widget.
		return w == null ? true : false;
	}
	
	protected Widget getWidgetOfCell(CellElement ce){
		// Every cell passed here must be a FormCellElement, or the cast throws ClassCastException.
		FormCellElement formCe= (FormCellElement)ce;
		Widget widget = formCe.getWidget();
		return widget;
	}
	
	protected void processWidget(WebReportCase wrc, CellElement ce, Widget widget, Object v, ColumnRow row, Calculator cal){
		String parameterName = widget.getWidgetName();
		// 值为空时, 取报表参数中与控件同名的参数值
		if ((v == null || (v instanceof String && StringUtils.isBlank((String) v)))
				&& StringUtils.isNotBlank(parameterName)) {
			// For example, widget "area" with a blank value and a parameter map holding area →
			// "north" writes "north"; a missing or null entry keeps the blank value.
			Map map = repo.getReportParameterMap();
			if (map != null && map.get(parameterName) != null) {
				v = map.get(parameterName);
			}
		}
		
		// hasChild reads reportCase, so cell2Tag must have run for this writer first.
		if(widget instanceof TreeNodeToggleButton && (!hasChild((TreeNodeToggleButton)widget)) ){
			resTag.cls("no-child");
		}
		if(widget instanceof TreeNodeToggleButton){
			// Child indices accumulate in the tree sets until clearTreeInfo is called.
			dealWithTreeNodeSonList((TreeNodeToggleButton)widget);
		}

		try {
			// If building the config throws, none of the width, height or widget attributes are
			// written.
			JSONObject config = this.widget2ConfigWithJSONStyle(widget, v, row, ce, reportIndex, fType, cal);
			resTag.attr("width", String.valueOf(this.cellWidth));
			resTag.attr("height", String.valueOf(this.cellHeight));
			resTag.attr( "widget", config.toString());
		} catch (JSONException e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		}
	}

	private static void checkFormCellWriterLicense(){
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
}
