/*
 * Applies user filters to an analysis report sheet for the "view_dofilter" command. It looks up
 * the session, the box being filtered, and that box's FilterEntry array from the
 * "fr_analy_filterinfo" session attribute. It then runs either a list selection or a comparison
 * filter and answers with JSON holding the index list from the sheet's recalculation. Hiding is
 * tracked twice: as per-row or per-column counters in the sheet's filter marks, and as a
 * per-element count in flState. Each filter first undoes what its entries marked last time
 * (decrement), then marks what it hides now (increment). Loading the class also runs a reflective
 * license check.
 */
package com.fr.web.core.action2;

import com.fr.base.BaseFormula;
import com.fr.cache.list.IntList;
import com.fr.data.core.Compare;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AnalyCellElement;
import com.fr.report.core.box.BoxElementBox;
import com.fr.report.worksheet.AnalysisRWorkSheet;
import com.fr.report.worksheet.FilterInfo;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.FT;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 分析报表的数据过滤功能
 */
public class ViewDoFilterAction extends AnalysisBoxHelper implements ActionCMD {

    static {
        // Runs once at class load; a thrown RuntimeException leaves the class unusable.
        checkLicense();
    }

    /**
     * 返回页面生成的命令参数
     * @return 命令
     */
    public String getCMD() {
        return "view_dofilter";
    }

