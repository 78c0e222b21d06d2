/*
 * Runs a book's sheets one at a time and lets a running sheet pull in sheets it references first.
 * next() picks the next sheet that has not run, scanning from seq_exe_index, and execute() marks
 * it running, starts it through the subclass's execute4Expand and then either defers it behind a
 * running dependency or hands it to addExecutor4Result. After a sheet finishes, execute() also
 * releases deferred sheets whose dependencies have ended. checkTargetExecuteSequence runs
 * referenced sheets that have not started yet and records references to sheets still running.
 * executed_mark, exe_info_list, exe_start_time_list and executor_list are all indexed by sheet
 * position and need one entry per sheet.
 */
package com.fr.report.core.sheet;

import com.fr.cache.list.IntList;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.elementcase.ResultElementCase;
import com.fr.report.elementcase.TemplateElementCase;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ListMap;
import com.fr.stable.StringUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/**
 * 纸间执行类.
 */
public abstract class SequenceExecutor {
    static {
        checkLicense();
    }

    /**
     * Gives each sheet name its position, which is the index used in every per-sheet list here.
     */
    protected ListMap nameListMap = null;
    protected List<SheetExecutor> executor_list;                            //子表执行对象列表
    protected int current_index = 0;                                         //当前正在执行或者已经执行的sheet表index
    /**
     * next() starts scanning here; a sheet that already ran through a reference has a non-zero
     * mark and is skipped instead of being run again.
     */
    protected int seq_exe_index = 0;                                         //待处理的子表序号，对于执行的子表来说，可以忽略不考虑
    protected Map<String,Object> parameterMap;
    /**
     * Set by next() to the executor at current_index.
     */
    protected SheetExecutor executor;                               //当前正在执行的子表对象

    protected IntList executed_mark = null;                                 //标记表是否执行, 0 - 未执行, -1 - 执行中, 1 - 已执行, 2 - 等待依赖结果

    //记录执行过程中，每一页对定义顺序的依赖，如execute[3][2]=1，标记第4录，依赖第3页，这种情况，如果是第3页还处于执行状态，需要缓存结果，待第3页结果出来，才决定是否开始
    protected List<int[]> exe_info_list;

    //记录执行开始的时间，exe_info_list与executed_mark需要同步，
    protected List<Long> exe_start_time_list;

    protected static final int EXEING_EXED_MARK = 2;                        //正在等待依赖结果

    protected static final int EXEED_MARK = 1;                                //记录已经执行好的报表序号

    protected static final int EXEING_MARK = -1;                             //正在执行中的子表

    protected static final int NO_EXE_MARK = 0;                             //未执行子表

    /**
     * Returns false when there is no name map or no unrun sheet remains at or after seq_exe_index.
     * For example, with marks [1,0,1,0] and seq_exe_index 1, this call picks sheet 1 and moves
     * seq_exe_index to 2, and the following call picks sheet 3.
     */
    protected boolean next() {
        if (nameListMap == null) {
            return false;
        }
        int size = executed_mark.size();
        for (int i = seq_exe_index; i < size; i++) {
            int mark = executed_mark.get(i);
            if (mark == NO_EXE_MARK) {
                current_index = i;
                seq_exe_index = i + 1;
                executor = executor_list.get(i);
                return executor != null;
            }
        }

        return false;
    }

    /**
     * 父类用于控制子类不同的处理流程
     * @param executor
     * @return 异步运行的任务的开始时间
     */
    protected abstract long execute4Expand(SheetExecutor executor);


    protected void execute(SheetExecutor executor) {
        // The sheet is marked running before execute4Expand, so any dependency recorded while it
        // runs sees it as running.
        executed_mark.set(current_index, EXEING_MARK);
        final long startTime = execute4Expand(executor);
        exe_start_time_list.set(current_index, startTime);
        int[] target = exe_info_list.get(current_index);
        // When a sheet this one depends on is still running, the sheet is left waiting with its
        // start time already stored, and no result is added yet.
        for (int i = 0; i < target.length; i++) {
            if (target[i] == 1 && executed_mark.get(i) == EXEING_MARK) {
                //依赖的sheet还未运行结束，将当前sheet的运行情况置为依赖运行中
                executed_mark.set(current_index, EXEING_EXED_MARK);
                return;
            }
        }

        addExecutor4Result(executor, startTime);
        // 1 is the value of EXEED_MARK.
        executed_mark.set(current_index, 1);
        // Makes one pass over the waiting sheets. A waiting sheet is released unless one of its
        // dependencies is still marked running; a dependency that is itself waiting does not block
        // it. For example, if sheet 2 waits with target[0] set, it is added once sheet 0 is marked
        // 1.
        for (int i = 0; i < executed_mark.size(); i++) {
            int mark = executed_mark.get(i);
            if (mark == EXEING_EXED_MARK) {
                int[] target1 = exe_info_list.get(i);

                boolean can_be_executed = true;
                for (int j = 0; j < target1.length; j++) {
                    if (target1[j] == 1 && executed_mark.get(j) == EXEING_MARK) {
                        can_be_executed = false;
                        break;
                    }
                }
                if (can_be_executed) {
                    addExecutor4Result(i);
                    executed_mark.set(i, EXEED_MARK);
                }
            }
        }
    }

