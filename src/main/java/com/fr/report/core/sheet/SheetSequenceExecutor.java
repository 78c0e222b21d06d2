/*
 * Computes each sheet of a template workbook and gathers the results through a workbook executor
 * that the caller's Actor supplies. The constructor builds parallel per-sheet lists (name map,
 * executed marks, executors, execution info, start times), all indexed by sheet position, so their
 * lengths must match. execute creates the workbook executor and then calls _execute. _execute runs
 * non-element-case sheets directly and marks hidden ones done, queues a WorkSheetExecutor for each
 * element-case sheet, and then drains the inherited next/getExecutor loop. The workbook executor
 * exists only while execute runs, so getResultByIndex returns null at any other time.
 */
package com.fr.report.core.sheet;

import com.fr.cache.list.IntList;
import com.fr.main.TemplateWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.parser.SheetIntervalLiteral;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.engine.WorkSheetExecutor;
import com.fr.report.elementcase.ResultElementCase;
import com.fr.report.elementcase.TemplateElementCase;
import com.fr.report.report.ResultReport;
import com.fr.report.report.TemplateReport;
import com.fr.report.stable.fun.Actor;
import com.fr.report.util.PrivilegeHelper;
import com.fr.report.worksheet.WorkSheet;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ListMap;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 向导计算顺序服务类。
 *
 */
public class SheetSequenceExecutor extends SequenceExecutor {
	private TemplateWorkBook workbook;		//模版, 不允许在程序外部直接获取， 以防在结果集里修改了模版
	private WorkBookExecutor bookExecutor;	//生成result的应用依据

	static {
		// Runs once when the class loads; if the check throws, class initialization fails and the
		// class cannot be used.
		checkLicense4();
	}

	/**
	 * 构造一个SheetSequenceExecutor。
	 * @param workBook 被计算的向导
	 */
	public SheetSequenceExecutor(TemplateWorkBook workBook, Map<String, Object> parameterMap) {
		// With a null workbook the lists are never created, and execute returns null before
		// _execute could read them.
		if (workBook != null) {
			int size = workBook.getReportCount();
			nameListMap = new ListMap(size);

			executed_mark = new IntList(size);
			executor_list = new ArrayList<SheetExecutor>(size);
			exe_info_list = new ArrayList<int[]>(size);
			exe_start_time_list = new ArrayList<Long>(workBook.getReportCount());

			// Each slot starts as not executed (0), with no executor and no start time. Each sheet
			// also gets an int array as long as the sheet count, so a three-sheet book holds three
			// int[3] arrays.
			for (int i = 0; i < size; i++) {
				TemplateReport report = workBook.getTemplateReport(i);
				this.nameListMap.put(workBook.getReportName(i), report);
				executed_mark.add(0);
				executor_list.add(null);
				exe_info_list.add(new int[size]);
				exe_start_time_list.add(null);
			}
		}

		this.workbook = workBook;
		this.parameterMap = parameterMap;
	}

	/**
	 * 工作簿执行服务，工作表类型根据计算情况分别执行
	 * @param actor 工作簿应用
	 */
	public ResultWorkBook execute(Actor actor) {
		if (workbook == null) {
			return null;
		}
		// Must be set before _execute, because the sheet loop and every overridden hook call into
		// bookExecutor.
		bookExecutor = actor.createWorkBookExecutor(workbook, parameterMap);
		_execute();
		try {
			return bookExecutor.result();
		} finally {
			// Cleared in finally so the executor is dropped even when result() throws; afterwards
			// getResultByIndex returns null.
			bookExecutor = null;
		}
	}

	/**
	 * 向导计算
	 */
	protected void _execute() {
		int size = nameListMap.size();

		for(int i = 0; i < size; i++) {
			TemplateReport templateReport = (TemplateReport)nameListMap.getByIndex(i);
			// current_index is shared state read by stuffExecutor and by the two-argument
			// addExecutor4Result, so it must be set before either of them runs.
			current_index = i;

			ResultReport report = null;
			if(!templateReport.isElementCaseReport()) {
				// A new calculator is created on each pass, only to read the current role.
				String[] role = PrivilegeHelper.getRoleFromCalculator(Calculator.createCalculator());

				// A sheet hidden from this role is marked executed without being computed, so
				// later steps treat it as done.
				if(templateReport.getWorkSheetPrivilegeControl().checkInvisible(role)) {
					executed_mark.set(current_index, 1);
				} else {
					report = bookExecutor.execute(current_index, templateReport);
				}
			} else {
				// The workbook's execution type is passed as the Actor. Element-case sheets are
				// not marked here; they wait for the queued-executor loop below.
				stuffExecutor(bookExecutor.getExeType(), templateReport);
			}

			// report is still null for element-case sheets and for hidden ones, so only a sheet
			// computed directly is marked here.
			if (null != report) {
				executed_mark.set(current_index, 1);
			}

		}

		// Runs the executors queued by stuffExecutor, in the order that the inherited next()
		// chooses.
		while(next()) {
			execute(getExecutor());
		}

	}

	@Override
	protected long execute4Expand(SheetExecutor executor) {
		// A null slot counts as zero; this happens for a sheet computed on demand, for which
		// stuffExecutor stored no executor.
		return executor == null
				? 0
				: executor.execute4Expand(bookExecutor.getExeType());
	}

	@Override
	protected void addExecutor4Result(SheetExecutor executor, long start_time) {
		// Stores the result under current_index, whereas the int overload takes the executor and
		// start time saved for the index it is given.
		bookExecutor.addResult(current_index, executor.execute4ECReport(bookExecutor.getExeType(), start_time));
	}

	@Override
	protected void addExecutor4Result(int index) {
		// Expects an executor and a start time to have been stored at index.
		bookExecutor.addResult(index, executor_list.get(index).execute4ECReport(bookExecutor.getExeType(), exe_start_time_list.get(index)));
	}

	@Override
	protected String getLiteralName(List literals, int i) {
		// Every literal is cast to SheetIntervalLiteral; any other type makes the cast fail.
		return ((SheetIntervalLiteral)literals.get(i)).getSheetName();
	}

	@Override
	public TemplateElementCase getTemplateByIndex(int index) {
		// Returns null for a sheet that is not an element case.
		TemplateReport report = (TemplateReport)nameListMap.getByIndex(index);

		if(report.isElementCaseReport()) {
			return (TemplateElementCase)report;
		}

		return null;
	}

	@Override
	public ResultElementCase getResultByIndex(int index) {
		if(bookExecutor != null) {
			return bookExecutor.getResultByIndex(index);
		}

		return null;
	}

	protected void stuffExecutor(Actor actor, TemplateReport templateReport) {
        WorkSheet elementCase;

        try {
            // Computes on a clone so the template sheet stays unchanged; the cast assumes that
            // element-case reports are WorkSheet instances.
            elementCase = (WorkSheet)templateReport.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }

		// The new map is kept in the field, so later sheets share the same map.
		if (parameterMap == null) {
			parameterMap = new HashMap<String, Object>();
		}

		// No executor is queued when the actor can compute on demand and the sheet has layer
		// report attributes; that slot stays null.
		if (!actor.canCalculateOnDemand()
				|| elementCase.getLayerReportAttr() == null) {
			WorkSheetExecutor executor = new WorkSheetExecutor(elementCase,
					parameterMap,
					this,
					elementCase.getTableDataSource());

			executor_list.set(current_index, executor);
		}

    }

    /**
     * Throws if there is no license, or if any public method of the license class is not native
     * while its name starts with is, get or max or appears in the listed names; getJSONObject is
     * exempt.
     */
    private static void checkLicense4(){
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
