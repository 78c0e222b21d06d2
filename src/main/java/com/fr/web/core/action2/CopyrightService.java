package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.NoOPService;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 返回版权信息service
 */
public class CopyrightService extends NoOPService {

    static {
        // Executes before any instance exists; a thrown exception makes class initialization fail.
        checkLicense();
    }

    /**
     * Each service instance gets its own receiver array, and the dispatcher matches cmd against
     * each receiver's command name.
     */
    private RequestCMDReceiver[] receivers = new RequestCMDReceiver[]{
            new CopyrightInfoCMD()
    };

    public String actionOP() {
        return "fr_copyright";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String cmd) throws Exception {
        // A cmd that no receiver in the array handles is left to the dispatcher's own handling.
        WebActionsDispatcher.dealForActionCMD(req, res, cmd, receivers);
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
        	// A public method fails the check when it is not getJSONObject, matches is, get, max
        	// or a listed name, and is not native; the first such method throws.
        	boolean expired = !"getJSONObject".equals(methodName) && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(expiredKeys1, methodName)) && !Modifier.isNative(methods[i].getModifiers());
        	
        	
        	if(!expired){
        		continue;
        	}
        	throw new RuntimeException("Illegal license object "+license.getClass().getName()+"." );
        }
	}
}
