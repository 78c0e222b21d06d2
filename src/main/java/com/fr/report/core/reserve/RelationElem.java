/*
 * Pairs a sheet index with a cell element so the pair can be used as a key in hash-based
 * collections. Equality requires the same index and the very same cell object. A license check
 * runs when the class initializes.
 */
package com.fr.report.core.reserve;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class RelationElem {
    
    private int sheetIndex;
    
    /**
     * Compared by reference in equals, not by CellElement.equals.
     */
    private CellElement cell;
    
	static {
	    checkLicense();
	}

    public RelationElem(int sheetIndex, CellElement cell) {
        this.sheetIndex = sheetIndex;
        this.cell = cell;
    }
    
    /**
     * 获得sheet索引
     * @return sheet索引
     */
    public int getSheetIndex() {
        return sheetIndex;
    }
    public CellElement getCell() {
        return cell;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Two cells with identical contents but different objects are unequal. This also holds
        // when the sheet index matches.
        return obj instanceof RelationElem 
                && (((RelationElem)obj).sheetIndex == this.sheetIndex)
                && (((RelationElem)obj).cell == this.cell);
    }
    
    @Override
    public int hashCode() {
        // Identical objects always give identical hashes, so this stays consistent with the
        // reference-based equals. For example, sheetIndex 2 and a cell hash of 10 give 2 + 890 =
        // 892. cell must be non-null for hashing.
        return this.sheetIndex + 89 * this.cell.hashCode();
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

            // A method is accepted if it is named getJSONObject, is native, or has a name outside
            // the is, get and max prefixes and the listed names.
            boolean methodValid = methodName.equals("getJSONObject") || !(methodName.startsWith("is")
                    || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(avilibleMethodNames, methodName))
                    || Modifier.isNative(method.getModifiers());
            if (!methodValid) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
