/*
 * Handles "view_get_filter_info" for analysis sheets. It resolves the box named by the request,
 * gathers the distinct values of the cells under that box and returns them as filter choices with
 * a cell count for each. The gathered items are cached per box in a map stored as a session
 * attribute, so later requests for the same box reuse the first result without rescanning. The
 * reply also carries ad-hoc grouping flags and any comparison stored on the sheet for the box's
 * position. Class loading is gated by a static license check.
 */
package com.fr.web.core.action2;

import com.fr.base.BaseFormula;
import com.fr.cache.list.IntList;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AnalyCellElement;
import com.fr.report.core.box.BoxElement;
import com.fr.report.core.box.BoxElementBox;
import com.fr.report.core.filter.SelfFilterBox;
import com.fr.report.worksheet.AnalysisRWorkSheet;
import com.fr.report.worksheet.FilterInfo;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.Primitive;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: 得到过滤框的信息
 */
public class ViewFilterInfoAction extends AnalysisBoxHelper implements ActionCMD {
    /**
     * 列表最大数目
     */
    private static final int ITEM_LIMIT = 100;

    @Override
    public String getCMD() {
        // Command name this action is registered under.
        return "view_get_filter_info";
    }

    /**
     * 执行传入Request请求的命令
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // 得到Session信息
        ReportSessionIDInfor sessionIDInfor =
                (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (sessionIDInfor == null) {
            // An unknown session is reported through the error handler and nothing else is
            // written.
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }
        // getAnalysisBox comes from AnalysisBoxHelper; a null result is answered below with an
        // error field.
        BoxElementBox box = this.getAnalysisBox(req, sessionIDInfor);
        // reportIndex is required here: a missing value makes parseInt throw, and the shown report
        // must be an AnalysisRWorkSheet.
        AnalysisRWorkSheet ars = (AnalysisRWorkSheet) sessionIDInfor.getReport2Show(Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "reportIndex")));

        // Result
        JSONObject jo = new JSONObject();
        PrintWriter pw = WebUtils.createPrintWriter(res);

        // A null box still gets a normal JSON reply, {"error":"Wrong Submit Info!"}.
        if (box == null) {
            jo.put("error", "Wrong Submit Info!");
        } else {
            // The map is created on first use and stored under "fr_analy_filterinfo". Its keys are
            // boxes and its values are FilterItem arrays.
            Map filterInfoMap = (Map) sessionIDInfor.getAttribute("fr_analy_filterinfo");
            if (filterInfoMap == null) {
                filterInfoMap = new HashMap();

                sessionIDInfor.setAttribute("fr_analy_filterinfo", filterInfoMap);
            }
            this.fillFilterInfo(filterInfoMap, box, sessionIDInfor, jo, ars);
        }

        pw.write(jo.toString());
        pw.flush();
        pw.close();
    }

    /**
     * 执行传入Request请求的命令
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
    }

    /**
     * 填充过滤器信息
     *
     * @param filterInfoMap 过滤器信息Map
     * @param box           对应的精性表格
     * @param sheet         会话信息
     * @param jo            返回结果
     * @param ars           对应的模板数据页
     */
    private void fillFilterInfo(Map filterInfoMap,
                                BoxElementBox box,
                                ReportSessionIDInfor sheet,
                                JSONObject jo,
                                AnalysisRWorkSheet ars) throws Exception {
        try {
            // A cached array is returned as it is, so later calls for the same box see the first
            // scan, not a fresh one.
            FilterItem[] ras = (FilterItem[]) filterInfoMap.get(box);
            if (ras == null) {
                ras = this.collectFilterItems(box, sheet);
                filterInfoMap.put(box, ras);
            }
            // analysissupport is true when the box has an ad-hoc group column name; isnotresult is
            // true while it has no ad-hoc result column.
            jo.put("analysissupport", box.getColName4ADHOCGroup() != null);
            // ADHOC开始启动过滤分析
            jo.put("isnotresult", box.getColName4ADHOCGroupResult() == null);
            // More than 100 distinct values sends only islist=false with no items; exactly 100
            // still sends the list.
            if (ras.length > ITEM_LIMIT) {
                jo.put("islist", false);
            } else {
                jo.put("islist", true);

                JSONArray items = new JSONArray();
                for (int i = 0; i < ras.length; i++) {
                    FilterItem ra = ras[i];
                    Object ov = ra.getTarget();
                    // A FormulaKey is shown by its formula's computed result. value is the index
                    // into the cached array, so the client selects by position.
                    if (ov instanceof FormulaKey) {
                        ov = ((FormulaKey) ov).getFormula().getResult();
                    }
                    // count is the number of cells sharing this value; for example, three cells
                    // holding "A" give count 3.
                    items.put(new JSONObject().put("value", i).put("text", ov).put("count", ra.getCellElements().length));
                }

                jo.put("items", items);
            }

            // 上次记录的比较信息
            FilterInfo lastInfo = ars.getFilterInfo(ColumnRow.valueOf(box.getColumnIndex(), box.getRowIndex()));
            if (lastInfo != null && lastInfo.getCompare() != null) {
                jo.put("compare", lastInfo.getCompare().createJSON());
            }
        } catch (UnsupportedOperationException e) {
            // Unsupported cell values land here as an error message. collectFilterItems threw
            // before anything was cached, so the next request rescans.
            jo.put("error", e.getMessage());
        }
    }

