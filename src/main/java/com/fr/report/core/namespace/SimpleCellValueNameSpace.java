/*
 * Supplies one shared cell-value namespace that reads each cell's stored formula result without
 * executing anything. Range resolution is inherited from CellValueNameSpace, and each cell value
 * is passed to dealWithValue here. The instance is created in the static block only after the
 * license check passes.
 */
package com.fr.report.core.namespace;

import com.fr.base.BaseFormula;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.report.Report;
import com.fr.stable.ArrayUtils;
import com.fr.stable.script.CalculatorProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class SimpleCellValueNameSpace extends CellValueNameSpace {
	
	/**
	 * Static and non-final; it is assigned only in the static block.
	 */
	private static SimpleCellValueNameSpace instance;
	
	public static SimpleCellValueNameSpace getInstance() {
		
    	return instance;
    }
	
	static {
		
		// If the check throws, class initialization fails and instance is never set.
		checkLicense();
		instance = new SimpleCellValueNameSpace();
	}

	private SimpleCellValueNameSpace() {
	}
	/**
	 * 若为公式则返回其结果, 否则返回原值. 
	 * @param oldValue 旧值
	 */
	@Override
	protected Object dealWithValue(CalculatorProvider cal, Report report, CellElement cellElement, Object oldValue) {
		
		// The formula is not run here. Whatever result it currently holds is returned, and for a
		// single-cell range getColumnRowRangeValue turns a null result into Primitive.NULL.
		if (oldValue instanceof BaseFormula) {
			
		    return ((BaseFormula)oldValue).getResult();
		}
		return oldValue;
	}
	
	private static void checkLicense() {
		
		License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        
        Method[] methods = license.getClass().getMethods();

        // 除getJSONObject外, 以is/get/max开头或属于下列名称的方法必须是native方法
        String[] avilibleMethodNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String methodName = method.getName();

            // A method passes if it is named getJSONObject, if its name is outside the is, get and
            // max prefixes and the name list, or if it is native.
            boolean methodValid = methodName.equals("getJSONObject") || !(methodName.startsWith("is")
                    || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(avilibleMethodNames, methodName))
                    || Modifier.isNative(method.getModifiers());
            if (!methodValid) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
