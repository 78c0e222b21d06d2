/*
 * Serves the "fg_exe" command by building an embedded reportlet from a bundled template and
 * handing it to ReportletDealWith for rendering. There is no session lookup. A static initializer
 * runs the same license check as the other actions when the class loads, and a failure there makes
 * the class unusable.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.reserve.ReportletDealWith;
import com.fr.web.reportlet.ReportletUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * 调出日志查看的内置报表，作为embeddedReportlet加载。
 */
public class EmbeddedReportletAction  extends ActionNoSessionCMD {

	/**
	 * This is the two-argument variant, so it works without a session ID. The template comes from
	 * a classpath resource and is rendered with the "page" actor and an empty parameter map.
	 */
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		ReportletDealWith.dealWithEmbeddedReportlet(req, res, ReportletUtils.createEmbeddedReportlet(
				"/com/fr/web/log/logexe.cpt", ActorFactory.getActor("page"), Collections.EMPTY_MAP));
	}

	@Override
	public String getCMD() {
		return "fg_exe";
	}

	static{
		verifyLicense();
	}
	

	 /**
	  * A missing license throws. Otherwise every public method whose name is in the listed set or
	  * starts with is, get or max, except getJSONObject, must be native, or the check throws with
	  * the license class name.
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
