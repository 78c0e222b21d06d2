/*
 * Runs every block of a poly worksheet in a dependency-driven order and returns the combined
 * result report. The constructor indexes the blocks by name and sizes the per-block bookkeeping
 * lists inherited from SequenceExecutor. execute creates a PolyWorkSheetExecutor through the
 * Actor, and _execute builds one SheetExecutor per block, then loops over next(). The overridden
 * hooks route each block's expand and poly phases back to that executor, which stores the results
 * by block index. Loading the class first runs a static license check that throws if the check
 * fails.
 */
package com.fr.report.core.block;

import com.fr.base.BaseFormula;
import com.fr.cache.list.IntList;
import com.fr.log.FineLoggerFactory;
import com.fr.parser.BlockIntervalLiteral;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.block.ResultBlock;
import com.fr.report.cell.TemplateCellElement;
import com.fr.report.core.sheet.SequenceExecutor;
import com.fr.report.core.sheet.SheetExecutor;
import com.fr.report.elementcase.ResultElementCase;
import com.fr.report.elementcase.TemplateElementCase;
import com.fr.report.poly.PolyChartBlock;
import com.fr.report.poly.PolyWorkSheet;
import com.fr.report.poly.TemplateBlock;
import com.fr.report.report.ResultReport;
import com.fr.report.stable.fun.Actor;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ListMap;
import com.fr.third.antlr.ANTLRException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Execute report by sequence
 */
public class BlockSequenceExecutor extends SequenceExecutor {

    protected PolyWorkSheet tplReport;

    protected PolyWorkSheetExecutor current_ee;

    public BlockSequenceExecutor(PolyWorkSheet tplBook, Map parameterMap) {
        this.tplReport = tplBook;

        // Each list gets one slot per block, in block order, so index i names the same block in
        // nameListMap, executed_mark, executor_list, exe_info_list and exe_start_time_list;
        // exe_info_list holds an int array of block_size for each block. With a null tplBook
        // nothing is allocated, and execute returns null before touching these lists.
        if (tplBook != null) {
            int block_size = tplBook.getBlockCount();
            nameListMap = new ListMap(block_size);
            executed_mark = new IntList(block_size);
            executor_list = new ArrayList(block_size);
            exe_info_list = new ArrayList(block_size);
            exe_start_time_list = new ArrayList(block_size);
            for (int i = 0; i < block_size; i++) {
                TemplateBlock block = (TemplateBlock) tplBook.getBlock(i);
                nameListMap.put(block.getBlockName(), block);

                executed_mark.add(0);
                executor_list.add(null);
                exe_info_list.add(new int[block_size]);
                exe_start_time_list.add(null);
            }
        }

        this.parameterMap = parameterMap;
    }


    public ResultReport execute(Actor exe_type) {
        if (tplReport == null) {
            return null;
        }

        // current_ee is set only for this one call, and the finally block clears it after result()
        // returns.
        current_ee = exe_type.createPolySequenceExecutor(tplReport, parameterMap, exe_type);

        _execute();

        try {
            return current_ee.result();
        } finally {
            current_ee = null;
        }
    }


    protected void _execute() {
        int block_size = nameListMap.size();
        for (int i = 0; i < block_size; i++) {
            //首先把所有的Block的Template生成executor。
            TemplateBlock template = (TemplateBlock) nameListMap.getByIndex(i);
            current_index = i;

            // If no cell or parameter holds a block-execute formula, ordinary blocks get a null
            // sequence executor. Chart blocks always receive this, because ChartBlockExecutor
            // reports its references through checkTargetExecuteSequence. The check is repeated on
            // every pass, and each pass scans all cells and parameters.
            SheetExecutor tempE = null;
            //tempE都按目标模板放入数组中
            if (!checkIncludingBlockExecuteSequence()
                    && !(template instanceof PolyChartBlock)) {
                tempE = current_ee.createExecutor(template, null);
            } else {
                tempE = current_ee.createExecutor(template, this);
            }

            executor_list.set(current_index, tempE);
        }

        // Each executor that the superclass's next() selects is run; getExecutor reads the slot at
        // current_index.
        while (next()) {
            execute(getExecutor());
        }
    }