    /**
     * This two-argument form does nothing; requests are handled by the overload that takes a
     * session ID.
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
    }

    /**
     * 执行过滤操作,cmd为view_dofilter
     * @param req    请求
     * @param res    响应
     * @param ssid   会话ID
     * @throws Exception 发生错误将抛出
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String ssid)
        throws Exception {
        ReportSessionIDInfor in = (ReportSessionIDInfor)SessionPoolManager.getSessionIDInfor(ssid,
            ReportSessionIDInfor.class);
        if (in == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD()
                + "\", SessionID: \"" + ssid + "\" not exist.");
            return;
        }

        // getAnalysisBox comes from AnalysisBoxHelper. A null result is reported below as "Wrong
        // Submit Info!".
        BoxElementBox rvb = super.getAnalysisBox(req, in);
        // reportIndex goes through Integer.parseInt, so a missing or non-numeric value throws
        // before any output is written. The cast requires the sheet to be an AnalysisRWorkSheet.
        AnalysisRWorkSheet aws = (AnalysisRWorkSheet)in.getReport2Show(Integer.parseInt(WebUtils.getHTTPRequestParameter(req,
            "reportIndex")));
        JSONObject json = new JSONObject();

        PrintWriter out = WebUtils.createPrintWriter(res);
        // Every lookup failure writes the same error message, and some JSON is written in every
        // branch.
        if (rvb == null) {
            json.put("error", "Wrong Submit Info!");
        } else {
            Map rowFilterMap = (Map)in.getAttribute("fr_analy_filterinfo");
            if (rowFilterMap == null) {
                json.put("error", "Wrong Submit Info!");
            } else {
                // The filter map is keyed by the box object itself, giving each box its own
                // entries.
                FilterEntry[] ras = (FilterEntry[])rowFilterMap.get(rvb);
                ColumnRow cr = ColumnRow.valueOf(rvb.getColumnIndex(), rvb.getRowIndex());
                if (ras == null) {
                    json.put("error", "Wrong Submit Info!");
                } else {
                    // Boolean.valueOf is true only for "true" in any case. A missing or other
                    // value selects the comparison filter.
                    boolean islist = Boolean.valueOf(
                        WebUtils.getHTTPRequestParameter(req, "islist")).booleanValue();
                    String info = WebUtils.getHTTPRequestParameter(req, "info");
                    if (islist) {
                        applyFilterSelection(rvb, aws, ras, info, cr, json);
                    } else {
                        applyCompareFilter(rvb, aws, ras, info, cr, json, in);
                    }

                    // Recalculation runs after either filter, and its indices are returned under
                    // "sidxs".
                    IntList il = aws.recalculate4Filter(in.getParameterMap4Execute(), aws);
                    JSONArray ja = new JSONArray();
                    for (int i = 0; i < il.size(); i++) {
                        ja.put(il.get(i));
                    }
                    json.put("sidxs", ja);
                }
            }
        }
        out.write(json.toString());
        out.flush();
        out.close();
    }

    /**
     * 比较类过滤
     * @param rvb     横竖扩展框
     * @param aws     分析报表Sheet
     * @param ras     过滤信息
     * @param info    比较信息
     * @param cr      列行号
     * @param json    json
     * @param in      ReportSessionIDInfor 会话
     * @throws Exception 发生错误将抛出
     */
    private void applyCompareFilter(BoxElementBox rvb, AnalysisRWorkSheet aws,
                                    FilterEntry[] ras, String info, ColumnRow cr,
                                    JSONObject json, ReportSessionIDInfor in) throws Exception {
        // compare stays null unless info is non-blank JSON with a "compare" entry. A null compare
        // clears the stored compare, and markFailedRows then hides nothing.
        Compare compare = null;
        if (StringUtils.isNotBlank(info)) {
            JSONObject jj = new JSONObject(info);
            if (jj.get("compare") != null) {
                compare = new Compare();
                compare.parseJSON(jj.getJSONObject("compare"));
            }
        }
        // The FilterInfo is created and registered for this cell when missing, so the compare is
        // kept on the sheet.
        FilterInfo selection = aws.getFilterInfo(cr);
        if (selection == null) {
            selection = new FilterInfo();
            aws.addFilterInfo(cr, selection);
        }
        selection.setCompare(compare);

        // A sort type of 0 filters rows; any other value filters columns.
        boolean isRow = rvb.getSortType() == 0;
        int[] wfm = (isRow) ? aws.getRowFilterMarks() : aws.getColumnFilterMarks();
        // Undo step: when marks already exist, markFlaggedRows unhides the elements of previously
        // marked entries. It clears formula results as it goes (focus is true) and reports the
        // covered indices in xfm; each of those counters then drops by one. For example, a row 5
        // hidden last time goes from wfm[5]=1 to 0.
        if (wfm != null) {
            int[] xfm = new int[isRow ? aws.getRowCount() : aws.getColumnCount()];
            markFlaggedRows(ras, rvb, xfm, isRow, true);

            for (int i = 0; i < xfm.length; i++) {
                if (xfm[i] == 1) {
                    wfm[i]--;
                }
            }
        }

        // Formula targets are recomputed before comparing, only when the first entry holds a
        // FormulaHolder.
        if (compare != null && ras.length > 0 && ras[0].getTarget() instanceof FormulaHolder) {
            refreshSpecialCells(rvb, aws, in.getParameterMap4Execute());
        }

        int[] fm = new int[isRow ? aws.getRowCount() : aws.getColumnCount()];
        markFailedRows(ras, rvb, fm, compare, isRow);
        // Without existing marks, the new array becomes the sheet's marks. With existing marks,
        // each index covered by a failing entry gains one. Continuing the example, if row 5 now
        // passes, fm[5] is 0 and wfm[5] stays 0.
        if (wfm == null) {
            setFilterMarks(isRow, aws, fm);
        } else if (compare != null) {
            for (int i = 0; i < fm.length; i++) {
                if (fm[i] == 1) {
                    wfm[i]++;
                }
            }
        }
        json.put("success", true);
    }

    /**
     * 设置过滤标记
     * @param isRow 是否横向
     * @param aws   分析报表sheet
     * @param fm    过滤标记
     */
    private void setFilterMarks(boolean isRow, AnalysisRWorkSheet aws, int[] fm) {
        if (isRow) {
            aws.setRowFilterMarks(fm);
        } else {
            aws.setColumnFilterMarks(fm);
        }
    }

