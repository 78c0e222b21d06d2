/*
 * Handles the "cal_write_cell" command by recalculating one or more edited cells of a fill-in
 * report held in a session. It looks up the session, reads the report XML and the edited cell
 * positions from the request, and resolves each position to a cell element through the shared
 * WriteCalCell helper. It then calculates all of them in one call while holding the session's
 * lock. A license check runs once when the class is loaded, and a failure there makes the class
 * unusable.
 */
package com.fr.web.core.action2;

import com.fr.data.NetworkHelper;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.data.EditCellParam;
import com.fr.web.data.WriteCalCell;
import com.fr.web.utils.WebUtils;
import com.fr.write.cal.WBAssist;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CalWriteCellAction implements ActionCMD {

	// 后台各种Cell计算
	private final WriteCalCell calWriteCell = new WriteCalCell();

	static {
        // Runs once at class initialization; a RuntimeException thrown here makes the class fail
        // to initialize, so the command cannot be created.
        checkLicense();
	}

	/**
	 * 命令
	 * 
	 * @return 命令
	 * 
	 */
	public String getCMD() {
		return "cal_write_cell";
	}

	public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
		ReportSessionIDInfor info = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
		// A null session means the ID is unknown or expired, so an error response is written and
		// nothing is calculated.
		if (info == null) {
			ErrorHandlerHelper.getErrorHandler().error(req, res, "Reportlet SessionID: \"" + sessionID + "\" time out.");
			return;
		}
		try {
			String reportXML = WebUtils.getHTTPRequestParameter(req, "reportXML");
			String editcells = WebUtils.getHTTPRequestParameter(req, "editcells");
			Object writeResult = null;
			List<CellElement> editCellParamList = new ArrayList<CellElement>();
			// With an empty reportXML nothing is calculated and this method writes no response of
			// its own.
			if (StringUtils.isNotEmpty(reportXML)) {
				String currentReportString = WBAssist.parseStrToXml(reportXML);
				// The batch form takes a JSON array of objects with col and row; optInt turns a
				// missing key into 0, so {"col":2} becomes column 2, row 0. Every cell in the
				// batch gets the same editReportIndex request parameter.
				if(StringUtils.isNotEmpty(editcells)){
					JSONArray editCellParamJsonArray = new JSONArray(editcells);
					for(int i = 0;i<editCellParamJsonArray.length();i++){
						JSONObject editcellJson = editCellParamJsonArray.getJSONObject(i);
						EditCellParam editCellParam = new EditCellParam();
						
						// 单元格列号
						editCellParam.setCol(editcellJson.optInt("col"));
						// 单元格行号
						editCellParam.setRow(editcellJson.optInt("row"));
						// 报表索引号
						editCellParam.setReportIndex(NetworkHelper.getHTTPRequestParameter(req, "editReportIndex"));
						editCellParamList.add(calWriteCell.getEditCell(editCellParam, currentReportString));
					}
				}
				else{
					// Single-cell form, used when editcells is absent or empty, reads the position
					// from the editcol and editrow parameters.
					EditCellParam editCellParam = new EditCellParam();
					
					// 单元格列号
					editCellParam.setCol(NetworkHelper.getHTTPRequestIntParameter(req, "editcol"));
					// 单元格行号
					editCellParam.setRow(NetworkHelper.getHTTPRequestIntParameter(req, "editrow"));
					// 报表索引号
					editCellParam.setReportIndex(NetworkHelper.getHTTPRequestParameter(req, "editReportIndex"));
					editCellParamList.add(calWriteCell.getEditCell(editCellParam, currentReportString));
				}
				
				// Locking on the session object makes concurrent requests for the same session
				// calculate one after another, not over the same workbook at once.
				synchronized (info) {
					calWriteCell.calculateCells(info, editCellParamList, req, res);
				}
			}
		} catch (Exception ex) {
			// The exception is logged and then rethrown, so the caller still sees the failure.
			FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
			throw ex;
		}
	}

	/*
	 * 校验license对象: 除getJSONObject外, is/get/max开头及指定名称的方法必须是native方法
	 */
    private static void checkLicense() {
		// No license at all fails at once, before any method is inspected.
		License license = FRCoreContext.getLicense();
    	if (license == null) {
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	}
        // getMethods returns every public method, including inherited ones, so methods declared on
        // superclasses are checked too.
        Method[] methods = license.getClass().getMethods();
        String[] expiredKeys1 = new String [] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(int i = 0; i < methods.length; i++){
        	String methodName = methods[i].getName();
        	// A method fails the check when it is not getJSONObject, its name starts with is, get
        	// or max or is one of the listed names, and it is not native. For example, a
        	// non-native isValid fails, getJSONObject is exempt, and toString is ignored because
        	// no rule matches it.
        	boolean expired = !"getJSONObject".equals(methodName) && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(expiredKeys1, methodName)) && !Modifier.isNative(methods[i].getModifiers());
        	
        	
        	if(!expired){
        		continue;
        	}
        	// The first failing method stops the loop, so at most one exception is thrown per
        	// check.
        	throw new RuntimeException("Illegal license object "+license.getClass().getName()+"." );
        }
	}
}
