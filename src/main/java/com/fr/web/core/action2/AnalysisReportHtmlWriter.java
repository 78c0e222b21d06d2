/*
 * Renders an analysis report's body as HTML into a PrintWriter. writeReportBody takes one of three
 * paths: frozen rows or columns go through TreeHTMLStreamWriter.writeFrozenContent plus float
 * elements; an AnalysisRWorkSheet is streamed directly, wrapped in a div of its floating elements;
 * any other report uses its own writeHtml. The frozen and generic paths build output in the
 * "sheet-container" Tag and serialize it once at the end. The sheet path writes the tags' begin,
 * children and end straight to the writer. Loading the class runs a license check, and an
 * exception from that check stops the class from initializing.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ReportHelper;
import com.fr.report.elementcase.ElementCase;
import com.fr.report.report.AnalyReport;
import com.fr.report.report.Report;
import com.fr.report.worksheet.AnalysisRWorkSheet;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.TreeHTMLStreamWriter;
import com.fr.web.core.reportcase.WebElementReportCase;
import com.fr.web.core.utils.ReportHTMLWriterUtils;
import com.fr.web.output.html.chwriter.CellHtmlWriter;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class AnalysisReportHtmlWriter extends ViewContentCMD {
    static {
    	checkLicense7();
    }
	
	@Override
	protected void writeReportBody(PrintWriter w, AnalyReport report, int nowpage, Repository _g) {
        // The calculator holds the report under Report.KEY and is only handed to doElse after the
        // cells have been written.
        Calculator cal = Calculator.createCalculator();
        cal.setAttribute(Report.KEY, report);
        
        Tag p = new Tag("div"); 
        p.cls("sheet-container");
        
        TreeHTMLStreamWriter writer = new TreeHTMLStreamWriter(w);
        
        ColumnRow frozen = getFrozenColumnRow(report);
        CellHtmlWriter cellWrite = createCellWriter(_g, nowpage, report);
        
        // A frozen ColumnRow wins over the sheet branch, even when the report is an
        // AnalysisRWorkSheet; this branch casts the report to ElementCase.
        if (frozen != null) {
        	WebElementReportCase webCase = new WebElementReportCase((ElementCase)report, _g);
        	writer.writeFrozenContent(p, webCase, frozen, nowpage, cellWrite, _g);
        	writeFloatElements(webCase, _g, p);
        } else {
        	if (report instanceof AnalysisRWorkSheet){
        		AnalysisRWorkSheet sheet = (AnalysisRWorkSheet)report;
        		
            	writer.enable();
            	// Called before the sheet is written, so whatever it adds to p comes out through
            	// p.writeAllSubTag in writeAnalysisSheet. The early return below skips the
            	// trailing miscellaneous call and p.writeHtml, so p is not emitted a second time.
            	miscellaneous(p, _g);
        		writeAnalysisSheet(sheet, p, writer, cellWrite, nowpage, _g);
        		doElse(cellWrite, cal);
        		return;
            }
        	// Other report types add their markup to p here; nothing reaches the PrintWriter until
        	// p.writeHtml at the end.
        	report.writeHtml(p, writer, cellWrite, nowpage, _g);
        }
        
        doElse(cellWrite, cal);
        
        miscellaneous(p, _g);
        p.writeHtml(w);
    }
	
	/**
	 * Opens p and then the float container, streams the cell HTML inside both, and then closes
	 * them in reverse order. Each tag's collected children follow the cells: first the float
	 * elements, then p's own children.
	 */
	private void writeAnalysisSheet(AnalysisRWorkSheet sheet, Tag p, TreeHTMLStreamWriter writer, CellHtmlWriter cellWriter, int nowpage, Repository _g){
		PrintWriter w = writer.getWriter();
		p.writeBegin(w);
		
		Tag floatContainer = createFloatContainer(sheet, _g);
		floatContainer.writeBegin(w);
		writeSheetToHtml(sheet, writer, cellWriter, nowpage, _g);
		floatContainer.writeAllSubTag(w);
		floatContainer.writeEnd(w);
		
		p.writeAllSubTag(w);
		p.writeEnd(w);
	}
	
	private void writeSheetToHtml(AnalysisRWorkSheet sheet, TreeHTMLStreamWriter writer, CellHtmlWriter cellWriter, int nowpage, Repository _g){
		WebElementReportCase elementCase = new WebElementReportCase(sheet, _g);
		
		writer.writeReportToHtml(elementCase, nowpage, cellWriter, _g, "");
	}
	
	/**
	 * 创建浮动元素容器
	 */
	private Tag createFloatContainer(AnalysisRWorkSheet sheet, Repository _g){
		ReportHelper.getColumnWidthList(sheet);
        ReportHelper.getRowHeightList(sheet);
		
		int startX = 0;
		int startY = 0;
		
		Tag tag= new Tag("div");
		// Float elements are appended to tag starting at offset 0,0. The returned array is their
		// extent as {width, height}, and each is padded by 5px. For example, an extent of 300 by
		// 120 gives a 305px by 125px container.
		int[] wh = ReportHTMLWriterUtils.writeFloatElement(sheet.floatIterator(), startX, startY, tag, 0, 0, _g);
		
		int width = wh[0];
		int height = wh[1];
		tag.css("width", (width + 5) + "px")
			.css("height", (height + 5) + "px");
		
		return tag;
	}

    /**
     * Fetches the current License and throws if there is none. It then checks every public method
     * of the license's runtime class, including inherited ones. A method must be native if its
     * name starts with is, get or max, or equals one of the five names in ns; getJSONObject is
     * exempt. Any such method that is not native throws, naming the class. For example, a plain
     * Java getDeadline fails the check.
     */
    private static void checkLicense7() {
        License ll = FRCoreContext.getLicense();
        if (ll == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Class<?> lc = ll.getClass();
        Method[] ms = lc.getMethods();
        String[] ns = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for(Method m : ms) {
            String n = m.getName();
            if (!n.equals("getJSONObject") &&
                    (n.startsWith("is") || n.startsWith("get") || n.startsWith("max") || ArrayUtils.contains(ns, n)) &&
                    !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ll.getClass().getName() + ".");
            }
        }
    }
}
