package com.fr.web.core.action2;

import com.fr.data.NetworkHelper;
import com.fr.general.DeclareRecordType;
import com.fr.general.IOUtils;
import com.fr.io.exporter.SWFExporter;
import com.fr.log.LogUtils;
import com.fr.page.PageSetProvider;
import com.fr.page.ReportPageProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.stable.ArrayUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handler for printing a report page. The cmd is fs_print.
 *
 */
public class FsPrintCMD extends ActionNoSessionCMD {
	static {
		// Runs once at class load, before any print request is handled.
		verifyLicense();
	}
    /**
     * This cmd always prints as swf. The png branch is reached only by other callers of
     * printPages.
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        printPages(req, res, true);
    }

    /**
     * Get the action.
     *
     * @return The action name.
     */
    public String getCMD() {
        return "fs_print";
    }

    /**
     * Get the number of the page for printing.
     *
     * @param req The Http request.
     * @return The page number, 0 if not given.
     */
    private static int getPrintPageNumber(HttpServletRequest req) {
        int printPageNumber = 0;
        String printPageNumberString = WebUtils.getHTTPRequestParameter(req, "pn");
        if (printPageNumberString != null) {
            // A non-numeric pn throws NumberFormatException. Only an absent pn falls back to 0.
            printPageNumber = Integer.parseInt(printPageNumberString);
        }
        return printPageNumber;
    }

    /**
     * Begin printing.
     *
     * @param req   HttpServlet request.
     * @param res   Response from server.
     * @param isSwf Is the page written as swf, else as png.
     * @throws Exception if printing fails.
     */
    public static void printPages(HttpServletRequest req, HttpServletResponse res, boolean isSwf) throws Exception {
        //Set cache headers; the second replaces the first.
        res.setHeader("Cache-Control", "private");
        res.setHeader("Cache-Control", "max-age=1");
        //Get the SessionIDInfor from the session pool.
        ReportSessionIDInfor dataInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(NetworkHelper.getHTTPRequestSessionIDParameter(req), ReportSessionIDInfor.class);
        if (dataInfor == null) {
            // With no report session, the client gets the text done instead of a page, and no
            // print is recorded.
            writeDonePage(res);
            return;
        }
        // The offsets come from this session and are set on its print context before the page is
        // fetched.
        float[] offsets = new PrinterOffsetService().getPrinterOffset(dataInfor);

        //Apply the printer offset to the print context.
        dataInfor.getPrintContext().setOffset(offsets);

        //pn is the page number, 0 if absent.
        int pageIndex = getPrintPageNumber(req);
        //The id selects the report inside this session.
        String id = WebUtils.getHTTPRequestParameter(req, "id");
        //The current page for print.
        ReportPageProvider printPage = dataInfor.getPrintPreviewReportPage(pageIndex, id);
        // The stream is taken after the session checks, so the done page can still use a writer.
        OutputStream out = res.getOutputStream();

        //swf
        if (isSwf) {
            exportSwf(req, res, dataInfor, printPage, out);
        } else {
            res.setContentType("image/png");
            // The png branch renders the page to an image and writes it straight to the response
            // stream.
            IOUtils.writeImage(printPage.toImage(), "png", out);
        }

        //whatever encoded using swf or png, end with flush.
        out.flush();
        //Errors on close are ignored.
        try {
            // Close errors are swallowed, so the print record below still runs.
            out.close();
        } catch (IOException ioe) {
        }
        // Recorded only after the page has been fully written and flushed.
        recordFirstFlashPrint(req, dataInfor);
    }

    /**
     *The first flash print is recorded.
     * */
    private static void recordFirstFlashPrint(HttpServletRequest req, ReportSessionIDInfor dataInfor){
        if (WebUtils.getHTTPRequestParameter(req, "__flashfirstpm__") != null) {
            LogUtils.recordPrintInformation(dataInfor.getRelativePath(), dataInfor.getParameterMap4Execute4Consisent(),
                    DeclareRecordType.PRINT_TYPE_FLASH, dataInfor);
        }
    }

    /**
     * Export to a swf.
     *
     * @param req           Request
     * @param res           Response
     * @param dataInfor     session info
     * @param pageProvider  the page to print
     * @param swfOutput     out put stream
     * @throws Exception if the export fails
     */
    private static void exportSwf(HttpServletRequest req, HttpServletResponse res, ReportSessionIDInfor dataInfor, ReportPageProvider pageProvider, OutputStream swfOutput) throws Exception {
        // Both flags are read from the request. The watermark check below can still force image
        // printing on.
        boolean isPrintAsImage = WebUtils.getHTTPRequestBoolParameter(req, "isPrintAsImage");
        boolean isPPAPI = WebUtils.getHTTPRequestBoolParameter(req, "isPPAPI");
        res.setContentType("application/x-shockwave-flash");
        //With a watermark, the page is always printed as an image.
        if (!ReportUtils.getWatermarkAttrFromTemplateAndGlobal(dataInfor.getContextBook()).isEmpty()) {
            isPrintAsImage = true;
        }
        SWFExporter exporter = new SWFExporter(isPrintAsImage, isPPAPI);
        ReportPageProvider[] pages = new ReportPageProvider[]{pageProvider};

        // Wraps the single page in a page set. Boolean.FALSE is passed as the second constructor
        // argument.
        PageSetProvider pageSet = (PageSetProvider) StableFactory.getMarkedInstanceObjectFromClass("ArrayPageSet",
                new Object[]{pages, Boolean.FALSE}, PageSetProvider.class);
        exporter.export(swfOutput, pageSet);
    }

    /**
     * Writes "done" as plain text when no report session is found.
     *
     * @param res The response is defined by Servlet.
     * @throws Exception if writing fails.
     */
    private static void writeDonePage(HttpServletResponse res) throws Exception {
        // Plain text, so the client reads the literal body done.
        res.setContentType("text/plain");
        PrintWriter writerOutputStream = WebUtils.createPrintWriter(res);
        writerOutputStream.print("done");
        writerOutputStream.flush();
        writerOutputStream.close();
    }
    /**
     * Throws unless the license exists and every public is, get or max method and allows name on
     * its class is native.
     */
    private static void verifyLicense() {
    	License license = FRCoreContext.getLicense();
    	if (license == null)
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	Method[] methods = license.getClass().getMethods();
    	String[] allows = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
    	for (Method method:methods) {
    		String name = method.getName();
    		if(name.equals("getJSONObject")){
    			continue;
    		}
    		if((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(allows, name)) && !Modifier.isNative(method.getModifiers())) {
    			throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
    		}
    	}
    }
}
