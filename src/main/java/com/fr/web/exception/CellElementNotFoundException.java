/*
 * Defines a runtime exception that carries the report cell element it concerns and appends that
 * cell's column-row location to its message, together with a fixed error code. Loading the class
 * first runs a static license check, which throws if no license is registered or if the license
 * object's accessor-style methods are not native.
 */
package com.fr.web.exception;

import com.fr.intelligence.IntelligenceRuntimeException;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class CellElementNotFoundException extends IntelligenceRuntimeException {

    private CellElement cellElement;

    static {
        // Runs once at class initialisation, and a RuntimeException thrown here makes loading this
        // class fail, so the exception type itself becomes unusable.
        checkLicense();
    }

    public CellElementNotFoundException(CellElement cellElement, String message) {
        super(message);
        this.cellElement = cellElement;
    }

    public String getCellElementLocation() {
        // Needs a non-null cell element and builds the location from its column and row through
        // ColumnRow's string form.
        return ColumnRow.valueOf(cellElement.getColumn(), cellElement.getRow()).toString();
    }

    @Override
    public String getMessage() {
        // The message reads as the constructor message, a colon, then the cell location.
        return super.getMessage() + ":" + getCellElementLocation();
    }

    public String errorCode() {
        // Returns the same code for every instance, whatever the cell or message.
        return "11201001";
    }

    /**
     * 校验当前许可证对象：其取值方法必须为native实现，否则视为非法
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // getMethods returns public methods including inherited ones, so members declared on
        // superclasses are checked too.
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // A method fails when its name starts with is, get or max, or equals one of the listed
            // names, and it is not native; getJSONObject alone is exempt.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(ss, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }

}
