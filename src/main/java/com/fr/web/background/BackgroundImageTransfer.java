/*
 * Passes background image display-mode requests straight to the Repository. On class load it
 * checks the License from FRCoreContext. Initialization fails if no license is set, or if the
 * license class exposes a public method that is not native and either starts with is/get/max or is
 * one of the listed names.
 */
package com.fr.web.background;

import com.fr.base.background.BackgroundImageDisplayModeProcessor;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Repository;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 为背景图片提供多种显示模式
 *
 */
public class BackgroundImageTransfer implements BackgroundImageDisplayModeProcessor {
    static {
    	// Runs once when the class is initialized; the RuntimeException it may throw surfaces as
    	// an initialization error and leaves the class unusable.
    	verifyLicense();
	}

    public String changeDisplayMode(Repository repository, Object obj, String displayMod) {
        return repository.checkoutObject(obj, displayMod);
    }
    
    private static void verifyLicense(){
        License license = FRCoreContext.getLicense();
        
        if(license == null){
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        
        Method[] methods = license.getClass().getMethods();
        String[] allowedMethodNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        String methodName;
        
        for(Method method : methods){
            methodName = method.getName();
            
            // getJSONObject is the one name exempt from the check below, whether native or not.
            if(methodName.equals("getJSONObject")){
                continue;
            }

            /**
             * 以下情况为非法Object。
             * 
             * 1. 方法是以is, get或max开头且不是native的。
             * 2. 方法名是allowedMethodNames中的元素，且不是native的。
             * 
             */
            if ((methodName.startsWith("is") || methodName.startsWith("get") || 
                    methodName.startsWith("max") || ArrayUtils.contains(allowedMethodNames, methodName)) && 
                    !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
