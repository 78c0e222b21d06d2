/*
 * Base for per-sheet executors. It holds the calculator used for formulas, the parameters wrapped
 * as a CalculatorMap and a concurrent cache of data models keyed by data set name. A data set name
 * that is a formula is evaluated first through dealWithDsName, which yields either a name or a
 * ready empty data model. Cached lookups go through SynchronizedLiveDataModelUtils, while
 * parameterised lookups push a temporary parameter namespace around one evaluation. Most execution
 * and cell-box methods here return fixed defaults such as null, empty arrays, false or the current
 * time, and releaseTableData releases and clears the cache.
 */
package com.fr.report.core.sheet;

import com.fr.base.DataModelCreator;
import com.fr.base.ParameterMapNameSpace;
import com.fr.base.SynchronizedLiveDataModelUtils;
import com.fr.calculate.SuperExecutor;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.data.api.DataModelAssist;
import com.fr.data.impl.DBTableData;
import com.fr.general.FArray;
import com.fr.general.data.DataModel;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.block.ResultBlock;
import com.fr.report.cellcase.SheetExecutorCellCase;
import com.fr.report.report.ResultECReport;
import com.fr.report.stable.fun.Actor;
import com.fr.report.stable.fun.SpecificOperator;
import com.fr.script.Calculator;
import com.fr.script.CalculatorMap;
import com.fr.stable.ArrayUtils;
import com.fr.stable.OperatorFactory;
import com.fr.stable.StableUtils;
import com.fr.stable.UtilEvalError;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TemplateReport中记录所有模板数据
 * 实现所有公式执行
 * 表间关联数据的传递
 */

public abstract class SheetExecutor implements DataModelCreator, SuperExecutor, Serializable {

    static {
        // A RuntimeException thrown by checkLicense stops the class from initialising, so no
        // executor can be created.
        checkLicense();
    }

    /**
     * The calculator is not set in this class. Name lookups, dealWithDsName and the operator
     * methods all dereference it, so it must be assigned before they are called.
     */
    public Calculator calculator;//表间关联的计算器


    protected CalculatorMap parameterMap;

    /**
     * 存放数据集dataModel[独立数据集名称 -> DataModel]
     */
    protected Map<String, DataModel> liveDataModelMap = new ConcurrentHashMap<String, DataModel>();

    protected SpecificOperator operator;


    /**
     * The given map is wrapped once with CalculatorMap.create, and the result is what this
     * executor keeps.
     */
    public SheetExecutor(Map<String,Object>parameterMap) {
        this.parameterMap = CalculatorMap.create(parameterMap);
    }


    /**
     * @param dName dsName
     * @return 设置名称的独立的DataModel
     */
    public DataModel __us_name2ResultSet(String dName) {
        // When the name is a formula whose value is null, this returns the empty data model
        // directly; otherwise the resolved name is looked up through the cached path.
        Object[] objArr = dealWithDsName(dName);

        if (objArr[1] != null) {
            return (DataModel) objArr[1];
        }
        return __s_name2ResultSet((String) objArr[0]);
    }


    public DataModel __s_name2ResultSet(String dName) {
        return SynchronizedLiveDataModelUtils.getLiveDataModel(liveDataModelMap, calculator, dName);
    }


    protected DataModel __us_name2New_ResultSet(String dsName, Map params) {
        // Unlike __s_name2ResultSet, this path does not read liveDataModelMap; it evaluates the
        // data set with params visible as a namespace that is pushed for this single call.
        Object[] objArr = dealWithDsName(dsName);

        if (objArr[1] != null) {
            return (DataModel) objArr[1];
        } else {
            dsName = (String) objArr[0];
        }

        ParameterMapNameSpace newNS = ParameterMapNameSpace.create(params);
        calculator.pushNameSpace(newNS);

        DataModel dataModel = DataModelAssist.executeLiveDataModel(calculator, dsName);

        calculator.removeNameSpace(newNS);

        return dataModel;
    }

