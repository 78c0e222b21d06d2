/*
 * Static helpers that evaluate formulas through a Calculator and keep cell references in step with
 * row and column edits. changePosition rewrites a formula through the calculator and keeps a
 * leading '=' when the text looks like a formula. executeCellElementResultFormula records an RFRC
 * in RES_FM_LIST, guards against cycles with the REC_CE_LIST stack, and evaluates with the
 * formula's current value pushed as a namespace. executeResultFormula and executeNormalFormula
 * both end in executeFormula, which temporarily swaps the report, data source and locator on the
 * calculator. resetResultFormulaState later clears the executed marks of the recorded formulas.
 */
package com.fr.report.core.utils;

import com.fr.base.BaseFormula;
import com.fr.base.Parameter;
import com.fr.base.ResultFormula;
import com.fr.data.TableDataSource;
import com.fr.general.PageCalObj;
import com.fr.general.PageCalRelationRuntimeException;
import com.fr.js.Callback;
import com.fr.js.JavaScript;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.core.namespace.CellValue4ReCalculateNameSpace;
import com.fr.report.report.Report;
import com.fr.script.Calculator;
import com.fr.script.CurrentValueNameSpace;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.DeathCycleException;
import com.fr.stable.ParameterProvider;
import com.fr.stable.Primitive;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.UtilEvalError;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.NameSpace;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;

/**
 * 公式脚本相关功能集合
 *
 */
public class ScriptUtils {
    static {
        checkLicense();
    }

    /**
     * 实际依赖的单元格Key
     */
    public static final CalculatorKey REC_CE_LIST = CalculatorKey.createKey("REC_CE_LIST");

    /**
     * 结果公式Key
     */
    public static final CalculatorKey RES_FM_LIST = CalculatorKey.createKey("RES_FM_LIST");


    /*
     * 单元格重算用的简单命名空间
     */
    public static final NameSpace SIMPLE_CELL_NAMESPACE = CellValue4ReCalculateNameSpace.getInstance();

    private ScriptUtils(){

    }

    /**
     * 在删除或增加行的操作中移动某行到插入或删除位置，同时把公式中行号改变的公式也更改过来。
     *
     * @param formula   原公式
     * @param fromRow   修改行序号
     * @param method    修改方式 正数添加 负数删除
     * @return 更新后的公式
     */
    public static String moveRow(String formula, int fromRow, int method) {
        // Row change only: the column position is -1 and the column method is 0.
        return changePosition(formula, fromRow ,method ,-1,0);
    }

    public static String moveColumn(String formula, int fromColumn, int method) {
        return changePosition(formula, -1, 0, fromColumn,method);
    }

    /**
     * 内置公式中的位置引用同步
     * @param formula 内置公式
     * @param fromRow 行位置引用
     * @param rowMethod 行方法 正数添加 负数删除
     * @param fromColumn 列位置引用
     * @param columnMethod 列方法 正数添加 负数删除
     * @return 更新后的内置公式
     */
    public static String changePosition(String formula, int fromRow, int rowMethod, int fromColumn, int columnMethod) {

        // A leading formula marker is removed before the calculator rewrites references, and '='
        // is added back afterwards.
        boolean isFormula = StableUtils.maybeFormula(formula);
        if (isFormula) {
            formula = formula.substring(1);
        }

        String content = Calculator.createCalculator().onAddDeleteColumnOrRow(
                formula, fromRow, rowMethod, fromColumn, columnMethod);
        return isFormula ? "=" + content :  content;
    }

