/*
 * Serves the "fr_dialog" operation by sending each request to one of a fixed set of dialog
 * receivers, covering page setup, print, Acrobat Reader, email and parameter submission. The
 * dispatcher picks the receiver from the cmd value. The resource argument is not used. A license
 * check runs once at class load.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.Service;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DialogService implements Service {

    static {
        // Runs at class initialization; if it throws, the service and the receivers it would build
        // are never created.
        checkLicense();
    }

	/**
	 * 展现dialog
	 */
	private RequestCMDReceiver[] receivers = new RequestCMDReceiver[]{
		new PageSetupDialogAction(),
		new PageSetupAction(),
		new ChangePageSetupAction(),

		new DialogCMDAction(),
		new PrintServerDialogCMD(),
		new PrintServerDialogAction(),
		new AcrobatReaderDialogAction(),
		new WriteEmailDialogAction(),
        new DialogCMDHandler(),
		new ParameterSubmitAction()
	};

    public String actionOP() {
        return "fr_dialog";
    }

    /**
     * Only cmd takes part in routing; the resource argument is ignored by this method.
     */
    public void process(HttpServletRequest req, HttpServletResponse res, String resource, String cmd) throws Exception {
        WebActionsDispatcher.dealForActionCMD(req, res, cmd, receivers);
    }
    
    /*
     * 校验license对象: 除getJSONObject外, is/get/max开头及指定名称的方法必须是native方法
     */
 	private static void checkLicense() {
 		// A null license aborts class loading with a RuntimeException.
 		License license = FRCoreContext.getLicense();
     	if (license == null) {
     		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
     	}
         Method[] methods = license.getClass().getMethods();
         String[] expiredKeys1 = new String [] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
         for(int i = 0; i < methods.length; i++){
         	String methodName = methods[i].getName();
         	// The failing condition is: not getJSONObject, name prefixed by is, get or max or in
         	// the listed names, and the method not native.
         	boolean expired = !"getJSONObject".equals(methodName) && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(expiredKeys1, methodName)) && !Modifier.isNative(methods[i].getModifiers());
         	
         	
         	if(!expired){
         		continue;
         	}
         	// The first public method that breaks the rule stops the check with an exception
         	// naming the license class.
         	throw new RuntimeException("Illegal license object "+license.getClass().getName()+"." );
         }
 	}
}
