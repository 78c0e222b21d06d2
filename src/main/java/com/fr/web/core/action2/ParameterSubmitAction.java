/*
 * Handles the "parameters_d" command, which submits new parameter values to an open template
 * session. It first records the submitted parameters against the current user and template ID when
 * both are known. Next it clears a plugin-supplied data source pool if one is registered. It then
 * drops cached data and page sets, applies the request's parameters to the session, and answers
 * with a JSON success status. A static initializer runs a license check at class load.
 */
package com.fr.web.core.action2;

import com.fr.base.iofile.attr.TemplateIdAttrMark;
import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.json.JSONObject;
import com.fr.log.LogUtils;
import com.fr.plugin.ExtraClassManager;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.DataSourcePoolProcessor;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.session.SessionStashOperators;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ParameterSubmitAction extends ActionNoSessionCMD{

	@Override
	public String getCMD() {
		return "parameters_d";
	}

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res,String sessionID) throws Exception {
        // A missing session ends the request with a time-out error before anything is logged or
        // cleared.
        TemplateSessionIDInfo sessionInfo = (TemplateSessionIDInfo)SessionPoolManager.getSessionIDInfor(sessionID, TemplateSessionIDInfo.class);
        if(sessionInfo == null){
        	ErrorHandlerHelper.getErrorHandler().error(req, res, "SessionID: \"" + sessionID + "\" time out.");
        	return;
        }

        // 记录本次提交的参数
        String userName = LoginService.getInstance().getCurrentUserNameFromRequest(req);
        // Recording happens only when a user name is found and the session carries a
        // TemplateIdAttMark with a non-empty template ID; anonymous requests skip it.
        if (StringUtils.isNotEmpty(userName)) {
            TemplateIdAttrMark idAttrMark = (TemplateIdAttrMark) sessionInfo.getIOFileAttrMark("TemplateIdAttMark");
            if (idAttrMark != null && StringUtils.isNotEmpty(idAttrMark.getTemplateId())) {
                // The raw "__parameters__" request value is logged as given, without parsing.
                String parameters = WebUtils.getHTTPRequestParameter(req, "__parameters__");
                LogUtils.recordParamsExeRecord(idAttrMark.getTemplateId(), parameters, userName);
            }
        }

       // The processor is an optional extension looked up by name; when no plugin registers one,
       // this step is skipped.
       DataSourcePoolProcessor poolProcessor = (DataSourcePoolProcessor)ExtraClassManager.getInstance().getSingle("DataSourcePoolProcessor");
       if (poolProcessor != null) {
           poolProcessor.clear();
       }
        //立即刷新所有的数据.
        sessionInfo.clearDataModelCaches();
        // The parameters are applied after the data caches are dropped and before the page sets
        // are cleared. This way no cached data or pages built under the old parameters survive the
        // submit.
        sessionInfo.applySessionIDInfoParameter(req);
        sessionInfo.clearPageSet();
        sessionInfo.clearPrintPreviewPageSet();
        SessionStashOperators.getInstance().clear(req, sessionInfo);
        // The reply is always {"status":"success"} once this point is reached; failures above
        // surface as exceptions instead.
        WebUtils.printAsJSON(res, JSONObject.create().put("status", "success"));
	}
	
	static{
		verifyLicense();
	}
	

    /**
     * Throws when the license is null, or when any public non-native license method is named with
     * is/get/max, or is one of the listed names, other than getJSONObject.
     */
    private static void verifyLicense(){
	     License license = FRCoreContext.getLicense();
	     if(license == null) {
           throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
	     }
	
		   Method[] methods = license.getClass().getMethods();
		   String[] blocks = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
		   for(Method m : methods) {
		       String name = m.getName();
		       int modifiers = m.getModifiers();
		       if (name.equals("getJSONObject")) {
		    	   continue;
		       }
		       
		        if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max")  || ArrayUtils.contains(blocks, name)) && !Modifier.isNative(modifiers)) {
		                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
		        }
		    }
	 }
}
