/*
 * Answers "gs_tabledata_name" with a JSON array of the table data names known to the datasource
 * provider, each name given as both text and value. No session is needed, because only the
 * provider is read.
 */
package com.fr.web.core.action2;

import com.fr.file.DatasourceManager;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TableDataNameAction extends ActionNoSessionCMD {

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {

		JSONArray ja = new JSONArray();

		// Entries are cast to String, and the array keeps the iterator's order. For example, the
		// names "a" and "b" give [{"text":"a","value":"a"},{"text":"b","value":"b"}].
		Iterator iterator = DatasourceManager.getProviderInstance().getTableDataNameIterator();
		
		while(iterator.hasNext()) {
			String name = (String)iterator.next();
			
			ja.put(new JSONObject()
				.put("text", name)
				.put("value", name));
		}
		
		PrintWriter writer = WebUtils.createPrintWriter(res);
		writer.write(ja.toString());
		writer.flush();
		writer.close();
	
	}

	@Override
	public String getCMD() {
		return "gs_tabledata_name";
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
            // A non-native public method named with an is, get or max prefix, or matching one of
            // the five listed names, fails the check; getJSONObject is the single exception.
            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(str, methodName)) && !Modifier.isNative(m.getModifiers())) {
            	throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
