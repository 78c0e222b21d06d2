/*
 * Renders one analysis report sheet to HTML. writeAnalysisReport reads the sheet index and an
 * optional recalculation flag from the request, fetches that report from the session and may
 * recalculate it. It then renders the body into an in-memory buffer and passes the finished string
 * to printWithWatermark. writeReportBody builds a "sheet-container" div: frozen-pane output plus
 * float elements when the report has a freeze position, the report's own writeHtml otherwise. It
 * then runs the tree-node pass and miscellaneous decorations before serialising the div. A static
 * license check runs when the class is first initialised.
 */
package com.fr.web.core.action2;

import com.fr.base.DynamicUnitList;
import com.fr.general.ComparatorUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ReportHelper;
import com.fr.report.elementcase.ElementCase;
import com.fr.report.report.AnalyReport;
import com.fr.report.report.ECReport;
import com.fr.report.report.Report;
import com.fr.report.worksheet.AnalysisRWorkSheet;
import com.fr.restriction.MemoryAlarmException;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.HTMLWriter;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSession;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.core.TreeHTMLWriter;
import com.fr.web.core.reportcase.WebElementReportCase;
import com.fr.web.core.reportcase.WebReportCase;
import com.fr.web.core.utils.ReportHTMLWriterUtils;
import com.fr.web.data.DataAction;
import com.fr.web.output.html.chwriter.CellHtmlWriter;
import com.fr.web.output.html.chwriter.ViewCellWriter;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractReportHtmlAction extends DataAction {
    protected void writeAnalysisReport(HttpServletRequest req, HttpServletResponse res, ReportSession reportSessionIDInfor) throws IOException {
        // The index is parsed outside the try block, so a non-numeric "reportIndex" throws
        // NumberFormatException straight to the caller before anything is rendered.
        int sessionIndex = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "reportIndex"));
        // The cast assumes the session holds an analysis report at this index; any other report
        // type fails here with ClassCastException.
        AnalyReport report = (AnalyReport) reportSessionIDInfor.getReport2Show(sessionIndex);
        // Recalculation happens only when "recal" is exactly "true". It comes before rendering so
        // the HTML reflects the session's current execution parameters.
        if (ComparatorUtils.equals("true", WebUtils.getHTTPRequestParameter(req, "recal"))) {
            report.recalculate(null, ((TemplateSessionIDInfo) reportSessionIDInfor).getParameterMap4Execute());
        }
        try {
            // The body is buffered so printWithWatermark receives the complete HTML as one string;
            // if rendering throws, nothing from this method reaches the response.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Repository repo = new ReportRepositoryDeal(req, (TemplateSessionIDInfo) reportSessionIDInfor, 96);
            writeReportBody(pw, report, sessionIndex, repo);

            pw.flush();
            pw.close();
            printWithWatermark(req, res, (ReportSessionIDInfor) reportSessionIDInfor, sw.toString());

        } catch (MemoryAlarmException me) {
            throw me;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }


    }

    /**
     * 写报表体
     *
     * @param sw           输出流
     * @param report       报表
     * @param sessionIndex 报表索引
     * @param repo         环境
     */
    protected void writeReportBody(PrintWriter sw, AnalyReport report, int sessionIndex, Repository repo) {
        // The calculator carries the report under Report.KEY and is used here only by the
        // tree-node pass in doElse.
        Calculator c = Calculator.createCalculator();
        c.setAttribute(Report.KEY, report);

        Tag deepDiv = new Tag("div");
        deepDiv.cls("sheet-container");
        HTMLWriter hw = getHtmlWriterInstance(sw);
        ColumnRow fc = getFrozenColumnRow(report);
        CellHtmlWriter chw = createCellWriter(repo, sessionIndex, report);
        // A non-null freeze position switches to frozen-pane output, which needs a
        // WebElementReportCase wrapper; that branch also writes float elements itself.
        if (fc != null) {
            WebReportCase wrc = new WebElementReportCase((ElementCase) report, repo);
            hw.writeFrozenContent(deepDiv, wrc, fc, sessionIndex, chw, repo);
            writeFloatElements(wrc, repo, deepDiv);
        } else {
            report.writeHtml(deepDiv, hw, chw, sessionIndex, repo);
        }
        // Runs after the cells have been written through the same cell writer, so it sees every
        // cell that writer handled.
        doElse(chw, c);

        miscellaneous(deepDiv, repo);

        // The div is serialised last so that anything miscellaneous adds to it is included in the
        // output.
        deepDiv.writeHtml(sw);
    }

    /**
     * 写浮动元素
     *
     * @param wrc  WebReportCase
     * @param repo 环境
     */
    protected void writeFloatElements(WebReportCase wrc, Repository repo, Tag deepDiv) {
        Iterator wei = wrc.floatIterator();
        DynamicUnitList dulcw = ReportHelper.createColumnWidthList(wrc);
        DynamicUnitList dulrh = ReportHelper.createRowHeightList(wrc);
        // Width and height are the pixel sums of all column widths and all row heights at the
        // repository resolution, clamped to at least 1. For example, a case with zero rows gives 0
        // px, which is passed as 1. The offsets 0,0 place floats from the container's origin.
        ReportHTMLWriterUtils.writeFloatElement(wei, Math.max(dulcw.getRangeValueFromZero(wrc.getColumnCount()).toPixI(repo.getResolution()), 1),
                Math.max(dulrh.getRangeValueFromZero(wrc.getRowCount()).toPixI(repo.getResolution()), 1),
                deepDiv, 0, 0, repo);
    }

    //获取表报中冻结的单元格
    @Override
    protected ColumnRow getFrozenColumnRow(Report report) {
        // Reports that are not ECReport have no freeze position, so writeReportBody takes the
        // plain writeHtml path.
        if (!(report instanceof ECReport)) {
            return null;
        }
        // Returns null when the report has no page attributes as well as when no freeze position
        // is set.
        return ((ECReport) report).getReportPageAttr() == null ? null : ((ECReport) report).getReportPageAttr().getFreezeColumnRow();
    }

    @Override
    protected CellHtmlWriter createCellWriter(Repository repository, int sessionIndex, Report report) {
        // The last flag is true only when the report is an AnalysisRWorkSheet.
        return new ViewCellWriter(repository, sessionIndex, report.getReportSettings(), (report instanceof AnalysisRWorkSheet));
    }


    @Override
    protected void decorateBackgroundTag(Tag dependentTag) {
        //默认背景色不在容器上处理
    }

    @Override
    protected void doElse(CellHtmlWriter chw, Calculator c) {
        ((ViewCellWriter) chw).dealWithAllTreeNodeRelation(c);
    }

    @Override
    protected HTMLWriter getHtmlWriterInstance(PrintWriter writer) {
        // The writer argument is ignored and a new TreeHTMLWriter is made per call; output still
        // reaches the stream through the Tag written at the end of writeReportBody.
        return new TreeHTMLWriter();
    }

    static {
        // Runs once at class initialisation. A RuntimeException thrown here surfaces as
        // ExceptionInInitializerError and leaves the class unusable.
        checkLicense();
    }

    /**
     * Rejects the current License object unless every public method named with an is, get or max
     * prefix, or named in acc, is native. getJSONObject is exempt.
     */
    private static void checkLicense() {
        License coreLic = FRCoreContext.getLicense();
        if (coreLic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] milist = coreLic.getClass().getMethods();
        String[] acc = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : milist) {
            String name = m.getName();
            // Skips a method when any of three things holds: it is getJSONObject, its name matches
            // none of the prefixes or listed names, or it is native. For example, a native
            // getDeadline is skipped, but a non-native isTrial reaches the throw.
            if (name.equals("getJSONObject") || !name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(acc, name)
                    || Modifier.isNative(m.getModifiers())) {
                continue;
            }
            throw new RuntimeException("Illegal license object " + coreLic.getClass().getName() + ".");
        }
    }
}