    /**
     * 执行结果公式的方法
     *
     * @param cal               计算引擎
     * @param formula           结果公式
     * @param currentReport     当前报表
     * @param tds               当前报表依赖的数据集
     * @param ce                公式单元格
     * @param isExecuteByWeb    是否Web环境下
     */
    public static void executeCellElementResultFormula(CalculatorProvider cal, ResultFormula formula,
                                                       Report currentReport, TableDataSource tds, CellElement ce,
                                                       boolean isExecuteByWeb) {
        try {
            // If REC_CE_LIST was never set, this fails with a NullPointerException, which the
            // catch below wraps like any other error.
            LinkedList<CellElement> rec_ce_list = (LinkedList<CellElement>) cal.getAttribute(REC_CE_LIST);
            // 以下为结果公式
            List<RFRC> rfLs = ((List<RFRC>) cal.getAttribute(RES_FM_LIST));
            if (rfLs != null) {
                // Recorded before the cycle check, so a formula that trips the cycle check is
                // still in the list for a later reset.
                rfLs.add(new RFRC(formula, currentReport, ce));
            }
            // Finding ce already on the stack means it depends on itself: when A1 refers to B1 and
            // B1 refers to A1, the second visit to A1 finds it in the list.
            if (rec_ce_list.contains(ce)) {
                throw new DeathCycleException(cal, "Death cycle exists when calculate : " + ce + "\n" + rec_ce_list);
            }

            rec_ce_list.add(ce);
            formula.setResult(executeResultFormula(cal, formula, currentReport,
                    tds, ColumnRow.valueOf(ce.getColumn(), ce.getRow()),
                    isExecuteByWeb));
            // Popped only after a normal return; when evaluation throws, the catch rethrows
            // without removing ce.
            rec_ce_list.removeLast();
        } catch (Throwable t) {
            // Every throwable, including a DeathCycleException, is rethrown wrapped in a
            // RuntimeException that names the cell and the formula content.
            throw new RuntimeException("Error ColumnRow:" + ColumnRow.valueOf(ce.getColumn(), ce.getRow()) + "\tcontent:" + formula.getContent() + t.getMessage(), t);
        }

    }

    /**
     * 结果公式重置已执行标记
     *
     * @param cal               计算引擎
     */
    public static void resetResultFormulaState(Calculator cal) {
        // Entries stay in the list; only each formula's executed flag is reset, and null entries
        // are skipped.
        List<RFRC> rfLs = ((List<RFRC>) cal.getAttribute(RES_FM_LIST));
        RFRC resultFormulaContext;
        if (rfLs != null) {
            int size = rfLs.size();
            for(int i=0; i <size;i++) {
                resultFormulaContext = rfLs.get(i);
                if (resultFormulaContext != null) {
                    resultFormulaContext.getResultFormula().resetExecuted();
                }
            }
        }
    }

    /**
     * 以内置公式为模块，完全采用系统替换,执行具体内置公式的值
     *
     * @param cal              计算引擎
     * @param formula          内置公式
     */
    public static Object executeNormalFormula(Calculator cal, BaseFormula formula) {
        // Evaluates at the cell where the calculator's locator currently points.
        return executeNormalFormula(cal, formula, cal.getLocator().getCurrent());
    }

    public static Object executeNormalFormula(Calculator cal, BaseFormula formula, ColumnRow columnRow) {
        // The report and data source are read from calculator attributes rather than passed in.
        Report currentReport = (Report) cal.getAttribute(Report.KEY);
        TableDataSource tds = (TableDataSource) cal.getAttribute(TableDataSource.KEY);
        return executeNormalFormula(cal, formula, currentReport, tds, columnRow);
    }

    /**
     * 以结果公式为模块，完全采用系统替换,执行具体公式的值
     *
     * @param cal               计算引擎
     * @param formula          结果公式
     * @param currentReport    当前报表
     * @param tds              当前报表的数据集
     * @param currentCR        公式单元格
     * @param isExecuteByWeb   是否web环境
     * @return 返回公式结果(transfer只是一个标志符)
     */
    public static Object executeResultFormula(CalculatorProvider cal, ResultFormula formula,
                                              Report currentReport, TableDataSource tds, ColumnRow currentCR, boolean isExecuteByWeb) {
        String content;
        // On the web, the transfer content is used without its first character; an empty transfer
        // content falls through to the normal content below.
        if (isExecuteByWeb) {
            String transferContent = formula.getTransferContent();
            content = StringUtils.isEmpty(transferContent) ? StringUtils.EMPTY : transferContent.substring(1);
        } else {
            // substring(1) drops the leading '=', so empty content throws here.
            content = formula.getContent().substring(1);
        }

        // 结果公式还要在复原一下
        if (StringUtils.isEmpty(content)) {
            content = formula.getContent().substring(1);
        }
        // 普通公式没有提供结果，故手动压栈
        CurrentValueNameSpace currentValue = new CurrentValueNameSpace(formula.getResultForCurrentValue());

        // Lets the formula read the cell's current value. executeFormula catches every throwable,
        // so the removal below always runs.
        cal.pushNameSpace(currentValue);

        Object exeResult = executeFormula(cal, content, currentReport, tds, currentCR);

        cal.removeNameSpace(currentValue);
        return exeResult;
    }