    protected abstract void addExecutor4Result(SheetExecutor executor, long startTime);

    /**
     * 把当前index的sheet加入结果集
     * @param index
     * @see #exe_info_list
     */
    protected abstract void addExecutor4Result(int index);

    protected SheetExecutor getExecutor() {
        return executor;
    }


    public abstract TemplateElementCase getTemplateByIndex(int index);

    public abstract ResultElementCase getResultByIndex(int index);


    /**
     * Returns -1 when the name is blank or no name map exists; otherwise the result comes from the
     * ListMap lookup.
     */
    public int getTargetIndexByTargetName(String name) {
        if (StringUtils.isNotBlank(name) && nameListMap != null) {
            return nameListMap.indexOf(name);
        }
        return -1;
    }


    public SheetExecutor getExecutor(int index) {
        return executor_list.get(index);
    }


    /**
     * 获取当前运行子表的序号
     */
    public int getCurrentSheetIndex() {
        return current_index;
    }

    /**
     * 获取当前运行子表的索引在子表执行器的索引
     */
    public int getCurrentExecutorIndex(SheetExecutor execute) {
        // The index is found with the list's indexOf lookup.
        return executor_list.indexOf(execute);
    }

    /**
     * 子表是否正在执行中
     */
    public boolean isExecuting(int i) {
        // A sheet that is waiting for a dependency also counts as executing.
        int m = executed_mark.get(i);
        if (m == EXEING_MARK || m == EXEING_EXED_MARK) {
            return true;
        }
        return false;
    }

    /**
     * Subclasses turn element j of a parameter list into a sheet name; the element may hold a
     * sheet name, another name or an index.
     */
    protected abstract String getLiteralName(List parameters, int j);

    /**
     * 检查当前List参数中依赖的sheet是否都已经运行完成。因为用到这个sheet，所以必须先执行它
     * list.get(i)是当前sheet依赖的sheet,可能以表名,可能以名字,可能以序号传
     *
     * @param list  参数列表
     * @param targetExcuteor  依赖的sheet
     */
    public void checkTargetExecuteSequence(List list, SheetExecutor targetExcuteor) {

        if (list.isEmpty() || nameListMap == null) {
            return;
        }

        int count = list.size();
        for (int j = 0; j < count; j++) {
            String tp_name = getLiteralName(list, j);

            if (StringUtils.isNotBlank(tp_name)) {

                int index = nameListMap.indexOf(tp_name);
                if( index < 0)
                {
                	continue;
                }
                // 弄个临时变量记录当前的位置，处理完之后回到原来的位置。
                int tmp_current_index = current_index;
                if (index != current_index) {
                    int m = executed_mark.get(index);
                    if (m == NO_EXE_MARK) {
                        // current_index is saved here because execute() records marks and start
                        // times under current_index.
                        int SHEET_EXECUTED_INDEX = tmp_current_index;
                        // current_index is switched so that execute() marks and records the
                        // referenced sheet, and restored afterwards.
                        current_index = index;

                        SheetExecutor executor = executor_list.get(index);
                        if (executor != null) {
                            execute(executor);
                        }
                        current_index = SHEET_EXECUTED_INDEX;
                    } else if (m == EXEING_MARK) {
                        //正在执行
                        int[] target = exe_info_list.get(current_index);
                        // For example, if sheet 3 references sheet 1 while sheet 1 is running,
                        // entry 1 of row 3 becomes 1, and execute() then holds sheet 3 back until
                        // sheet 1 is no longer running.
                        target[index] = 1;
                    }
                }
            }
        }
    }


    /**
     * Throws when no license is set, or when a public license method named is..., get..., max...
     * or one of the listed names, other than getJSONObject, is not native.
     */
    private static void checkLicense() {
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
