/*
 * Holds a single int count that callers raise and lower; the count starts at zero, the default for
 * an int field. The license check in the static block runs once, when the class is loaded.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * A simple counter that can be incremented and decremented.
 *
 */
 class ReferenceCounter {
	 static {
		 verifyLicense();
	 }
	 // increment
     public void increment() {
         // There is no upper bound: Integer.MAX_VALUE plus one wraps to Integer.MIN_VALUE.
         count++;
     }
     // decrement
     public void decrement() {
         // There is no lower bound: decrementing from 0 gives -1.
         count--;
     }
     // return count
     public int getCount() {
         return count;
     }

     // count
     private int count;

     /**
      * Throws if the license is null or exposes a non-native is, get or max method.
      */
     private static void verifyLicense() {
    	 License license = FRCoreContext.getLicense();
    	 if (license == null)
    		 throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	 Method[] methods = license.getClass().getMethods();
    	 String[] allows = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
    	 for (Method method:methods) {
    		 String name = method.getName();
    		 if(name.equals("getJSONObject")){
    			 continue;
    		 }
    		 if((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(allows, name)) && !Modifier.isNative(method.getModifiers())) {
    			 throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
    		 }
    	 }
     }

}