    /**
     * 搜集过滤的元素
     *
     * @param box 当前BOX
     * @return 结果的分析元素
     * @throws UnsupportedOperationException
     *          不支持所传入的类型
     */
    private FilterItem[] collectFilterItems(BoxElementBox box,
                                    ReportSessionIDInfor sheet) throws UnsupportedOperationException {
        // 搜集到的所有当前分析元素
        BoxElement[] sonBows = box.getSonBoxElement();
        // 超级表头
        BoxElementBox superHeader = box.getSortType() == 0 ? box.getLeftLeadBEB() : box.getUpLeadBEB();
        // Uses the left leading box when sortType is 0 and the upper one otherwise. With no such
        // box, an empty array is returned and cached.
        if (superHeader == null) {
            return new FilterItem[0];
        }
        // The path from the box to its leading header is passed to moveByPath for every collected
        // cell.
        IntList path = this.findLeadPath(box, superHeader);

        BoxElement son = null;
        AnalyCellElement ace = null;
        Object x = null;
        Object y = null;
        // 收集到的元素collect的时候不需要进行外部排序
        Map cellElements = new HashMap();
        List currentCollection = null;
        // 加上自定义过滤
        boolean isSelfFilterBox = box instanceof SelfFilterBox;
        // Stays null unless the box is a SelfFilterBox; collectCellValues touches it only in that
        // case.
        Map selfFilterMap = null;
        if (isSelfFilterBox) {
            selfFilterMap = new HashMap();
        }
        // 遍历所有的分析元素
        if (!ArrayUtils.isEmpty(sonBows)) {
            // son, ace, x, y and currentCollection only serve as scratch variables inside the
            // callee; Java passes them by value, so they stay null here.
            this.collectCellValues(sonBows, son, ace, x, y, currentCollection, cellElements, selfFilterMap, isSelfFilterBox, path);
            return this.buildFilterItems(cellElements, cellElements, isSelfFilterBox, selfFilterMap);
        }
        // With no son elements the map is empty, so the result is an empty array.
        return this.buildFilterItems(cellElements, cellElements, isSelfFilterBox, selfFilterMap);
    }

    /**
     * 过滤选项
     *
     * @param cellElements Map
     * @return FilterItem数组
     */
    private FilterItem[] buildFilterItems(Map cellElements, Object xComparator, boolean isSelfFilterBox, Map selfFilterMap) {
        // Builds one FilterItem per key in the map's iteration order, then sorts, so the order the
        // client sees comes from NullableValueComparator.
        Iterator keySetIt = cellElements.keySet().iterator();
        FilterItem[] ras = new FilterItem[cellElements.size()];
        for (int i = 0; keySetIt.hasNext(); i++) {
            Object key = keySetIt.next();
            List currentCollection = (List) cellElements.get(key);
            ras[i] = new FilterItem(key, (AnalyCellElement[]) currentCollection.toArray(new AnalyCellElement[currentCollection.size()]));
            // An item is marked when at least one of its cells was put in selfFilterMap.
            if (isSelfFilterBox && selfFilterMap.get(key) != null) {
                ras[i].setMarked(true);
            }
        }
        // 进行外部排序
        Arrays.sort(ras, NullableValueComparator.getInstance());
        return ras;
    }

