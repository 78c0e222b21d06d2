/*
 * Renders a report as HTML inside a div set aside for its background image. buildContent opens the
 * outer dotAll tag and the background div, writes the table, and then writes the float items.
 * writeContent checks for frozen rows and columns: without them it closes the tags itself, and
 * with them it uses the superclass path. getHtmlWriterInstance returns an HTMLStreamWriter, which
 * matches the instanceof check in buildContent, so the enable call there runs for writers this
 * class creates. The same license check runs once when the class is initialized.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.report.report.ECReport;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.HTMLStreamWriter;
import com.fr.web.core.HTMLWriter;
import com.fr.web.core.reportcase.AbstractWebReportCase;
import com.fr.web.core.utils.ReportHTMLWriterUtils;
import com.fr.web.output.html.chwriter.CellHtmlWriter;

import java.awt.Dimension;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;

/**
 * Turns the loaded report into an html page with its background.
 */

public class ReportContentHtmlWriter extends ReadWriteContentCMD {

	static {
		checkLicense9();
	}
	
	/**
	 * 构建HTML内容.
	 */
    @Override
    protected void buildContent(PrintWriter pw, HttpServletRequest req, ECReport reportCase,
            int reportIndex, Repository repo, Tag dotAll, HTMLWriter writer, AbstractWebReportCase awrc, CellHtmlWriter nc, int saveInCacheFlag) {
        // Both sizes are clamped to at least 1, so a column width of 0 becomes 1 and the
        // background Dimension is never empty.
        int width = Math.max(awrc.getColWidth(), 1);
        int height = Math.max(awrc.getRowHeight(), 1);

        if (writer instanceof HTMLStreamWriter) {
            ((HTMLStreamWriter) writer).enable();
        }
        // 这个DIV是专给背景图用的
        Tag defaultDiv = new com.fr.stable.html.Tag("div");
        // The background is drawn only when the settings have one, but the div is sized on the
        // next line in every case.
        if (ReportUtils.getReportSettings(reportCase).getBackground() != null) {
            ReportHTMLWriterUtils.writeBackground(defaultDiv, ReportUtils.getReportSettings(reportCase).getBackground(), new Dimension(width, height), repo);
        }
		setBackgroundTagSize(defaultDiv, width, height);
        // The order matters: dotAll opens first, then the div is added as its child and opened, so
        // the table and float items written next land inside the div.
        dotAll.writeBegin(pw);
		dotAll.sub(defaultDiv);
		defaultDiv.writeBegin(pw);
        
        generateTableTag(req, reportIndex, repo, writer, awrc, nc);
        dealWithFloatItems(reportCase, repo, width, height, defaultDiv,
                saveInCacheFlag);
    }


    @Override
    protected void writeContent(PrintWriter generateLeastTagPW, ECReport report, int reportIndex, int frozenIndex, Repository repo, Calculator calculator,
			Tag dotAll, int index, CellHtmlWriter nc) {
    	// A null frozen row and column means the report has no frozen area, so this class closes
    	// the tags itself.
    	if(this.getFrozenColumnRow(report) == null){
    		writeContentWithoutFrozen(generateLeastTagPW, repo, calculator, dotAll, nc);
    	}else{
    		super.writeContent(generateLeastTagPW, report, reportIndex, frozenIndex, repo, calculator, dotAll, index, nc);
    	}
		
	}
    
    private void writeContentWithoutFrozen(PrintWriter pw, Repository repo, Calculator calculator, Tag dotAll, CellHtmlWriter nc){
		// doElse and miscellaneous both run before any child tag is written.
		doElse(nc, calculator);
		miscellaneous(dotAll, repo);
		// 先写完第一个子Tag并移除, 再写其余子Tag
		Tag tmp = (Tag) dotAll.getSubHtmlList().get(0);
		tmp.writeAllSubTag(pw);
		tmp.writeEnd(pw);
		dotAll.getSubHtmlList().remove(tmp);
		dotAll.writeAllSubTag(pw);
		dotAll.writeEnd(pw);
	}


    @Override
    protected HTMLWriter getHtmlWriterInstance(PrintWriter pw){
        // A new stream writer is built for each call, wrapping the given PrintWriter.
        return new HTMLStreamWriter(pw);
    }


    /**
     * Throws when there is no license, or when a public method of the license class named in
     * excepts or starting with is, get or max, other than getJSONObject, is not native.
     */
    private static void checkLicense9() {
        License aLicense = FRCoreContext.getLicense();
        if (aLicense == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            // license对象的取值方法必须都是native的, 否则视为非法
            Method[] methods = aLicense.getClass().getMethods();
            String[] excepts = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            for(Method method : methods) {
                String methodName = method.getName();
                if(!methodName.equals("getJSONObject") && (ArrayUtils.contains(excepts, methodName) || (methodName.startsWith("is") ||  methodName.startsWith("get") || methodName.startsWith("max"))) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + aLicense.getClass().getName() + ".");
                }
            }
        }
	}
}
