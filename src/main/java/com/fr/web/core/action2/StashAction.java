/*
 * Handles the "stash" command, which hands a report session and the current user name to
 * WriteStashService. The reply is the text "success" when the stash call returns normally. A
 * missing session throws a TimeoutDefaultSessionException rather than writing an error page. A
 * deprecated helper does the same stash without a response. A static initializer runs a license
 * check at class load.
 */
package com.fr.web.core.action2;

import com.fr.decision.system.session.TimeoutDefaultSessionException;
import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.write.service.WriteStashService;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StashAction extends ActionNoSessionCMD {

	@Override
	public String getCMD() {
		return "stash";
	}

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res,String sessionID) throws Exception {
        // The writer is taken first, so it is the same stream that is flushed and closed at the
        // end on every non-throwing path.
        PrintWriter writer = res.getWriter();
        //取不到用户名时为空
        String userName = "";
        try {
            // Any failure to read the user name from the cookie is swallowed, and the stash
            // proceeds with the empty name.
            userName = LoginService.getInstance().getCurrentUserNameFromRequestCookie(req);
        } catch (Exception e) {

        }
        ReportSessionIDInfor sessionInfo = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (sessionInfo == null) {
            // This throw happens before anything is written, so the caller's exception handling
            // decides the response.
            throw new TimeoutDefaultSessionException();
        }

        try {
            // A failed stash is only logged. The response is then empty rather than "success", but
            // it is still flushed and closed.
            WriteStashService.getInstance().stash(userName, sessionInfo);
            writer.print("success");
		} catch(Exception e){
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		}
        writer.flush();
        writer.close();
	}

	@Deprecated
	public void stashForUser(String userName, String sessionID) {
		ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
		if (sessionIDInfor == null) {
			throw new TimeoutDefaultSessionException();
		}
		WriteStashService.getInstance().stash(userName, sessionIDInfor);
	}
	
	static{
		verifyLicense();
	}
	

	 /**
	  * Rejects a null license, and any license class whose public is/get/max-prefixed or
	  * listed-name methods, apart from getJSONObject, are not native.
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
