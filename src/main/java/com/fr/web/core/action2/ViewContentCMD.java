/*
 * Serves "view_content" by rendering the report of an existing session through
 * writeAnalysisReport, which is inherited from AbstractReportHtmlAction. miscellaneous adds the
 * border output, and checkLicense5 runs when the class loads.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewContentCMD extends AbstractReportHtmlAction implements ActionCMD {

	static {
		checkLicense5();
	}

	@Override
	public String getCMD() {
		return "view_content";
	}

	/**
	 * The request-only variant does nothing, so a session ID is required for any output.
	 */
	public void actionCMD(HttpServletRequest req, HttpServletResponse res)
			throws Exception {

	}

	public void actionCMD(HttpServletRequest req, HttpServletResponse res,
			String sessionID) throws Exception {
		ReportSessionIDInfor se = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(
			sessionID, ReportSessionIDInfor.class);
		// An unknown session ID goes to the error handler with the command and ID in the message,
		// and nothing is rendered.
		if (se == null) {
			ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \""
				+ sessionID + "\" not exist.");
			return;
		}
		this.writeAnalysisReport(req, res, se);
	}

	/**
	 * 各种零散的东西
	 */
	protected void miscellaneous(Tag root, Repository env) {
		// Passes the tag root, the repository and the fixed string "fD" to __write_boder__ as they
		// stand.
		this.__write_boder__(root, env, "fD");
	}

    private static void checkLicense5() {
        // A missing license, or a public license method that is not native and is named with an
        // "is", "get" or "max" prefix or exactly one of the five listed names (getJSONObject
        // excepted), throws. Because this runs from the static block, the class fails to
        // initialize.
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] ms = license.getClass().getMethods();
        String[] exceptions = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String name = m.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name))) {
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
