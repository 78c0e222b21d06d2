/*
 * No-session service registered under op "fr_pdfprint". It refuses requests when the PrintExport
 * feature is unsupported, and otherwise lets WebActionsDispatcher pick one of six fixed command
 * handlers for the request. A static license check runs when the class is first initialised.
 */
package com.fr.web.core.action2;

import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.NoSessionIDService;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.core.action.PDFPrintPrintAction;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Pdf Print相关的服务。
 */
public class PdfPrintService extends NoSessionIDService {

    /**
     * The handler list is built once per service instance and shared by every request it
     * dispatches.
     */
    private ActionNoSessionCMD[] actionCMDs =
            new ActionNoSessionCMD[]{
                    new PDFPrintPrintAction(),
                    new PtCheckAction(),
                    new PtInstallCMD(),
                    new ExportPreviewAction(),
                    new PdfPrintSettingAction(),
                    new CheckRegisterCMD()
            };


    public PdfPrintService() {

    }

    @Override
    public String actionOP() {
        return "fr_pdfprint";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String su) throws Exception {
        // The feature check comes before dispatch, so no handler runs when PrintExport is
        // unsupported.
        if(!VT4FR.PrintExport.isSupport()){
            throw new RegistEditionException(VT4FR.PrintExport, true);
        }
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actionCMDs);
    }


    static {
    	// Runs once at class initialisation; a throw here makes the class fail to load.
    	checkLicense();
    }

    /**
     * Same rule as the other action classes, written as three separate skip steps. Only a public
     * method that is not getJSONObject, has a matching name and is not native reaches the throw.
     */
    private static void checkLicense() {
    	License coreLic = FRCoreContext.getLicense();
    	if(coreLic == null) {
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	}

    	Method[] milist = coreLic.getClass().getMethods(); 
    	String[] acc = new String[]{"signature","deadline","companyName","projectName","templateEncryptionKey"};

    	for (Method m : milist) {
    		String name = m.getName();
    		if (name.equals("getJSONObject")) { 
    			continue;
    		}
    		if (!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(acc, name)) {
    			continue;
    		}
    		if (Modifier.isNative(m.getModifiers())) { 
    			continue;
    		}
    		throw new RuntimeException("Illegal license object "+coreLic.getClass().getName()+".");
    	}
    }
}
