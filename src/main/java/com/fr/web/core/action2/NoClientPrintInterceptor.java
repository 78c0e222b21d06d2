/*
 * Serves the "no_client" command by exporting a report session's print-preview page set as a PDF
 * directly into the response. For a known session it first relaxes framing headers for same-origin
 * referers, then logs a print record unless preview is true. It then chooses the export type from
 * the browser and preview state and streams the PDF. An unknown session is reported through the
 * error handler instead. Loading the class runs a license-object check that fails initialization
 * if it does not pass.
 */
package com.fr.web.core.action2;

import com.fr.general.DeclareRecordType;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.io.exporter.PDFExportType;
import com.fr.io.exporter.PDFExporterForPrint;
import com.fr.io.exporter.PDFExporterProcessor;
import com.fr.log.LogUtils;
import com.fr.page.PageSetProvider;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.AbstractRequestInterceptor;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.reserve.PDFExporterFactory;
import com.fr.web.utils.WebUtils;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 无客户端打印的拦截
 */
@EnableMetrics
public class NoClientPrintInterceptor extends AbstractRequestInterceptor {

    public NoClientPrintInterceptor() {
    }
    
    static {
        checkLicense();
    }


	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse resp, String sessionID) throws Exception {
		ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor)SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // Without a session there is no page set to export, so only the error is reported.
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, resp, "cmd: \"" + this.getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
        } else {
            // Runs before the PDF is written, because header changes made after the response is
            // committed have no effect.
            setFrameHeaders(req, resp);
            ReportRepositoryDeal reRepositoryDeal = new ReportRepositoryDeal(req, sessionIDInfor);
            resp.setContentType("application/pdf");
            OutputStream output = resp.getOutputStream();
            PageSetProvider pageSet = sessionIDInfor.getPrintPreviewPageSet4Traversing();
            // Boolean.parseBoolean returns false for a missing parameter, so a request with no
            // preview flag counts as a real print and is recorded.
            boolean isPreview = Boolean.parseBoolean(WebUtils.getHTTPRequestParameter(req, "preview"));
            if (!isPreview) {
                recordNoClientPrint(sessionIDInfor);
            }
            // Non-preview exports turn on needle-printer optimization when the factory returns a
            // PDFExporterForPrint.
            PDFExporterProcessor parameter = createExporter(req, reRepositoryDeal, isPreview);
            parameter.export(output, null, pageSet, reRepositoryDeal, null);
            output.flush();
            output.close();
        }

	}

	private PDFExporterProcessor createExporter(HttpServletRequest req, ReportRepositoryDeal reRepositoryDeal, boolean isPreview) {
		// selectPDFExportType may also set the clientPrint request attribute as a side effect.
		PDFExporterProcessor  parameter  = PDFExporterFactory.getPDFExporter(selectPDFExportType(req, reRepositoryDeal.getBrowser().isIE(), isPreview));
		if(parameter instanceof PDFExporterForPrint) {
			((PDFExporterForPrint) parameter).setNeedOptimizeForNeedlePrinter(!isPreview);
		}
		
		return parameter;
	}
	
	private void setFrameHeaders(HttpServletRequest req, HttpServletResponse resp) {
	    String referer = req.getHeader("Referer");
	    if (referer == null) {
	        return;
	    }
	    String allowFromUri = extractOrigin(referer);
	    if (!allowFromUri.equalsIgnoreCase(extractOrigin(req.getRequestURL().toString()))) {
	        return;
	    }
	    Collection<String> headers = resp.getHeaderNames();
	    if (headers.contains("Content-Security-Policy")) {
	        resp.setHeader("Content-Security-Policy", "frame-ancestors " + allowFromUri);
        }
        if (headers.contains("X-Frame-Options")) {
            resp.setHeader("X-Frame-Options", "ALLOW-FROM " + allowFromUri);
        }
    }

    private String extractOrigin(String uri) {
	    int pos = uri.indexOf("/", uri.indexOf("//") + 2);
	    return pos == -1 ? uri : uri.substring(0, pos);
    }


    /**
     * 获取PDF导出的类型
     * 非IE浏览器且非预览时使用EMBED_PRINT, 否则使用PRINT
     */
    private PDFExportType selectPDFExportType(HttpServletRequest req, boolean isIE, boolean isPreview) {
        // Preview or IE uses PRINT and marks the request with clientPrint="true"; any other case
        // uses EMBED_PRINT.
        if (isPreview || isIE){
            req.setAttribute("clientPrint", "true");
            return PDFExportType.PRINT;
        }
    	return PDFExportType.EMBED_PRINT;
    }

    @Override
    public String getCMD() {
        return "no_client";
    }


    @Focus(id="com.fr.print.noclient",text="Fine-Engine_No_Client_Print", source = Original.EMBED)
    private void recordNoClientPrint(ReportSessionIDInfor sessionIDInfor) {
        // Logs the template's relative path, its execution parameters and the no-client print type
        // for this session.
        LogUtils.recordPrintInformation(sessionIDInfor.getRelativePath(), sessionIDInfor.getParameterMap4Execute4Consisent(), DeclareRecordType.PRINT_TYPE_NO_CLIENT, sessionIDInfor);
    }
    
    /**
     * Fails on a null license, or on any non-native public method except getJSONObject that starts
     * with is, get or max, or is named in whiteNames.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] whiteNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

            // 除getJSONObject外，is/get/max开头或列表中的方法都必须是native方法
            for (Method method : methods) {
                String name = method.getName();
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(whiteNames, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