    /**
     * 以内置公式为模块，完全采用系统替换,执行具体内置公式的值
     *
     * @param cal               计算引擎
     * @param formula          内置公式
     * @param currentReport    当前报表
     * @param tds              当前报表的数据集
     * @param currentCR        公式单元格
     */
    public static Object executeNormalFormula(Calculator cal, BaseFormula formula,
                                              Report currentReport, TableDataSource tds, ColumnRow currentCR) {
        String content = formula.getPureContent();
        return executeFormula(cal, content, currentReport, tds, currentCR);
    }

    /**
     * 执行具体公式的值
     *
     * @param cal               计算引擎
     * @param content          公式内容
     * @param currentReport    当前报表
     * @param tds              当前报表的数据集
     * @param currentCR        公式单元格
     */
    private static Object executeFormula(CalculatorProvider cal, String content,  Report currentReport,
                                         TableDataSource tds, ColumnRow currentCR) {
        try {
            Object ret;
            // The previous report is saved and restored in finally. The data source attribute is
            // not restored, so it keeps tds after the call.
            Report ere = (Report) cal.getAttribute(Report.KEY);
            // 替换当前的模板工作表（考虑到后退问题，原模板报表继续）
            cal.setAttribute(Report.KEY, currentReport);
            cal.setAttribute(TableDataSource.KEY, tds);
            ColumnRow old = cal.getLocator().getCurrent();
            cal.getLocator().update(currentCR);
            try {
                ret = cal.evalValue(content);
            } catch (PageCalRelationRuntimeException ex) {
                // 收集的时候捕获异常，此时先记录，下次收集在重写!
                return PageCalObj.MARK;
            } finally {
                cal.getLocator().update(old);
                cal.setAttribute(Report.KEY, ere);
            }
            // NaN, infinite doubles and Integer.MAX_VALUE are shown as "∞".
            if (ret instanceof Number) {
                if (ret instanceof Double) {
                    double v = ((Double) ret).doubleValue();
                    if (Double.isNaN(v) || Double.isInfinite(v)) {
                        return "∞";
                    }

                } else if (ret instanceof Integer) {
                    if (Integer.MAX_VALUE == ((Integer) ret).intValue()) {
                        return "∞";
                    }
                }

            }

            // A null result becomes Primitive.NULL, which callers can tell apart from the
            // Primitive.ERROR_NAME returned on failure.
            if (ret != null) {
                return ret;
            } else {
                return Primitive.NULL;
            }
        } catch (Throwable e) {
            // 修改location的时候 注意异常
            if (currentCR != null) {
                // Any other failure is printed and logged, and ERROR_NAME is returned instead of
                // an exception.
                System.err.println("Error ColumnRow:" + currentCR + "\tcontent:" + content);
            } else {
                System.err.println("Error content:" + content);
            }
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return Primitive.ERROR_NAME;
    }

    /**
     * 处理JS类型的公式，计算其参数中的公式与参数的值
     */
    public static void dealJavaScriptFormula(JavaScript js, Calculator cal, ColumnRow columnRow){
        // A formula parameter is evaluated at the calculator's current cell, not at columnRow. A
        // Parameter takes the value of its own name; if evaluation fails, the error is logged and
        // the old value stays.
        ParameterProvider[] pps = js.getParameterizedConfig();
        if (!ArrayUtils.isEmpty(pps)){
            for (int i =0; i< pps.length; i++){
                Object value = pps[i].getValue();
                if (value instanceof BaseFormula){
                    BaseFormula itemFormula = (BaseFormula) value;
                    itemFormula.setResult(executeNormalFormula(cal, itemFormula));
                }else if(value instanceof Parameter){
                    try {
                        ((Parameter)value).setValue(cal.evalValue(((Parameter) value).getName()));
                    } catch (UtilEvalError utilEvalError) {
                        FineLoggerFactory.getLogger().error(utilEvalError.getMessage(), utilEvalError);
                    }
                }
            }
        }

        // 回调中的js同样处理
		if (js instanceof Callback && (((Callback)js).getCallBack()) != null) {
			// A callback script is handled the same way, recursively, so chained callbacks are
			// processed to the end of the chain.
			dealJavaScriptFormula(((Callback)js).getCallBack(), cal, columnRow);
		}

    }

    /**
     * Throws if there is no license, or if any public is/get/max-prefixed or listed method of the
     * license class is not native; getJSONObject is exempt.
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
