/*
 * Handles the "clean_excel_cache" command by dropping the cached upload and the sheet data stored
 * under the caller's session ID, then replying with the text "success". The variant without a
 * session ID does nothing. A license check runs once when the class is loaded.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.upload.SmartFileManager;
import com.fr.web.utils.WebUtils;
import com.fr.write.web.excel.SheetDataManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * 清除excel的缓存数据
 * 
 */
public class CleanExcelCacheReceiver implements RequestCMDReceiver {

	@Override
	public String getCMD() {
		return "clean_excel_cache";
	}

	@Override
	public void actionCMD(HttpServletRequest request,
			HttpServletResponse response, String sessionID) throws Exception {
		// The session ID is used directly as the key in both managers, with no session lookup, so
		// the call goes through even after the report session itself has ended.
		SmartFileManager.getInstance().removeFile(sessionID);

		// Sheet data is removed after the file, and "success" is written only if neither removal
		// throws.
		SheetDataManager.getInstance().removeDataByKey(sessionID);

		WebUtils.printAsString(response, "success");

	}

	/**
	 * This overload has an empty body, so a request routed here gets no response body.
	 */
	@Override
	public void actionCMD(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

	}

	static {
        // Runs at class initialization; an exception here keeps the receiver from being created.
        checkLicense();
	}

	/*
	 * 校验license对象: 除getJSONObject外, is/get/max开头及指定名称的方法必须是native方法
	 */
	private static void checkLicense() {
		License license = FRCoreContext.getLicense();
    	if (license == null) {
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	}
        Method[] methods = license.getClass().getMethods();
        String[] expiredKeys1 = new String [] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(int i = 0; i < methods.length; i++){
        	String methodName = methods[i].getName();
        	// A method fails when it is not getJSONObject, matches the is, get or max prefix or a
        	// listed name, and is not native.
        	boolean expired = !"getJSONObject".equals(methodName) && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(expiredKeys1, methodName)) && !Modifier.isNative(methods[i].getModifiers());
        	
        	
        	if(!expired){
        		continue;
        	}
        	throw new RuntimeException("Illegal license object "+license.getClass().getName()+"." );
        }
	}

}
