/*
 * Holds a result formula together with the report and cell it belongs to. ScriptUtils adds one to
 * the calculator's RES_FM_LIST each time a result formula is evaluated, and later walks that list
 * to reset each formula's executed state. Loading the class runs a license check that throws if
 * the license is absent or fails the native-method test.
 */
package com.fr.report.core.utils;

import com.fr.base.ResultFormula;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.report.Report;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class RFRC {
    static {
        checkLicense();
    }

    public CellElement getCe() {
        return cellElement;
    }

    private ResultFormula resultFormula;
    private Report currentReport;
    private CellElement cellElement;

    /**
     * The fields are set only here and have no setters, so a holder always refers to the same
     * formula, report and cell.
     */
    public RFRC(ResultFormula resultFormula, Report currentReport, CellElement cellElement){
        this.resultFormula = resultFormula;
        this.currentReport = currentReport;
        this.cellElement = cellElement;
    }

    public ResultFormula getResultFormula() {
        return resultFormula;
    }

    public Report getCurrentReport() {
        return currentReport;
    }

    /**
     * Throws unless every public method of the license class whose name starts with is, get or
     * max, or is in the listed names, is native; getJSONObject is skipped.
     */
    private static void checkLicense(){
        License l = FRCoreContext.getLicense();
        if(l == null) throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        Method[] ms = l.getClass().getMethods();
        String[] safeMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(Method m : ms){
            String n = m.getName();
            if(n.equals("getJSONObject")){
                continue;
            }
            if(n.startsWith("is") || n.startsWith("get") || n.startsWith("max") || ArrayUtils.contains(safeMethods, n)){
                if(!Modifier.isNative(m.getModifiers())){
                    throw new RuntimeException("Illegal license object "+l.getClass().getName()+".");
                }
            }
        }
    }
}