    /**
     * 如果传进来的字符串的数据集，是参数，并且处理之后是个DataModel
     * 那么处理完了就返回第二个值
     *
     * @param dsName 公式
     * @return 处理完毕的
     */
    public Object[] dealWithDsName(String dsName) {
        Object[] objArr = new Object[2];
        // A formula is evaluated from its second character on. A null value yields [original text,
        // EMPTY_DATAMODEL]; any other value yields [value.toString(), null]; on UtilEvalError the
        // error is logged and [original text, null] is returned. For example, a formula whose
        // value is "sales" gives ["sales", null].
        if (StableUtils.canBeFormula(dsName)) {
            try {
                Object data = calculator.evalValue(dsName.substring(1));
                //如果data是Null的话 给一个因此的EmptyDataModel
                if (data == null) {
                    objArr[1] = DataModel.EMPTY_DATAMODEL;
                } else {
                    dsName = data.toString();
                }
            } catch (UtilEvalError ee) {
                String em = "error happens at resovle TableData\n" + "formula expression is " + dsName + "\n" + "error message is " + ee.getMessage();
                FineLoggerFactory.getLogger().error(em, ee);
            }
        }
        objArr[0] = dsName;
        return objArr;
    }


    /**
     * 释放DSPool
     */
    public void releaseTableData() {
        // A release failure is logged and does not stop the loop, so every cached model gets a
        // release attempt before the map is cleared.
        for (Object o : liveDataModelMap.keySet()) {
            DataModel dataModel = liveDataModelMap.get(o);
            if (dataModel != null) {
                try {
                    dataModel.release();
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        }
        liveDataModelMap.clear();
        SynchronizedLiveDataModelUtils.put(null);
    }

    public void releaseWithoutTableData(boolean release) {
    }

    public DataModel createDBDataModel(DBTableData data, String reportlet) {
        return SynchronizedLiveDataModelUtils.createDefaultDBDataModel(data, reportlet);
    }


    public Calculator getCurrentCalculator() {
        return null;
    }


    public long execute4Expand(Actor type) {
        // By default only the start time is returned; SequenceExecutor stores this value per
        // sheet.
        return System.currentTimeMillis();
    }

    public ResultBlock execute4Poly(Actor type, long start) {
        return null;
    }

    protected ResultECReport execute4ECReport(Actor type, long start) {
        return null;
    }


    public ResultECReport execute4FormElementCase(Actor actor, long start) {
        return null;
    }


    @Override
    public BoxCEProvider[] collectAndSortAsBoxArray(FArray a, boolean ignoreSpace) {
        return new BoxCEProvider[0];
    }


    @Override
    public boolean checkAllBoxCE(FArray a) {
        return false;
    }


    @Override
    public Object dealChartValueFormula(Object rowValue) {
        return null;
    }


    @Override
    public Object[][] boxCE2Array2D(FArray a) {
        return new Object[0][];
    }


    @Override
    public Object[][] boxCE2Array2D4List(BoxCEProvider[] columnHeaders, BoxCEProvider[] rowHeaders, BoxCEProvider[] regionCEs, BoxCEProvider[] regionSummaryCEs, BoxCEProvider[] dataColumnCEs, List realHeaders, List displayHeaders, List realRowHeaders) {
        return new Object[0][];
    }


    @Override
    public Object[][] boxCE2Array2D(BoxCEProvider[] columnHeaders, BoxCEProvider[] rowHeaders, BoxCEProvider[] regionCEs) {
        return new Object[0][];
    }


    public void iterateFamilyMembers(BoxCEProvider parentBox, FamilyMemberAction action) {
        return;
    }

    public SheetExecutorCellCase getBoxCase() {
        return null;
    }


    /**
     * 用于密度模型的操作对象，耗费内存，如果没有密度模型，即使用传统格子模型，就不必生成了
     *
     * @param operator
     */
    protected void setOperator(Actor operator) {
        // The operator is built only once and only from a non-null Actor; later calls keep the
        // existing operator.
        if (operator != null && this.operator == null) {
            this.operator = operator.buildOperator(calculator);
        }
    }


    protected SpecificOperator getOperator() {
        // Builds an operator from OperatorFactory on first use when none was set, which makes any
        // later setOperator call a no-op.
        if (operator == null) {
            operator = OperatorFactory.generate(calculator);
        }

        return operator;
    }


    private static void checkLicense() {
        // Throws when no license is set, or when a public license method named is..., get...,
        // max... or one of the listed names, other than getJSONObject, is not native.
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
