/*
 * Handles "refresh_w_data". It looks up the report session, recalculates one shown sheet with the
 * session's execution parameters and replies with the recalculated cells as JSON. A good reply is
 * {"success":true,"array":[...]}, where each entry gives col, row and the value as cv; if building
 * the JSON fails, the reply is {"error":message}. An unknown session goes to the shared error
 * handler instead. Class loading is gated by a static license check.
 */
package com.fr.web.core.action2;

import com.fr.base.ResultFormula;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.core.reserve.RelationElem;
import com.fr.report.report.ECReport;
import com.fr.report.worksheet.AbstractResECWorkSheet;
import com.fr.stable.ArrayUtils;
import com.fr.web.JSONReportUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: 主要作用是刷新模板中的所有或者部分数据
 */
public class RefreshWorkDataAction extends ActionNoSessionCMD {
	/**
	 * Command name this action is registered under.
	 */
	public String getCMD() {
		return "refresh_w_data";
	}

	/**
	 * 执行用户加载的模板(即要显示的模板，而非超级链模板)部分数据
     *
	 * @param req        请求
	 * @param res        响应
	 * @param sessionID  sessionID
	 * @throws Exception 命令异常
	 */
	public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // 获得Session信息
		ReportSessionIDInfor sessionIDInfor =
				(ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // An unknown session is reported only through the error handler; no JSON is written.
        if(sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }
        // reportIndex defaults to 0 when absent, so a request for the first sheet can leave it
        // out.
        int reportIndex = WebUtils.getHTTPRequestIntParameter(req, "reportIndex", 0);
        // The shown report at that index must be an ECReport that is also an
        // AbstractResECWorkSheet. Otherwise a ClassCastException escapes before any output.
        ECReport sheet = (ECReport) sessionIDInfor.getReport2Show(reportIndex);
        List cellElements;
        // Locking on the session object keeps two requests on the same session from recalculating
        // at once. Any other code that synchronizes on the session shares this lock.
        synchronized(sessionIDInfor){
            cellElements = ((AbstractResECWorkSheet)sheet).recalculate(sheet, sessionIDInfor.getParameterMap4Execute(), true);
        }
        PrintWriter pw = WebUtils.createPrintWriter(res);

        try {
        	JSONArray jaA = new JSONArray();
        	// The recalculated list may mix RelationElem wrappers with plain cells; each wrapper
        	// is unwrapped to its cell before being read.
        	int size = cellElements.size();
        	for(int i = 0; i < size; i++) {
                CellElement ce = null;
                if(cellElements.get(i) instanceof RelationElem){
                    ce = ((RelationElem) cellElements.get(i)).getCell();
                }else{
                    ce = (CellElement)cellElements.get(i);
                }
                JSONObject jo = new JSONObject();
        		
        		jo.put("col", ce.getColumn());
        		jo.put("row", ce.getRow());
                Object value = ce.getValue();
                // A formula is replaced by its computed result, so cv carries the value rather
                // than the formula.
                if (value instanceof ResultFormula){
                   value = ((ResultFormula)value).getResult();
                }
        		jo.put("cv", JSONReportUtils.object2JSONable(value));
        		
        		jaA.put(jo);
        	}

            JSONObject jo = new JSONObject();
        	jo.put("success", true);
        	jo.put("array", jaA);
    		
            pw.write(jo.toString());
        } catch (Exception ex) {
        	// Only failures while building the JSON reach here. Exceptions from recalculation
        	// happen before the try and propagate out of actionCMD with nothing written.
        	FineLoggerFactory.getLogger().error(ex.getMessage(), ex);

        	JSONObject jo = new JSONObject();
        	jo.put("error", ex.getMessage());
        	
        	pw.write(jo.toString());
        }

		// Flushing and closing run on both the success path and the error path.
		pw.flush();
        pw.close();
    }

    static {
        // The license check runs once when the class loads; if it fails, the class cannot be used.
        checkLicense();
    }

    /**
     * Throws unless a license is loaded and every checked public method of its class is native. A
     * method is checked if its name starts with is, get or max, or is in invMet; getJSONObject is
     * exempt.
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