    /**
     * 设为空时全部隐藏,否则显示
     * @param rvb        横竖扩展框
     * @param aws        分析报表sheet
     * @param ras        过滤信息
     * @param info       值
     * @param cr         行列位置
     * @param json       json
     * @throws Exception 发生错读抛出
     */
    private void applyFilterSelection(BoxElementBox rvb, AnalysisRWorkSheet aws, FilterEntry[] ras,
                                      String info, ColumnRow cr,
                                      JSONObject json) throws Exception {
        // Same undo step as the comparison filter, but unhidden formula results are kept (focus is
        // false).
        boolean isRow = rvb.getSortType() == 0;
        int[] wfm = (isRow) ? aws.getRowFilterMarks() : aws.getColumnFilterMarks();
        if (wfm != null) {
            int[] xfm = new int[isRow ? aws.getRowCount() : aws.getColumnCount()];
            markFlaggedRows(ras, rvb, xfm, isRow, false);
            for (int i = 0; i < xfm.length; i++) {
                if (xfm[i] == 1) {
                    wfm[i]--;
                }
            }
        }

        int[] fm = new int[isRow ? aws.getRowCount() : aws.getColumnCount()];
        // info is a JSON array of positions in ras. markSelectedRows hides the elements of each
        // listed entry and skips positions outside 0..ras.length-1. A blank info leaves fm all
        // zero, so nothing new is hidden.
        if (StringUtils.isNotBlank(info)) {
            int[] hs = null;
            JSONArray ja = new JSONArray(info);
            hs = new int[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                hs[i] = ja.getInt(i);
            }
            markSelectedRows(ras, rvb, fm, hs, isRow, false);
        }
        if (wfm == null) {
            setFilterMarks(isRow, aws, fm);
        } else {
            for (int i = 0; i < fm.length; i++) {
                if (fm[i] == 1) {
                    wfm[i]++;
                }
            }
        }
        // A list selection replaces any comparison, so the stored compare for this cell is
        // cleared.
        FilterInfo selection = aws.getFilterInfo(cr);
        if (selection != null) {
            selection.setCompare(null);
        }
        json.put("success", true);
    }

    /**
     * 重刷所有的特殊单元格,已成子格也重刷
     * @param rvb            横竖扩展框
     * @param aws            分析报表sheet
     * @param parameterMap   参数map
     */
    private void refreshSpecialCells(BoxElementBox rvb, AnalysisRWorkSheet aws, Map parameterMap) {
        aws.recalculateSpecialCells(parameterMap, new AnalyCellElementIterator(rvb));
    }

    /**
     * 比较值不满足的行都隐藏
     * @param ras   过滤信息
     * @param rvb   横竖扩展框
     * @param fm    过滤标记
     * @param compare 过滤比较
     * @param isRow 是否行
     */
    private void markFailedRows(FilterEntry[] ras, BoxElementBox rvb, int[] fm, Compare compare, boolean isRow) {
        // With no compare, no entry is marked and fm stays all zero.
        if (compare == null) {
            return;
        }

        for (int i = 0; i < ras.length; i++) {
            Object value = ras[i].getTarget();
            // The NULL_VALUE sentinel becomes null, and a FormulaHolder is unwrapped to its
            // formula, before compare.eval sees the value.
            if (value == NullableValueComparator.NULL_VALUE) {
                value = null;
            }
            if (value instanceof FormulaHolder) {
                value = ((FormulaHolder)value).getFormula();
            }
            if (!compare.eval(value)) {
                // For an entry that fails, each of its elements and their sub-elements are hidden,
                // and their span is set to 1 in fm. The entry is then flagged so the next request
                // can undo it.
                AnalyCellElement[] aces = ras[i].getCellElements();
                for (int j = 0; j < aces.length; j++) {
                    AnalyCellElement ace = aces[j];
                    FT ft = new FT(-1, -1);
                    markElementFilter(ace, ft, rvb, isRow, true, false);
                    for (int k = ft.from; k < ft.to; k++) {
                        fm[k] = 1;
                    }
                }
                ras[i].setMarked(true);
            }
        }
    }

