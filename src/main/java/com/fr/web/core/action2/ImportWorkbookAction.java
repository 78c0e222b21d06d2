/*
 * Handles "imp_w_excel_data" for an existing report session. It first reads the uploaded Excel
 * file into a TemplateWorkBook, then has an importer chosen by the request's type parameter merge
 * that workbook into the session's context book, using the session's execution parameters. Every
 * outcome goes back as plain text on one writer: "success", an "Error: " message, the raw upload
 * exception message, or "wrong" for any other import failure. The import step runs only when the
 * upload step returned normally.
 */
package com.fr.web.core.action2;

import com.fr.base.CustomConfigManager;
import com.fr.io.importer.ExcelReportImporterFactory;
import com.fr.io.importer.WriteExcelImportException;
import com.fr.log.FineLoggerFactory;
import com.fr.main.TemplateWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.restriction.MemoryAlarmException;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;
import com.fr.write.web.excel.WebExcelUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 导入整个excel文件时的处理Action.
 * 
 */
public class ImportWorkbookAction extends ActionNoSessionCMD {

	@Override
	public String getCMD() {
        return "imp_w_excel_data";
    }

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res,
			String sessionID) throws Exception {
		
		ReportSessionIDInfor se = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(
        		sessionID, ReportSessionIDInfor.class);

        if (se == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res,
                    "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID
                            + "\" not exist.");
            return;
        }
        
        //获取excel的TemplateWorkBook   
        TemplateWorkBook book = null;
        // The writer is created before the upload so every failure branch can report on it. Each
        // upload branch flushes and closes the writer itself, because the finally block below only
        // covers the import step.
        PrintWriter writer = WebUtils.createPrintWriter(res);
        try{
	        book = WebExcelUtils.dealWithUploadExcel(req, res);
        }catch(WebExcelUtils.ExcelUploadException e){
        	writer.write(e.getMessage());
        	writer.flush();
        	writer.close();
        	return;
        }catch(SecurityException e){
        	writer.write(e.getMessage());
        	writer.flush();
        	writer.close();
        	return;
        }catch (MemoryAlarmException e) {
        	FineLoggerFactory.getLogger().error(e.getMessage(), e);
			writer.write("Error: " + e.getLocalizedMessage());
			writer.flush();
			writer.close();
			return;
		} 
        
        // 把上面获取的book添加到se中
        try {
            // Whether widgets are checked is a global setting; it is read fresh on every import
            // and passed on to the importer.
            boolean checkWidget = CustomConfigManager.getInstance().isCheckWidget();
            ExcelReportImporterFactory.createExcelImporter(WebUtils.getHTTPRequestParameter(req, "type"))
					.importExcel2Book(se, se.getContextBook(), book,
							se.getParameterMap4Execute(), checkWidget);
			writer.write("success");
		} catch (WriteExcelImportException e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
			writer.write("Error: " + e.getMessage());
		} catch (MemoryAlarmException e) {
        	// Unlike the other branches, this one logs only the message, without the stack trace.
        	FineLoggerFactory.getLogger().error(e.getMessage());
        	writer.write("Error: " + e.getMessage());
        } catch(Exception e){
        	FineLoggerFactory.getLogger().error(e.getMessage(),e);
        	writer.write("wrong");
        }finally {
			writer.flush();
			writer.close();
		}
	}

	static {
        verifyLicense();
    }

    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
        	throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String str[] = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            // Any public method whose name starts with is, get or max, or matches one of the five
            // listed names, must be native, or the class fails to initialize; getJSONObject is
            // exempt.
            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(str, methodName)) && !Modifier.isNative(m.getModifiers())) {
            	throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
