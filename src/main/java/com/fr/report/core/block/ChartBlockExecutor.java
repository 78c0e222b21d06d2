/*
 * Executes one chart block of a poly sheet in two phases. execute4Expand collects block interval
 * references from the chart's formulas and passes them to the sequence executor when one is
 * present; it then pushes a worksheet namespace onto the block's calculator. execute4Poly renders
 * the chart with that calculator into a ResultChartBlock and releases the executor's state. The
 * calculator built in the constructor holds the book's table data and the parameter map, and both
 * phases share it, so execute4Poly must follow execute4Expand.
 */
package com.fr.report.core.block;

import com.fr.base.chart.BaseChartCollection;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.base.chart.result.WebChartIDInfo;
import com.fr.data.TableDataSource;
import com.fr.general.GeneralUtils;
import com.fr.general.Inter;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.block.ResultBlock;
import com.fr.report.core.engine.WorkSheetExecutor;
import com.fr.report.core.worksheet.WorkSheetNameSpace;
import com.fr.report.core.ReportUtils;
import com.fr.report.core.reserve.ExecuteParameterMapNameSpace;
import com.fr.report.core.sheet.SheetExecutor;
import com.fr.report.poly.PolyChartBlock;
import com.fr.report.poly.ResultChartBlock;
import com.fr.report.report.Report;
import com.fr.report.report.TemplateReport;
import com.fr.report.stable.fun.Actor;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChartBlockExecutor extends SheetExecutor {

    protected PolyChartBlock tplBlock;
    protected BlockSequenceExecutor bsExecuter;
    // 生成图表ID时使用的sheet序号
    private int sheetIndex = 0;
    private TemplateReport report;

    public ChartBlockExecutor(TemplateReport xreport, PolyChartBlock block, Map rparameterMap, BlockSequenceExecutor bsExe) {
        super(rparameterMap);
        // The poly sheet index, together with the block name, forms the chart ID built in
        // execute4Poly.
        this.sheetIndex = ReportUtils.getPolySheetIndex(xreport);
        this.report = xreport;
        this.tplBlock = block;
        this.bsExecuter = bsExe;

        calculator = Calculator.createCalculator();
        calculator.setAttribute(TableDataSource.KEY, xreport.getBook());

        // The parameter namespace goes on first; execute4Expand later pushes the worksheet
        // namespace on top of it.
        calculator.pushNameSpace(ExecuteParameterMapNameSpace.create(rparameterMap));
    }


    @Override
    public long execute4Expand(Actor exe_type) {
        // The returned start time is passed back into execute4Poly, and release uses it to log the
        // elapsed time.
        long t = System.currentTimeMillis();

        BaseChartCollection bcc = tplBlock.getChartCollection();
        List bilList = new ArrayList();
        // Only EXPAND-type formulas are visited, and each one adds its block references to
        // bilList.
        bcc.dealFormula(new FormulaProcessor() {
            @Override
            public void dealWith(Object formula) {
                GeneralUtils.dealBuidExecuteSequence(formula, (List) bilList, ChartBlockExecutor.this.calculator);
            }

            @Override
            public Type getType() {
                return Type.EXPAND;
            }
        });

        // The collected references are reported to the sequence executor, with this executor as
        // the target; when bsExecuter is null, the step is skipped.
        if (bsExecuter != null) {
            bsExecuter.checkTargetExecuteSequence(bilList, this);
        }

        calculator.setAttribute(Report.KEY, report);
        // Built on the template report with the same parameters and sequence executor, so the
        // calculator carries a worksheet namespace when the chart is rendered.
        final WorkSheetExecutor sExecutor = new WorkSheetExecutor(this.report, null, parameterMap, bsExecuter);
        calculator.pushNameSpace(new WorkSheetNameSpace(sExecutor));

        return t;
    }


    @Override
    public ResultBlock execute4Poly(Actor exe_type, long t) {
        BaseChartCollection bcc = tplBlock.getChartCollection();

        WebChartIDInfo idinfo = WebChartIDInfo.createPolyChartBlockIDInfo(sheetIndex, tplBlock.getBlockName());

        ResultChartBlock rblock = exe_type.getChartBlock4Ploy(bcc.createResultChartPainter(calculator, idinfo, 520, 370));

        try {
            // Copies the block's remaining attributes onto the result, leaving out its chart
            // collection. A clone failure is only logged, and rblock is still returned.
            tplBlock.cloneWidthoutCC(rblock);
        } catch (CloneNotSupportedException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }     //与上述Chart块配对的Chart聚合不clone

        // After release the fields are null, so this executor cannot run either phase again.
        release(t);

        return rblock;
    }

    protected void release(long t) {
        releaseTableData();
        // Clearing these references leaves the executor unusable, which is why release runs only
        // at the end of execute4Poly.
        tplBlock = null;

        calculator = null;
        parameterMap = null;
        bsExecuter = null;

        //报表页面执行结束时间
        long cuTime = System.currentTimeMillis();
        FineLoggerFactory.getLogger().info(Inter.getLocText("Fine-Engine_End_Executing_Report_Time_Token") + ":" + (cuTime - t) + "ms!");
    }

    static {
        verifyChartBlockLicense();
    }


    private static void verifyChartBlockLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] ms = l.getClass().getMethods();
        String[] MNS = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String mn = m.getName();
            if (!mn.equals("getJSONObject")
                    && (mn.startsWith("is") || mn.startsWith("get") || mn.startsWith("max") || ArrayUtils.contains(MNS, mn))
                    && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");
            }
        }
    }
}
