/*
 * Renders report result cells as HTML tags that carry the extra attributes an editable page needs:
 * row and column positions, the formula text, a format code, the raw value as JSON, and a hide
 * class when content is not previewed. It overrides hooks of CellHtmlWriter and writes through the
 * inherited resTag, cellWidth, cellHeight and cellGUIAttr, which describe the cell being written.
 * Raw values that are images become session-scoped attachments, and their ids are registered with
 * the template session. Loading the class runs a license check that throws if it fails, so no
 * instance can exist without a license that passes.
 */
package com.fr.web.output.html.chwriter;

import com.fr.base.BaseFormula;
import com.fr.base.FRContext;
import com.fr.base.ResultFormula;
import com.fr.base.Style;
import com.fr.base.TextFormat;
import com.fr.cache.Attachment;
import com.fr.cache.type.AttachmentScope;
import com.fr.form.ui.MultiFileEditor;
import com.fr.form.ui.Widget;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.core.A.N;
import com.fr.report.worksheet.CalculatableReport;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.StringUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.AttachmentHelper;
import com.fr.web.JSONReportUtils;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;

import java.awt.Image;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * class to out put result cell element to html while the result is editable.
 */
public class EditableCellWriter extends CellHtmlWriter{

	/**
	 * Used only to look up formula relations for the cell being written.
	 */
	private CalculatableReport report ;
	
	/**
	 * constructor
	 */
	public EditableCellWriter(Repository repo, int reportIndex,CalculatableReport report){
		// This constructor takes the settings from the report itself; the other constructor lets
		// the caller pass separate settings.
		super(repo,reportIndex, report.getReportSettings());
		this.report = report;
	}

	public EditableCellWriter(Repository repo,int reportIndex,ReportSettingsProvider settings,CalculatableReport report){
		super(repo,reportIndex,settings);
		this.report = report;
	}
	
	/**
	 * the column row position of the box, if the box has no html, return null.
	 */
	protected ColumnRow getColumnRowOfBox(HtmlWriteCellBox box) {
		// A useless box holds the shared empty marker array, so it has no html of its own.
		if(box.isBoxUSELESS()){
			return null;
		}
		
		// The first returned position is treated as the box's own position, so at least one
		// position must be returned for a box that is not useless.
		ColumnRow[] crs = retriveCellElementPositions(box.getCell());
		return crs[0];
	}
	
	protected void columnRowPosition(ColumnRow cr){
		super.columnRowPosition(cr);
		resTag.attr("row", cr.getRow()+"").attr("col", cr.getColumn()+"");
	}
	
	/**
	 * whether the content need draw
	 */
	protected boolean shouldDrawContent(Object obj, CellElement ce, Tag resTag){
		// In this class getWidgetOfCell always returns null, so content is always drawn here; only
		// a subclass that returns a MultiFileEditor suppresses it.
		Widget w = getWidgetOfCell(ce);
		
		if(w instanceof MultiFileEditor){
			return false;
		}
		
		return true;
	}
	
	protected Widget getWidgetOfCell(CellElement ce){
		return null;
	}
	
	/**
	 * if the box visible, draw the box html
	 */
	protected boolean isVisible(HtmlWriteCellBox box) {
		return !box.isBoxUSELESS();
	}
	
	/**
     * whether to draw background
     * 格子宽高都大于0时才画背景
     */
	protected boolean shouldDrawBackground(HtmlWriteCellBox box){
		return this.cellHeight > 0 && this.cellWidth > 0; 
	}
	
	//当这个格子是公式格子时，输出公式格子的特殊属性
	protected void processFormula(CellElement ce, BaseFormula formula) {
		// Only ResultFormula instances get the fm attribute; other formula types add nothing.
		if(formula instanceof ResultFormula){
			writeFMInfo(ce, (ResultFormula) formula);
		}
	}
	
	protected void writeLocationID(ColumnRow cr) {
		super.writeLocationID(cr);
		resTag.attr("row", cr.getRow() + "").attr("col", cr.getColumn() + "");
	}
	
	/**
	 * An empty transfer content falls back to the plain content, as the formula's evaluation does.
	 */
	protected void writeFMInfo(CellElement ce, ResultFormula fm){
		// 记录公式内容, 去掉首个字符
		String transferContent = fm.getTransferContent();
		// The chosen string must be at least one character long, or substring throws; for example
		// "=SUM(A1)" becomes "SUM(A1)".
		resTag.attr("fm", (StringUtils.isEmpty(transferContent) ? fm.getContent() : transferContent).substring(1));
	}
	
