/*
 * No-session op "gt" that redirects every request to the project register info page. The target
 * sits under the servlet URL rendered from the fineServletURL template variable. A static license
 * check runs when the class is first initialised.
 */
package com.fr.web.core.action2;

import com.fr.base.TemplateUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.NoSessionIDOPService;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RegisterInfoRedirectOP extends NoSessionIDOPService {
    @Override
    public String actionOP() {
        return "gt";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Renders the ${fineServletURL} template and then appends a fixed path; the request itself
        // is not read.
        res.sendRedirect(TemplateUtils.render("${fineServletURL}") + "/v10/register/info/project/contents");
    }

    static {
    	// Runs once at class initialisation; a throw here makes the class fail to load.
    	checkLicense();
    }

    /**
     * Throws unless every public is, get or max method on the license, or any method named in acc,
     * is native; getJSONObject is exempt.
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