    /**
     * 是否是简单的比较Value
     *
     * @param value 对象
     * @return 简单返回true
     */
    private boolean isSimpleValue(Object value) {
        // Accepts null, Primitive, String, Number, Boolean and dates; any other type stops
        // collection in collectCellValues.
        return value == null || value instanceof Primitive
                || value instanceof String
                || value instanceof Number
                || value instanceof Boolean
                || value instanceof Date
                || value instanceof java.sql.Date;
    }

    /**
     * 收集元素
     *
     * @param sonBows          所有的单元素
     * @param son              单独的Box元素
     * @param ace              ACE
     * @param x                比较key 1
     * @param y                比较key 2
     * @param currentCollection 当前结果集
     * @param cellElements     搜集结果
     * @param selfFilterMap    自定义过滤Map
     * @param isSelfFilterBox  是否是自定义过滤
     * @param path             移动的位置
     */
    private void collectCellValues(BoxElement[] sonBows, BoxElement son, AnalyCellElement ace, Object x, Object y, List currentCollection,
                                   Map cellElements, Map selfFilterMap, boolean isSelfFilterBox, IntList path) {
        for (int bi = 0; bi < sonBows.length; bi++) {
            son = sonBows[bi];
            // Null entries in the son array are skipped.
            if (son == null) continue;
            // 收集上面的所有数据
            for (Iterator acei = son.getResultBoxIterator(); acei.hasNext(); ) {
                ace = (AnalyCellElement) acei.next();
                Object value = ace.getValue();
                // A formula is judged by its result. Any other unsupported value aborts the whole
                // scan with UnsupportedOperationException, and value is never null at that point.
                if (!this.isSimpleValue(value instanceof BaseFormula ? ((BaseFormula) value).getResult() : value)) {
                    throw new UnsupportedOperationException("Unsupported Value Type : " + value.getClass().getName());
                }

                // Null becomes NULL_VALUE so it can serve as a map key and be ordered by the
                // comparator.
                x = value == null ? NullableValueComparator.NULL_VALUE : value;
                if (x instanceof BaseFormula) {
                    // Each formula cell starts a new one-element list under a new FormulaKey
                    // instead of joining an existing list.
                    currentCollection = new ArrayList(1);
                    x = new FormulaKey((BaseFormula) x);
                    cellElements.put(x, currentCollection);
                } else {
                    // Equal plain values share one list; for example, cells holding 5, 5 and 7
                    // give keys 5 with two cells and 7 with one.
                    currentCollection = (List) cellElements.get(x);
                    if (currentCollection == null) {
                        currentCollection = new ArrayList(4);
                        cellElements.put(x, currentCollection);
                    }
                }
                //加上自定义过滤
                if (isSelfFilterBox && ace.isSelfFilter()) {
                    // Records the key in selfFilterMap so buildFilterItems marks that item.
                    selfFilterMap.put(x, TRUE_OBJECT);
                }
                // Stores what moveByPath returns for the cell and the header path, not necessarily
                // the scanned cell itself.
                currentCollection.add(this.moveByPath(ace, path));
            }
        }
    }

    static {
        // The license check runs once when the class loads; if it fails, the class cannot be used.
        checkLicense();
    }

    /**
     * Throws unless a license is loaded and every checked public method of its class is native. A
     * method is checked if its name begins with is, get or max, or appears in invMet, and
     * getJSONObject is skipped.
     */
    private static void checkLicense() {
        License lic = FRCoreContext.getLicense();
        if (lic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methdos = lic.getClass().getMethods();
        String[] invMet = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methdos) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (!methodName.startsWith("is") && !methodName.startsWith("get")
                    && !methodName.startsWith("max") && !ArrayUtils.contains(invMet, methodName)) {
                continue;
            }
            if (!Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + lic.getClass().getName() + ".");
            }
        }
    }
}