	protected void processUnwrappedRawValue(CellElement ce, Object obj) {
		Style style = ce.getStyle();
		Format f = style.getFormat();
		// When the style has no format, a Date falls back to the default date-time format and a
		// non-empty String falls back to TextFormat; other values keep no format and get no fmt
		// attribute.
		if(obj instanceof Date && f == null){
			f = FRContext.getDefaultValues().getDateTimeFormat();
		}else if(f == null && obj instanceof String && ((String)obj).toString().length() > 0){
			f = TextFormat.getInstance();
		}

		if(f instanceof SimpleDateFormat){
			// The prefix records where the date pattern came from: "DT" for the fallback default,
			// "D" for a format set on the style; a style pattern "yyyy-MM-dd" gives "Dyyyy-MM-dd".
			resTag.attr("fmt", (style.getFormat() == null ? "DT" : "D") + ((SimpleDateFormat)f).toPattern().trim());
		}else if(f instanceof DecimalFormat){
			resTag.attr("fmt", ((DecimalFormat)f).toPattern().trim());
		} else if (f == TextFormat.getInstance()) {
			// Compared by identity with the shared TextFormat instance, which is what the fallback
			// above assigns.
			resTag.attr("fmt", "T");
		}
		
		//用于标记该格子有公式单元格并置的关系
		N memberRelation = report.getFormulaRelation(ColumnRow.valueOf(ce.getColumn(), ce.getRow()));
		// frs is written only when a relation exists and its A() result is non-null.
		if(memberRelation != null && memberRelation.A() != null){
			resTag.attr("frs", "0");
		}
		
		try {
			if(obj != null){
				// A null value writes no cv attribute at all.
				obj = this.obj2JSONableWithOutFArray(obj, cellWidth, cellHeight);
				resTag.attr("cv", JSONReportUtils.objToJSONString(obj));
			}
		} catch (JSONException e) {
			// On a JSON failure the error is logged and the tag is still emitted, only without cv.
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		}
	}
	
	/**
	 * process other attributes
	 */
	protected void processOtherAttributes(HtmlWriteCellBox box, Calculator calculator){
		//如果格子不预览内容, 那么隐藏显示
		if(!this.cellGUIAttr.isPreviewContent()){
			resTag.cls("cehide");
		}
	}
	
	private Object obj2JSONableWithOutFArray(Object obj, int cellWidth, int cellHeight) throws JSONException{
		// Values JSONReportUtils can convert directly go through it; images become attachment
		// configs; anything else is returned unchanged for objToJSONString.
		if(JSONReportUtils.generalObjCheck(obj)){
			return JSONReportUtils.generalObjConvert(obj);
		} else if(obj instanceof Image){
			//如果是图片的话, 那么生成一张图片的附件, 格子有尺寸时按格子的大小生成
			Attachment a;
			// The cell size is used only when both sides are positive; otherwise the attachment
			// gets its default size.
			if(cellWidth > 0 && cellHeight > 0){
				a = AttachmentHelper.addAttachment((Image)obj, null, cellWidth, cellHeight, AttachmentScope.SESSION);
			} else {
				a = AttachmentHelper.addAttachment((Image)obj, AttachmentScope.SESSION);
			}
			
			return this.getAttachmentConfig(a);
		}
		
		return obj;
	}
	
	// 在会话中登记附件ID, 返回附件配置
	private JSONObject getAttachmentConfig(Attachment a){
		// If the session has no TemplateSessionIDInfo, the id is not registered but the config is
		// still returned.
		TemplateSessionIDInfo info = (TemplateSessionIDInfo) SessionPoolManager.getSessionIDInfor(repo.getSessionID(), TemplateSessionIDInfo.class);
		if(info != null){
			info.registerAttachmentID(a.getID());
		}
		return a.toConfig();
	}


	// 类加载时校验许可证对象
	static{
		// An exception thrown here surfaces as an ExceptionInInitializerError on first use of the
		// class.
		checkEditableCellWriterLicense();
	}

	private static void checkEditableCellWriterLicense(){
		License license = FRCoreContext.getLicense();
		if(license==null){
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		// getMethods also returns inherited public methods; Object.getClass passes only because it
		// is native.
		Method[] methods = license.getClass().getMethods();
		String[] keys = {"signature","deadline","companyName","projectName","templateEncryptionKey"};
		for (Method method:methods){
			String mName = method.getName();
			// Every public method named is…, get… or max…, or named exactly one of the keys, must
			// be native; getJSONObject is the one exemption.
			if (!mName.equals("getJSONObject") && (mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(keys,mName)) && !Modifier.isNative(method.getModifiers())){
				throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
			}
		}
	}
}
