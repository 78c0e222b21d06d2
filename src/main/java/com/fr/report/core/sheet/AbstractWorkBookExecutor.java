/*
 * Runs every sheet template of a workbook with one shared parameter map and assembles the sheet
 * results into a result workbook. init fills a name-to-template ListMap and a result list of equal
 * size prefilled with nulls, so results can be stored by sheet position through execute(index,
 * report) or addResult. execute() runs all sheets in order through _execute and then calls
 * result(), which builds the result book from initResultBook, copies data sets and attributes,
 * adds each non-null sheet result under its template sheet name and evaluates sheet names written
 * as formulas. A license check runs in a static initializer when the class is first initialised.
 */
package com.fr.report.core.sheet;

import com.fr.base.BaseFormula;
import com.fr.base.ParameterMapNameSpace;
import com.fr.base.Utils;
import com.fr.base.io.BaseBook;
import com.fr.base.iofile.attr.WatermarkAttr;
import com.fr.decision.security.base.WatermarkNamespace;
import com.fr.general.GeneralUtils;
import com.fr.main.TemplateWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.report.core.namespace.SimpleCellValueNameSpace;
import com.fr.report.elementcase.ResultElementCase;
import com.fr.report.report.Report;
import com.fr.report.report.ResultReport;
import com.fr.report.report.TemplateReport;
import com.fr.report.stable.fun.Actor;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ListMap;
import com.fr.stable.UtilEvalError;
import com.fr.stable.web.WebContextProvider;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractWorkBookExecutor implements WorkBookExecutor {
    static {
        checkLicense();
    }

    /**
     * Holds one slot per template sheet, in template order; a slot stays null until that sheet
     * yields a result.
     */
    protected List<ResultReport> listForResultReport;                        //对应sheet执行后的结果

    //所有要执行的sheet原始模板
    protected TemplateWorkBook workBook;
    protected Map<String, Object> parameterMap;

    /**
     * Keyed by sheet name in workbook order, so position i here matches slot i of
     * listForResultReport.
     */
    protected ListMap nameListMap = null;

    public AbstractWorkBookExecutor(TemplateWorkBook workbook, Map<String, Object> map){
        init(workbook, map);
    }

    @Override
    public ResultReport execute(int index, TemplateReport report){
        Actor type = getExeType();
        // A null result leaves the slot untouched, so an earlier result stored at that index is
        // kept.
        ResultReport resultReport = report.execute(parameterMap, type);
        if (resultReport != null){
            listForResultReport.set(index, resultReport);
        }
        return resultReport;
    }

    protected void _execute() {
        // 执行所有的子表
        int size = nameListMap.size();

        for (int i = 0; i < size; i++) {
            // 获取当前子表的模板
            TemplateReport report = (com.fr.report.report.TemplateReport) nameListMap
                    .getByIndex(i);

            // The execution type is fetched again for each sheet rather than once for the whole
            // loop.
            Actor type = getExeType();

            ResultReport resultReport = report.execute(parameterMap, type);
            if (null != resultReport){
                listForResultReport.set(i, resultReport);
            }
        }

    }

    @Override
    public com.fr.main.workbook.ResultWorkBook execute() {
        _execute();
        return result();
    }

    @Override
    public com.fr.main.workbook.ResultWorkBook result() {

        // result() can run without execute(); the book then contains only the results stored
        // through execute(index, report) or addResult.
        com.fr.main.workbook.ResultWorkBook resultWorkBook = initResultBook(parameterMap);

        dealWithExecutedAttr(resultWorkBook);

        // 对所有的执行结果表进行检查
        int size = listForResultReport.size();

        // Null slots are skipped, so later sheets move up in the result book while keeping their
        // template names. With three sheets where sheet 1 gave null, the book holds sheets 0 and 2
        // at positions 0 and 1.
        for (int i = 0; i < size; i++) {
            if (listForResultReport.get(i) != null) {
                resultWorkBook.addReport(workBook.getReportName(i), listForResultReport.get(i));
            }
        }


        //有些表名写了公式，这里检查并计算
        executeReportName(resultWorkBook);

        return resultWorkBook;
    }

    /**
     * 处理方程的标签名称，轮询出存在表名的是公式的，就把该名称解析出来。
     */
    public void executeReportName(com.fr.main.workbook.ResultWorkBook resultWorkBook) {
        // Each report gets its own calculator with Report.KEY bound to that report, so a formula
        // name is evaluated against that sheet. When evaluation throws UtilEvalError, the name
        // keeps its raw expression text.
        int count = resultWorkBook.getReportCount();
        for (int k = 0; k < count; k++) {
            Report report = resultWorkBook.getReport(k);
            Calculator calculator = Calculator.createCalculator();
            calculator.setAttribute(Report.KEY, report);
            String expression = resultWorkBook.getReportName(k);
            if (expression.startsWith("=")) {
                try {
                    calculator.setAttribute(Report.KEY, report);
                    calculator.pushNameSpace(SimpleCellValueNameSpace.getInstance());
                    //表名其实也可以用公式的。
                    resultWorkBook.setReportName(k, Utils.objectToString(calculator.eval(expression)));
                } catch (UtilEvalError utilEvalError) {
                }
            }
        }
    }

    void init(TemplateWorkBook workbook, Map<String, Object> map) {
        workBook = workbook;
        parameterMap = map;
        int sheetCount = workbook.getReportCount();

        nameListMap = new ListMap(sheetCount);
        listForResultReport = new ArrayList<ResultReport>(sheetCount);

        // An ArrayList created with a capacity still has size zero, so these null entries are
        // needed; without them set(index, ...) would throw IndexOutOfBoundsException.
        int listSize = sheetCount;
        for (int i = 0; i < listSize; i++) {
            listForResultReport.add(null);
        }

        int size = sheetCount;
        for (int i = 0; i < size; i++) {
            TemplateReport report = (TemplateReport) workbook
                    .getTemplateReport(i);
            // 保存sheetname和相对应的sheet对象
            nameListMap.put(workbook.getReportName(i), report);
        }
    }


    @Override
    public void addResult(int index, ResultReport resultReport){
        // index must lie in 0 to sheet count minus 1, because the list has exactly one slot per
        // sheet.
        listForResultReport.set(index, resultReport);
    }

    /**
     * 吧已经执行的属性处理入结果表
     *
     * @param resultWorkBook 工作簿执行后的结果
     */
    protected void dealWithExecutedAttr(com.fr.main.workbook.ResultWorkBook resultWorkBook) {
        // 添加所有数据集
        if (resultWorkBook == null) {
            return;
        }
        // Data sets are passed by name, with the same object that the template holds.
        Iterator<?> keys = workBook.getTableDataNameIterator();
        while (keys.hasNext()) {
            String name = (String) keys.next();
            resultWorkBook.putTableData(name, workBook.getTableData(name));
        }

        // 服务器新增属性集 直接浅复制，给报表运行用
        if (workBook.getReportWebAttr() != null) {
            resultWorkBook.setReportWebAttr(workBook.getReportWebAttr());
        }

        // 服务器新增属性集 直接浅复制，给报表运行用
        if (workBook.getReportExportAttr() != null) {
            resultWorkBook.setReportExportAttr(workBook.getReportExportAttr());
        }

        // The cast requires the template workbook to be a BaseBook; any other implementation
        // throws ClassCastException.
        if(((BaseBook) workBook).getXmlVersion() != null) {
            resultWorkBook.setXMLVersion(((BaseBook) workBook).getXmlVersion());
        }

        if(workBook.getReportMobileAttr() != null) {
            resultWorkBook.setReportMobileAttr(workBook.getReportMobileAttr());
        }

        // 添加AttrMark
        Iterator<?> it = workBook.getAllMarkName();
        while (it.hasNext()) {
            String markName = (String) it.next();
            // Each mark is handed over as a clone, so changes made on the result side do not reach
            // the template's marks.
            resultWorkBook.addAttrMark(workBook.getAttrMark(markName).clone());
        }
        // The watermark mark is added every time, including when it is empty, after all of the
        // template's marks.
        resultWorkBook.addAttrMark(getCalculatedWatermarkAttr());
    }


    private WatermarkAttr getCalculatedWatermarkAttr() {
        // The attribute comes from ReportUtils for this workbook. An empty attribute is returned
        // unevaluated; otherwise its text is computed with a calculator that resolves parameters
        // from parameterMap plus any watermark namespace pushed next.
        WatermarkAttr watermarkAttr = ReportUtils.getWatermarkAttrFromTemplateAndGlobal(this.workBook);
        if (watermarkAttr.isEmpty()) {
            return watermarkAttr;
        }
        // 往计算器中添加parameterMap, 完成参数的计算替换
        Calculator calculator = Calculator.createCalculator();
        calculator.pushNameSpace(ParameterMapNameSpace.create(parameterMap));
        pushWatermarkNameSpace(calculator);
        // 计算替换
        watermarkAttr.calculateResultText(calculator);
        return watermarkAttr;
    }

    private void pushWatermarkNameSpace(Calculator calculator) {
        try {
            // The session id is read through the calculator. A matching session with a web context
            // supplies the address and user name; a matching session without a web context pushes
            // nothing; with no session, the address is empty and the user name is the value of
            // fine_username.
            String sessionID = GeneralUtils.objectToString(calculator.eval(BaseFormula.createFormulaBuilder().build("$sessionID")));
            TemplateSessionIDInfo sessionIDInfo = (TemplateSessionIDInfo) SessionPoolManager.getSessionIDInfor(sessionID, TemplateSessionIDInfo.class);
            // 使用WatermarkNamespace 获取IP地址和用户名的水印信息
            if (sessionIDInfo != null) {
                WebContextProvider webContext = sessionIDInfo.getWebContext();
                if (webContext != null) {
                    calculator.pushNameSpace(new WatermarkNamespace(webContext.getAddress(), webContext.getUserName()));
                }
            } else {
                String currentUserName = GeneralUtils.objectToString(calculator.eval("fine_username"));
                calculator.pushNameSpace(new WatermarkNamespace("", currentUserName));
            }
        } catch (UtilEvalError ignored) {
        }
    }

    @Override
    public ResultElementCase getResultByIndex(int index) {
        // Returns null for a sheet with no stored result, and throws ClassCastException when the
        // stored result is not a ResultElementCase.
        return (ResultElementCase) listForResultReport.get(index);
    }


    private static void checkLicense() {
        // Throws when no license is set. Otherwise it walks every public method of the license's
        // runtime class, skipping getJSONObject, and throws when any method whose name begins with
        // is, get or max, or equals one of the listed names, is not native. A public non-native
        // getX method therefore fails the check.
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Class<?> perClass = license.getClass();

            Method[] methodArray = perClass.getMethods();

            String[] noMethods = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

            for (Method method : methodArray) {
                String name = method.getName();

                if (name.equals("getJSONObject")) {
                    continue;
                }

                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(noMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + perClass.getName() + ".");
                }
            }
        }
    }
}
