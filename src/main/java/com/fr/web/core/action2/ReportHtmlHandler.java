package com.fr.web.core.action2;

import com.fr.page.ReportPageProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.output.html.HTMLOutlet;
import com.fr.web.output.html.chwriter.PageCellWriter;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Writes one page of a session's report as HTML: the page asked for by the request's page
 * number, through a page cell writer, into a content div. Subclasses choose the page, the cell
 * writer and how the content is laid out.
 */
public class ReportHtmlHandler {

    /** The resolution pages are laid out at on the web. */
    private static final int WEB_RESOLUTION = 96;

    /**
     * One shared instance: the handler keeps no state, so it serves every request.
     */
    private static final ReportHtmlHandler DEFAULT_HANDLER = new ReportHtmlHandler();

    /**
     * Protected, so only subclasses make other handlers.
     */
    protected ReportHtmlHandler() {
    }

    /** The handler of the plain paged view. */
    public static ReportHtmlHandler getDefaultHandler() {
        return DEFAULT_HANDLER;
    }

    /** Writes the page of the paged view the request asks for. */
    public void handleHtmlRequest(String sessionID, HttpServletRequest req, HttpServletResponse res) throws Exception {
        writePage(sessionID, req, res, false);
    }

    /** Writes the page of the print preview the request asks for. */
    public void writePreviewContent(String sessionID, HttpServletRequest req, HttpServletResponse res) throws Exception {
        writePage(sessionID, req, res, true);
    }

    private void writePage(String sessionID, HttpServletRequest req, HttpServletResponse res, boolean preview) throws Exception {
        ReportSessionIDInfor sessionIDInfor = SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // For an unknown session the error handler answers and no page is written.
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "SessionID: \"" + sessionID + "\" not exist.");
            return;
        }
        // A number past the pages of the session gives a null page below.
        int nowpage = WebUtils.receivePageNumber(req);
        // The preview reads the print-preview page set, otherwise the paged view; subclasses may
        // override either lookup.
        ReportPageProvider page = preview ? getPrintPreviewPage(req, sessionIDInfor, nowpage)
                : getReportPage(req, sessionIDInfor, nowpage);
        if (page == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "Page " + nowpage + " not exist.");
            return;
        }
        Repository repository = new ReportRepositoryDeal(req, sessionIDInfor, WEB_RESOLUTION);
        PageCellWriter cellWriter = createCellWriter(repository, nowpage, page.getReportSettings());
        Tag container = new Tag("div");
        // The three flags are false here: no simple preview, no scroll bar and no page background
        // forced hidden. Subclasses get them for their own layouts.
        writeContent(container, page, cellWriter, false, false, false, repository);
        // The content type comes first, because a charset set after the response writer is
        // obtained has no effect.
        res.setContentType("text/html;charset=UTF-8");
        PrintWriter writer = WebUtils.createPrintWriter(res);
        container.writeHtml(writer);
        // The whole div is built before anything is written, so a layout error leaves nothing
        // written by this method.
        writer.flush();
        writer.close();
    }

    /** The page of the paged view. */
    protected ReportPageProvider getReportPage(HttpServletRequest req, ReportSessionIDInfor sessionIDInfor, int nowpage) {
        return sessionIDInfor.getReportPage(nowpage);
    }

    /** The page of the print preview. */
    protected ReportPageProvider getPrintPreviewPage(HttpServletRequest req, ReportSessionIDInfor sessionIDInfor, int nowpage) {
        return sessionIDInfor.getPrintPreviewReportPage(nowpage);
    }

    /** The writer of the page's cells. */
    protected PageCellWriter createCellWriter(Repository repository, int nowpage, ReportSettingsProvider reportAttr) {
        return PageCellWriter.createPageCellWriter(repository, nowpage, reportAttr);
    }

    /** Lays the page out in the container, sized to the page. */
    protected void writeContent(Tag container, ReportPageProvider page, PageCellWriter cellWriter, boolean isSimplePreview,
                                boolean isWriteScrollBar, boolean alwaysHiddenPageBg, Repository repository) throws Exception {
        // Sized to the page's web size; a 794 by 1123 page gives width:794px and height:1123px.
        container.cls("contentDIV")
                .css("width", page.getWebPageWidth() + "px")
                .css("height", page.getWebPageHeight() + "px");
        HTMLOutlet outlet = new HTMLOutlet(page, cellWriter, repository);
        outlet.out(container);
    }
}