    @Override
    protected long execute4Expand(SheetExecutor sExe) {
        return sExe.execute4Expand(current_ee.getExeType());
    }


    @Override
    protected void addExecutor4Result(SheetExecutor sExe, long t) {
        // addResult receives current_index, so the result lands in reslist at the same index as
        // the block's template.
        current_ee.addResult(current_index, sExe.execute4Poly(current_ee.getExeType(), t));
    }

    @Override
    protected void addExecutor4Result(int i) {
        SheetExecutor sExe = executor_list.get(i);
        // Needs exe_start_time_list[i] to already hold a Long start time; the constructor fills
        // every slot with null, and unboxing a null slot here would throw.
        current_ee.addResult(i, sExe.execute4Poly(current_ee.getExeType(), ((Long) exe_start_time_list.get(i)).longValue()));
    }


    @Override
    protected String getLiteralName(List literallist, int i) {
        // The literal list holds BlockIntervalLiteral entries, so each name is read directly from
        // its literal.
        return ((BlockIntervalLiteral) literallist.get(i)).getBlockName();
    }

    @Override
    protected SheetExecutor getExecutor() {
        return (SheetExecutor) executor_list.get(current_index);
    }

    @Override
    public TemplateElementCase getTemplateByIndex(int i) {
        TemplateBlock template = (TemplateBlock) nameListMap.getByIndex(i);
        // Only cell-based blocks are element cases; chart blocks and other kinds give null, and
        // callers skip those.
        return (template.isCells()) ? ((TemplateElementCase) template) : null;
    }

    /**
     * Returns true as soon as one cell value in any cell block, or one parameter value, is a
     * formula that references a block interval. An empty block list returns false without looking
     * at the parameters.
     */
    public boolean checkIncludingBlockExecuteSequence() {
        int block_size = nameListMap.size();
        if (block_size < 1) {
            return false;
        }

        for (int i = 0; i < block_size; i++) {
            TemplateElementCase tec = getTemplateByIndex(i);

            if (tec != null) {
                Iterator cellIt = tec.cellIterator();
                while (cellIt.hasNext()) {
                    TemplateCellElement cell = (TemplateCellElement) cellIt.next();

                    if (cell != null) {
                        Object v = cell.getValue();
                        if (isBlockExecuteFormula(v)) {
                            return true;
                        }
                    }
                }
            }
        }

        for (Object o : parameterMap.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (isBlockExecuteFormula(e.getValue())) {
                return true;
            }
        }


        return false;
    }


    /**
     * Parses the formula with a fresh Calculator and collects any block interval literals it
     * holds. A parse failure is logged and treated as no reference, and a value that is not a
     * formula never counts as one.
     */
    private boolean isBlockExecuteFormula(Object obj) {

        List blockLiterallist = new ArrayList();

        if (obj instanceof BaseFormula) {
            try {
                ((BaseFormula) obj).parse(Calculator.createCalculator()).trav4HuntBIL(blockLiterallist);
                if (blockLiterallist.isEmpty()) {
                    return false;
                }
                return true;
            } catch (ANTLRException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
                return false;
            }
        }

        return false;
    }


    /**
     * 取第i个结果集。
     */
    @Override
    public ResultElementCase getResultByIndex(int i) {
        // Index i in reslist matches block i; results that are not cells, such as charts, give
        // null. current_ee is non-null only while execute is running.
        ResultBlock rblock = (ResultBlock) current_ee.reslist.get(i);
        return (rblock.isCells()) ? (ResultElementCase) rblock : null;
    }


    static {
        // Runs once when the class loads; an exception here fails class initialization, so the
        // class cannot be used afterwards.
        verifyBlockSequenceLicense();
    }

    /**
     * Throws if there is no license. It also throws if any public method on the license class is
     * not native and has a name that starts with is, get or max or is one of the listed names;
     * getJSONObject is exempt.
     */
    private static void verifyBlockSequenceLicense() {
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
