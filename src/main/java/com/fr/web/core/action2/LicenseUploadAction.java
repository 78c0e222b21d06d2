/*
 * Handles "lic_upload". It takes an uploaded attachment by id, writes its bytes as the license
 * file under the web application's WEB-INF/resources folder, then restarts the core context and
 * notifies listeners that the license changed. The reply body is "true" or "false", depending on
 * whether that sequence threw. Download headers naming the attachment are set on the response
 * before the file is saved. Class loading is gated by a static license check.
 */
package com.fr.web.core.action2;

import com.fr.base.FRContext;
import com.fr.base.regist.LicenseConfigManager;
import com.fr.base.regist.LicenseType;
import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StableUtils;
import com.fr.web.Browser;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LicenseUploadAction extends ActionNoSessionCMD {
	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res)
			throws Exception {
		
		boolean success = true;
		String id = WebUtils.getHTTPRequestParameter(req, "id");
		// An id containing a dot ends the request with no reply; "abc" splits into one part and
		// continues, while "a.b" splits into two and returns.
		if(id.split("\\.").length != 1){
			return;
		}
		Attachment attachment = AttachmentSource.getAttachment(id);
		// An unknown attachment also returns without writing a reply.
		if(attachment == null){
			return;
		}
		try {
			byte[] bytes = attachment.getBytes();
			this.setDownloadHeaders(req, res, attachment);
			
			this.saveLicenseFile(req, bytes);
			
			// The order matters: the file is on disk and the license type is set to File before
			// init runs, and listeners are told only after init finishes.
			FRCoreContext.destroy();
			
			this.resetLicenseType();
			
			FRCoreContext.init();
			
			FRCoreContext.fireLicenseChanged();
		} catch (Exception e) {
			// Any exception from these steps is logged and makes the reply "false".
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
			success = false;
		}
		PrintWriter pw = WebUtils.createPrintWriter(res);
		pw.write(success + "");
		pw.flush();
		pw.close();
	}
	
	private void resetLicenseType() throws Exception {
        // Records that the license now comes from a file, matching what saveLicenseFile just
        // wrote.
        LicenseConfigManager.getInstance().setType(LicenseType.File);
    }

	
	private void setDownloadHeaders(HttpServletRequest req, HttpServletResponse res, Attachment attachment) throws UnsupportedEncodingException {
		String filename = attachment.getFilename();
		//获取客户端文件名
		Browser browser =  Browser.resolve(req);
		// Encodes the file name using the rules of the requesting browser so it can go in the
		// Content-disposition header.
		String encodeFileName = browser.getEncodedFileName4Download(filename);
        res.setHeader("Pragma","No-cache");
        res.setHeader("Cache-Control","max-age=180");
        res.setHeader("Content-disposition","attachment; filename="+encodeFileName);
		res.setContentType("application/x-msdownload");
	}
	
	/**
	 * Joins the servlet context's real root with WEB-INF, resources and the license name from the
	 * common operator. The default name is used only if the operator call throws. Write errors are
	 * logged and not rethrown, so actionCMD goes on to restart the context.
	 */
	private void saveLicenseFile(HttpServletRequest request, byte[] bytes)  throws IOException {
		String path = request.getSession().getServletContext().getRealPath("/");
		String fileName = "FanRuan.lic";
		OutputStream output = null;
		
		try {
			fileName = FRContext.getCommonOperator().getLicenseName();
			String serviceFile = StableUtils.pathJoin(new String[]{path, "WEB-INF", "resources", fileName});
			output = new FileOutputStream(serviceFile);
			output.write(bytes);
			output.flush();
		} catch (Exception e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		} finally {
			// The stream is closed even after a failed write; an IOException from close propagates
			// to actionCMD, which then replies "false".
			if(output != null) {
				output.close();
			}
		}
	}
	
	@Override
	public String getCMD() {
		return "lic_upload";
	}

    static {
        // The license check runs once when the class loads; if it fails, the class cannot be used.
        checkLicense();
    }

    /**
     * Throws unless a license is loaded and every public method of its class is native. Only
     * methods whose names start with is, get or max, or appear in invMet, are checked, and
     * getJSONObject is excluded.
     */
    private static void checkLicense() {
        License lic = FRCoreContext.getLicense();
        if (lic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methdos = lic.getClass().getMethods();
        String[] invMet = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methdos) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (!methodName.startsWith("is") && !methodName.startsWith("get")
                    && !methodName.startsWith("max") && !ArrayUtils.contains(invMet, methodName)) {
                continue;
            }
            if (!Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + lic.getClass().getName() + ".");
            }
        }
    }

}
