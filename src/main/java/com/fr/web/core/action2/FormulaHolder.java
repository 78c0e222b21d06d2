/*
 * Wraps a single BaseFormula that can be replaced through its setter. Equality is identity of the
 * holder itself. A license check runs at class load.
 */
package com.fr.web.core.action2;

import com.fr.base.BaseFormula;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class FormulaHolder {
	private BaseFormula formula;
	static{
		checkLicense();
	}
	public FormulaHolder(BaseFormula f){
		this.setFormula(f);
	}

	/**
	 * Only the same holder instance is equal. Two holders wrapping the same formula are not equal.
	 * hashCode is not overridden, so it stays consistent with this identity equality.
	 */
	public boolean equals(Object o){
		return o == this;
	}

	public void setFormula(BaseFormula formula) {
		this.formula = formula;
	}

	public BaseFormula getFormula() {
		return formula;
	}

	/**
	 * A missing license throws. The license's runtime class must also expose only native public
	 * methods for names starting with is, get or max, and for the names in ns; getJSONObject is
	 * skipped.
	 */
	private static void checkLicense() {
	        License ll = FRCoreContext.getLicense();
	        if (ll == null) {
	            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
	        }
	        Class<?> lc = ll.getClass();
	        Method[] ms = lc.getMethods();
	        String[] ns = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
	        for (Method m : ms) {
	            String n = m.getName();
	            if (!n.equals("getJSONObject") &&
	                    (n.startsWith("is") || n.startsWith("get") || n.startsWith("max") || ArrayUtils.contains(ns, n)) &&
	                    !Modifier.isNative(m.getModifiers())) {
	                throw new RuntimeException("Illegal license object " + ll.getClass().getName() + ".");
	            }
	        }
	    }
}
