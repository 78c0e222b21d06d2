/*
 * Mutable holder that pairs an arbitrary target object with an array of AnalyCellElement and
 * carries two flags, marked and collapsed. Setters store the references exactly as given, and the
 * constructor goes through the same setters. Loading the class runs the license check.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AnalyCellElement;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class CellElementHolder {
	private Object target;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean marked = false;
	private boolean collapsed = false;
	private AnalyCellElement[] cellElements;
	static{
		checkLicense();
	}
	/**
	 * Either argument may be null, since the setters store whatever they receive without checks.
	 */
	public CellElementHolder(Object t, AnalyCellElement[] clls){
		this.setTarget(t);
		this.setCellElements(clls);
	}
	
	public void setTarget(Object target) {
		this.target = target;
	}
	public Object getTarget() {
		return target;
	}
	public void setCellElements(AnalyCellElement[] cellElements) {
		this.cellElements = cellElements;
	}
	public AnalyCellElement[] getCellElements() {
		return cellElements;
	}
	
	public void setMarked(boolean marked) {
		this.marked = marked;
	}
	public boolean isMarked() {
		return marked;
	}
	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}
	public boolean isCollapsed() {
		return collapsed;
	}
    /**
     * Throws when no License is registered. It also throws when the license's runtime class has a
     * public non-native method whose name starts with is, get or max, or is one of the five listed
     * names; getJSONObject is exempt. Because this runs in the static initializer, a failure
     * prevents the class from loading.
     */
    private static void checkLicense() {
        License ll = FRCoreContext.getLicense();
        if (ll == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Class<?> lc = ll.getClass();
        Method[] ms = lc.getMethods();
        String[] ns = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for(Method m : ms) {
            String n = m.getName();
            if (!n.equals("getJSONObject") &&
                    (n.startsWith("is") || n.startsWith("get") || n.startsWith("max") || ArrayUtils.contains(ns, n)) &&
                    !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ll.getClass().getName() + ".");
            }
        }
    }
}
