/*
 * Supplies one shared cell-value namespace for recalculation, in which range references yield
 * formula results only after any unexecuted ResultFormula has been run. The inherited getVariable
 * gathers the cells in a range and passes each stored value to dealWithValue here. The static
 * block runs the license check and only then builds the instance. If the check throws, the class
 * fails to initialize and no instance exists.
 */
package com.fr.report.core.namespace;

import com.fr.base.ResultFormula;
import com.fr.data.TableDataSource;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.core.utils.ScriptUtils;
import com.fr.report.report.Report;
import com.fr.stable.ArrayUtils;
import com.fr.stable.script.CalculatorProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 重新计算单元格值的NameSpace 
 */
public class CellValue4ReCalculateNameSpace extends CellValueNameSpace {
    
	/**
	 * Public and non-final; it is assigned once, in the static block, after the license check has
	 * passed.
	 */
	public static CellValue4ReCalculateNameSpace SC;
    
    public static CellValue4ReCalculateNameSpace getInstance() {
        
    	return SC;
    }
    
    static {
    	
    	// A RuntimeException thrown here aborts class initialization, so getInstance can never
    	// hand out an instance that skipped the check.
    	checkLicense();
    	
    	SC = new CellValue4ReCalculateNameSpace();
    }
    
    private CellValue4ReCalculateNameSpace(){
    	
    }
    
    @Override
    protected Object dealWithValue(CalculatorProvider cal, Report report, CellElement cellElement, Object o) {
        
        if (o instanceof ResultFormula) {
            
            ResultFormula rf = (ResultFormula) o;
            
            // Execution uses the TableDataSource stored on the calculator under
            // TableDataSource.KEY, together with the current report and cell.
            if (!rf.isExecuted()) {            
                //尚未执行的公式先执行
                ScriptUtils.executeCellElementResultFormula(
                    cal, 
                    rf, 
                    report,
                    (TableDataSource)cal.getAttribute(TableDataSource.KEY), 
                    cellElement, 
                    true); 
            }
            
            // Already executed formulas are marked again here, so every formula leaves this method
            // flagged and later reads of the same cell skip execution.
            rf.setExecuted();
            
            return rf.getResult();
            
        }
        
        // Plain values that are not ResultFormula pass through unchanged.
        return o;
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

            // A method passes if it is named getJSONObject, or if its name neither starts with is,
            // get or max nor appears in the list, or if it is native. For example, a non-native
            // getDeadline fails, while a non-native toString passes.
            boolean methodValid = methodName.equals("getJSONObject") || !(methodName.startsWith("is")
                    || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(avilibleMethodNames, methodName))
                    || Modifier.isNative(method.getModifiers());
            if (!methodValid) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
