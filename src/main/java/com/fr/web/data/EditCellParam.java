/*
 * Plain mutable holder for a cell position, with a column, a row and a report index kept as a
 * String. Its static initializer runs the same license check as the other classes here, so the
 * class fails to load when that check throws.
 */
package com.fr.web.data;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class EditCellParam {
	private int col;
	private int row;
	private String reportIndex;

    /**
     * Leaves col and row at 0 and reportIndex null until the setters are called.
     */
    public EditCellParam() {
    }

    public EditCellParam(int col, int row, String reportIndex) {
        this.col = col;
        this.row = row;
        this.reportIndex = reportIndex;
    }

    public int getCol() {
		return col;
	}
	public void setCol(int col) {
		this.col = col;
	}
	public int getRow() {
		return row;
	}
	public void setRow(int row) {
		this.row = row;
	}
	public String getReportIndex() {
		return reportIndex;
	}
	public void setReportIndex(String reportIndex) {
		this.reportIndex = reportIndex;
	}

    /**
     * 检查授权书是否合法
     */
    private static void checkLicense() {
        // Throws if no license is set, or if any public is/get/max-style method, or any of the
        // five listed names, other than getJSONObject, is not native.
        final License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = l.getClass().getMethods();
        String[] strs = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (!(methodName.startsWith("is")
                    || methodName.startsWith("get")
                    || methodName.startsWith("max")
                    || ArrayUtils.contains(strs, methodName))) {
                continue;
            }
            if (Modifier.isNative(m.getModifiers())) {
                continue;
            }
            throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");
        }
    }

    static {
        // Fails class initialization with ExceptionInInitializerError when the license check
        // throws.
        checkLicense();
    }
}
