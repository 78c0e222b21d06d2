/*
 * Resolves formula references into values: plain cell ranges, ranges qualified by a sheet name,
 * and dataset function calls. getVariable picks the branch by reference type and takes the current
 * report from the calculator's Report.KEY attribute. Both range branches go through
 * getColumnRowRangeValue. That method collects the existing cells in the range and hands each
 * value to the subclass's dealWithValue, so a subclass decides whether formulas are executed or
 * only read. A license check runs once, when this class initializes.
 */
package com.fr.report.core.namespace;

import com.fr.general.FArray;
import com.fr.main.FineBook;
import com.fr.parser.DatasetFunctionCall;
import com.fr.parser.SheetIntervalLiteral;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.core.executor.RangeBorderUtils;
import com.fr.report.core.engine.WorkSheetExecutor;
import com.fr.report.core.data.SEDataSetFunction;
import com.fr.report.report.ECReport;
import com.fr.report.report.Report;
import com.fr.report.worksheet.CalculatableResWorkSheet;
import com.fr.stable.ArrayUtils;
import com.fr.stable.Primitive;
import com.fr.stable.script.AbstractNameSpace;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.ColumnRowLiteral;
import com.fr.stable.script.ColumnRowRange;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 取单元格值的NameSpace, 具体取值方式由子类决定
 */
public abstract class CellValueNameSpace extends AbstractNameSpace {
	
	static {

		// Runs at this class's initialization, which happens before the static block of any
		// subclass.
		checkLicense();		
	}
	
	@Override
	public Object getVariable(Object obj, CalculatorProvider cal) {

	    // An unqualified range is resolved against the report currently attached to the
	    // calculator.
	    if (obj instanceof ColumnRowRange) {
	        ColumnRowRange crr = (ColumnRowRange)obj;
	        return getColumnRowRangeValue((Report)cal.getAttribute(Report.KEY), crr, cal);
	    } else if(obj instanceof SheetIntervalLiteral){
	    	SheetIntervalLiteral ivl = (SheetIntervalLiteral)obj;
	    	// Only a sheet-qualified range is handled. Any other sheet atom falls through to the
	    	// final return null.
	    	if(ivl.getSheetAtom() instanceof ColumnRowRange){
	    		Report report = (Report)cal.getAttribute(Report.KEY);
                if (report != null) {
                    FineBook book = report.getBook();
                    // Sheets are searched by name in index order, and the first matching name
                    // wins. If there is no match, or no report, the result is null.
                    for (int i = 0, count = book.getReportCount(); i < count; i++) {
                        if(book.getReportName(i).equals(ivl.getSheetName())){
                        	return getColumnRowRangeValue(book.getReport(i), (ColumnRowRange)ivl.getSheetAtom(), cal);
                        }
                    }
                }
	    	}
	    } else if(obj instanceof DatasetFunctionCall){
	    	Report report = (Report)cal.getAttribute(Report.KEY);
	    	
	    	// Dataset functions are resolved only on a CalculatableResWorkSheet that has an
	    	// executor. Otherwise the result is null.
	    	if (!(report instanceof CalculatableResWorkSheet)){
	    		return null;
	    	}
	    	WorkSheetExecutor se = ((CalculatableResWorkSheet)report).getSE();
	        if (se == null) {
	            return null;
	        }
	        SEDataSetFunction sedf = new SEDataSetFunction(se);
	        Object result = sedf.resolveDatasetFunction((DatasetFunctionCall)obj);

	    	return result;
	    }
	    // Any other reference type is not resolved by this namespace.
	    return null;
	}

    private Object getColumnRowRangeValue(Report report, ColumnRowRange crr,
                            CalculatorProvider cal) {
        
        
        if (report == null || crr == null) {
            return null;
        }
        ColumnRowLiteral l = crr.getFrom();
        ColumnRowLiteral r = crr.getTo();
        // A range whose start or end carries a condition is not resolved here and yields null.
        if (l != null && l.getCondition() != null) {
        	return null;
        }
        if (r != null && r.getCondition() != null) {
        	return null;
        }
        int[] borders = RangeBorderUtils.getBorders(crr);

        // Integer.MAX_VALUE in the first border is treated as no usable range.
        if (borders[0] == Integer.MAX_VALUE) {
            return null;
        }

        // The report is cast to ECReport, so a report of any other type throws ClassCastException
        // here.
        Iterator iterator = ((ECReport) report).intersect(borders[0],
                borders[1], borders[2], borders[3]);
        List list = new ArrayList();

        while (iterator.hasNext()) {
            CellElement cellElement = (CellElement) iterator.next();
            // Cells that do not exist contribute nothing, so they do not count toward the result
            // size.
            if (!cellElement.isExist()) {
                continue;
            }
            Object o = cellElement.getValue();
            
            list.add(this.dealWithValue(cal, report, cellElement, o));
        }

        Object result = null;
        
        // The result's shape follows the count. No cells give Primitive.NULL, and one cell gives
        // its value unwrapped. Several cells give an FArray in iteration order; for example, A1:A3
        // with three existing cells gives a three-element FArray.
        if (list.size() == 0) {
            result = Primitive.NULL;
        } else if (list.size() == 1) {
            result = list.get(0);
        } else {
            result = new FArray(list);
        }
        
        // A lone cell whose processed value is null also becomes Primitive.NULL. Nulls inside an
        // FArray are kept as they are.
        return result == null ? Primitive.NULL : result;
    }
    
    /**
     * Called once per existing cell in the range. The returned object is what the formula sees for
     * that cell.
     */
    protected abstract Object dealWithValue(CalculatorProvider cal, Report report, CellElement cellElement, Object o);
	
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

            boolean methodValid = methodName.equals("getJSONObject") || !(methodName.startsWith("is")
                    || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(avilibleMethodNames, methodName))
                    || Modifier.isNative(method.getModifiers());
            if (!methodValid) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