    /**
     * 算元素的起止坐标
     * @param ace     分析报表格子元素
     * @param ft      from to区间值
     * @param rvb     横筛选.
     * @param isRow   是否行
     * @param hidden  是否隐藏
     * @param focus   取消隐藏时是否清空公式结果
     */
    private void markElementFilter(AnalyCellElement ace, FT ft, BoxElementBox rvb,
                                   boolean isRow, boolean hidden, boolean focus) {
        // 标记自己
        int flState = ace.getFlState();
        // Hiding raises flState by one. Unhiding lowers it but never below 0. selfFilter changes
        // only on elements whose box element belongs to rvb.
        if (hidden) {
            ace.setFlState(flState + 1);
            if (ace.getBoxElement().getBEB() == rvb) {
                ace.setSelfFilter(true);
            }
        } else {
            if (flState != 0) {
                ace.setFlState(flState - 1);
            }
            if (ace.getBoxElement().getBEB() == rvb) {
                ace.setSelfFilter(false);
            }
            // On unhide with focus set, a cached formula result is cleared.
            if (focus && ace.getValue() instanceof BaseFormula) {
                ((BaseFormula)ace.getValue()).setResult(null);
            }
        }
        // 记录元素所占区域
        if (!isRow) {
            // ft holds the half-open span [from, to) of the element and everything below it. For
            // example, an element at column 3 with span 2 and a child at column 5 with span 1 give
            // from 3 and to 6, so indices 3, 4 and 5 are marked.
            if (ft.from == -1 || ft.from > ace.getColumn()) {
                ft.from = ace.getColumn();
            }
            if (ft.to == -1 || ft.to < ace.getColumn() + ace.getColumnSpan()) {
                ft.to = ace.getColumn() + ace.getColumnSpan();
            }
        } else {
            if (ft.from == -1 || ft.from > ace.getRow()) {
                ft.from = ace.getRow();
            }
            if (ft.to == -1 || ft.to < ace.getRow() + ace.getRowSpan()) {
                ft.to = ace.getRow() + ace.getRowSpan();
            }
        }
        // 递归子元素
        for (int i = 0; i < ace.getSonBoxCESize(); i++) {
            AnalyCellElement ace1 = ace.getSonBoxCE(i);
            markElementFilter(ace1, ft, rvb, isRow, hidden, focus);
        }
    }

    /**
     * 隐藏单元格
     * @param aces  单元格box集合
     * @param rvb   横筛选
     * @param fm    格子标记
     * @param isRow 是否行
     * @param hidden 隐藏标记
     * @param focus 取消隐藏时是否清空公式结果
     */
    private void markElements(AnalyCellElement[] aces, BoxElementBox rvb, int[] fm,
                              boolean isRow, boolean hidden, boolean focus) {
        // Each top-level element gets a fresh span. Every index it covers is set to 1, so
        // overlapping elements still mark an index only once per call.
        for (int i = 0; i < aces.length; i++) {
            AnalyCellElement ace = aces[i];
            FT ft = new FT(-1, -1);
            markElementFilter(ace, ft, rvb, isRow, hidden, focus);
            for (int k = ft.from; k < ft.to; k++) {
                fm[k] = 1;
            }
        }
    }

    /**
     * 首行选择了某些项.则行全部不选,再将选择的置选
     * @param ras   过滤信息
     * @param rvb   横筛选
     * @param fm    格子标记
     * @param hs    行标集
     * @param isRow 是否行
     * @param focus 取消隐藏时是否清空公式结果
     */
    private void markSelectedRows(FilterEntry[] ras, BoxElementBox rvb, int[] fm, int[] hs, boolean isRow, boolean focus) {
        // hs holds positions in ras, not sheet indices; invalid positions are ignored.
        for (int i = 0; i < hs.length; i++) {
            int index = hs[i];
            if (index < 0 || index >= ras.length) {
                continue;
            }
            markElements(ras[index].getCellElements(), rvb, fm, isRow, true, focus);
            ras[index].setMarked(true);
        }
    }

    private void markFlaggedRows(FilterEntry[] ras, BoxElementBox rvb, int[] fm, boolean isRow, boolean focus) {
        // Every previously flagged entry is unhidden and unflagged. Its span is set to 1 in fm,
        // which callers use to lower the sheet's counters.
        for (int i = 0; i < ras.length; i++) {
            if (ras[i].isMarked()) {
                markElements(ras[i].getCellElements(), rvb, fm, isRow, false, focus);
                ras[i].setMarked(false);
            }
        }
    }

    /**
     * Gets the License and checks its public methods by reflection; a null license throws. A
     * method is accepted when it is named getJSONObject, is native, or has none of the is/get/max
     * prefixes and is not in the listed names. Any other method throws with the license class
     * name.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] mths = license.getClass().getMethods();
            final String[] except = new String[]{"signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey"};
            for (int i = 0, len = mths.length; i < len; i++) {
                String name = mths[i].getName();
                if ((name.equals("getJSONObject")) ||
                    !(name.startsWith("is") ||
                        name.startsWith("get") ||
                        name.startsWith("max") ||
                        ArrayUtils.contains(except, name)) ||
                    Modifier.isNative(mths[i].getModifiers())) {
                } else  {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
