/*
 * Handles the view_sort request, reordering the rows or columns of an analysis sheet so that the
 * groups under a clicked cell follow a chosen order. actionCMD finds the session and calls
 * applySort, which builds an AnalysisSort from request parameters and picks the axis from the cell
 * box's sort type. sortSheetByLead gathers cells into ItemLimitHolder groups and sorts each group;
 * relocateCells then moves the cells and records new sizes and mappings in scratch arrays, which
 * applyLayout writes back to the sheet. The reply body is just success or failure.
 */
package com.fr.web.core.action2;

import com.fr.cache.list.IntList;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AnalyCellElement;
import com.fr.report.core.box.BoxElement;
import com.fr.report.core.box.BoxElementBox;
import com.fr.report.core.node.ANode;
import com.fr.report.worksheet.AnalysisRWorkSheet;
import com.fr.stable.ArrayUtils;
import com.fr.stable.FT;
import com.fr.stable.unit.UNIT;
import com.fr.view.AnalysisSort;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewSortCMD extends com.fr.web.core.action2.AnalysisBoxHelper implements ActionCMD {

    /**
     * @return 返回此ActionCMD需要处理的命令
     */
    public String getCMD() {
        return "view_sort";
    }

    /**
     * A missing session goes to the shared error handler and no success or failure text is
     * written.
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID)
            throws Exception {
        ReportSessionIDInfor viewSIDInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (viewSIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" +
                    sessionID + "\" not exist.");
            return;
        }
        PrintWriter pw = WebUtils.createPrintWriter(res);
        // Any exception from applySort, such as one from a non-numeric parameter, propagates
        // before anything is written to the writer.
        boolean success = applySort(req, viewSIDInfor);
        pw.write(success ? "success" : "failure");
        pw.flush();
        pw.close();
    }

    /**
     * The two-argument form does nothing; this command only works with a session.
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
    }

    /**
     * 整体处理排序
     *
     * @param req          请求
     * @param viewSIDInfor 会话信息
     * @return 成功是为true
     * @throws Exception 抛出的异常
     */
    private boolean applySort(HttpServletRequest req, ReportSessionIDInfor viewSIDInfor) throws Exception {
        // All five numeric parameters are required: Integer.parseInt throws NumberFormatException
        // on a missing or non-numeric value.
        int st = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "st"));
        int dir = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "dir"));
        int col = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "col"));
        int row = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "row"));
        int reportIndex = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "reportIndex"));
        // reg is optional; when present it switches the sort to type 1 and st is not put into the
        // JSON at all.
        String reg = WebUtils.getHTTPRequestParameter(req, "reg");
        // 操作的单元格
        AnalysisRWorkSheet sheet = (AnalysisRWorkSheet) viewSIDInfor.getReport2Show(reportIndex);
        AnalyCellElement cellElement = sheet.getAnalyCellElement(col, row);
        BoxElementBox ebb = cellElement.getBoxElement().getBEB();
        // 点击排序时构造的json
        JSONObject op = new JSONObject();
        // 报表的id
        op.put("reportIndex", reportIndex);
        // 正则
        if (reg != null) {
            op.put("reg", reg);
            op.put("type", 1);
        } else {
            op.put("type", 0);
            op.put("sortType", st);
        }
        // 排序的方向
        op.put("dir", dir);
        // Parsed before the analysis type is checked, so a malformed sort description fails even
        // when the method would otherwise return false.
        AnalysisSort as = AnalysisSort.parse(op);

        // A non-positive analysis type makes the request report failure without touching the
        // sheet.
        int aType = ebb.getAnalysisType();
        if (aType <= 0) {
            return false;
        }
        // Sort type 0 sorts rows, 1 sorts columns, and with 2 dir chooses: dir 0 gives rows, dir 1
        // columns. For example, sort type 2 with dir 1 reaches the second branch with
        // isParentAxisXLeads false.
        if (ebb.getSortType() == 0 || (ebb.getSortType() == 2 && dir == 0)) {
            return sortSheetByLead(sheet, cellElement, as, true);
        } else if (ebb.getSortType() == 1 || (ebb.getSortType() == 2 && dir == 1)) {
            return sortSheetByLead(sheet, cellElement, as, false);
        }

        // Any other combination, such as sort type 2 with dir 2, sorts nothing but still reports
        // success.
        return true;
    }

    /**
     * 收集同一行的盒子各自的单元格值
     *
     * @param eb    同列字段box
     * @param cea   上层box
     * @param isRow 行/列
     * @param upMap 相邻元素
     * @return 原始数据map
     */
    private Map collectBoxMap(BoxElementBox eb, BoxElementBox cea, boolean isRow, ANode upMap) {
        // All cells go into a single group: the key is a fresh Object so it cannot collide, and
        // the same holder is passed to collectCells as the group to fill.
        Map resultMap = new HashMap(1);
        ItemLimitHolder holder = new ItemLimitHolder();
        resultMap.put(new Object(), holder);
        IntList crossedBoxList = findLeadPath(eb, cea);
        BoxElement[] bes = eb.getSonBoxElement();
        for (int i = 0; i < bes.length; i++) {
            BoxElement be = bes[i];
            if (be == null) {
                continue;
            }
            // Null son box elements are skipped; each remaining one feeds its result boxes into
            // the same map.
            collectCells(be.getResultBoxIterator(), isRow, resultMap, upMap, crossedBoxList, holder);
        }
        return resultMap;
    }

    private Map collectLeadMap(BoxElementBox eb, BoxElementBox cea, boolean isRow, ANode upMap, ANode map) {
        // Unlike collectBoxMap, the groups come from buildResultMap on upMap's box, so upMap must
        // be an AnalyCellElement. collectCells gets no default holder, and the neighbour passed on
        // is map, not upMap.
        Map resultMap = buildResultMap(((AnalyCellElement) upMap).getBoxElement().getBEB());
        IntList crossedBoxList = findLeadPath(eb, cea);
        BoxElement[] bes = eb.getSonBoxElement();
        for (int i = 0; i < bes.length; i++) {
            BoxElement be = bes[i];
            if (be == null) {
                continue;
            }
            collectCells(be.getResultBoxIterator(), isRow, resultMap, map, crossedBoxList, null);
        }
        return resultMap;
    }

    /**
     * 处理同一行/同一列的交叉表内单元格的排序
     *
     * @param sheet              报表sheet
     * @param cellElement        排序单元格
     * @param as                 排序信息
     * @param isParentAxisXLeads 坐标轴类型
     * @return 成功返回true ，否则返回false
     */
    private boolean sortSheetByLead(AnalysisRWorkSheet sheet, AnalyCellElement cellElement, AnalysisSort as, boolean isParentAxisXLeads) {
        BoxElementBox ebb = cellElement.getBoxElement().getBEB();
        // Row sorting uses the lead box on the left and column sorting the one above; without one
        // there is nothing to group by and the sort fails.
        BoxElementBox leadBEB = isParentAxisXLeads ? ebb.getLeftLeadBEB() : ebb.getUpLeadBEB();
        if (leadBEB == null) {
            return false;
        }
        // Takes the neighbour of the lead box's first son element on the same side; the son array
        // must be non-empty or this line throws ArrayIndexOutOfBoundsException.
        ANode leftUp = isParentAxisXLeads ? leadBEB.getSonBoxElement()[0].getLeftNE() : leadBEB.getSonBoxElement()[0].getUpNE();

        // The clicked cell's neighbour on the other axis, which is passed on to the collectors.
        ANode cq = isParentAxisXLeads ? cellElement.getUpNE() : cellElement.getLeftNE();

        Map boxMap = null;
        // With no neighbour on the lead, every cell goes into one group; otherwise the groups are
        // built from that neighbour's box.
        if (leftUp == null) {
            boxMap = collectBoxMap(ebb, leadBEB, isParentAxisXLeads, cq);
        } else {
            boxMap = collectLeadMap(ebb, leadBEB, isParentAxisXLeads, leftUp, cq);
        }
        Iterator i = boxMap.keySet().iterator();
        List<ItemLimitHolder> resultList = new ArrayList<ItemLimitHolder>(boxMap.size());
        while (i.hasNext()) {
            // The result of as.sort is not used, so each group's list is sorted in place before it
            // is queued; the keys only serve to reach the values.
            ItemLimitHolder boxMapInfo = ((ItemLimitHolder) boxMap.get(i.next()));
            as.sort(boxMapInfo.getItems());
            resultList.add(boxMapInfo);
        }

        // The scratch arrays span the whole axis; entries that no group touches stay null or 0,
        // and applyLayout leaves those rows or columns unchanged.
        int size = isParentAxisXLeads ? sheet.getRowCount() : sheet.getColumnCount();
        UNIT[] newSizeArray = new UNIT[size];
        int[] newMappingArray = new int[size];
        int[] currentMappingArray = isParentAxisXLeads ? sheet.getRowMappingArray() : sheet.getColumnMappingArray();
        int[] currentFilterArray = isParentAxisXLeads ? sheet.getRowFilterMarks() : sheet.getColumnFilterMarks();
        int[] newFilterArray = null;
        // Filter marks are tracked only when the sheet has them; otherwise newFilterArray stays
        // null and both later steps check for that.
        if (currentFilterArray != null) newFilterArray = new int[size];
        // 遍历已经解析过的单元格列表
        relocateCells(resultList, isParentAxisXLeads, sheet, newSizeArray, newMappingArray, currentFilterArray, currentMappingArray, newFilterArray);
        // Layout is applied only after every cell has moved, because relocateCells reads sizes and
        // mappings at the old indexes while it runs; writing them earlier would let one group's
        // changes overwrite another group's source values.
        applyLayout(newSizeArray, isParentAxisXLeads, sheet, newMappingArray, currentMappingArray, newFilterArray, currentFilterArray);
        return true;
    }

    private void relocateCells(List<ItemLimitHolder> resultList, boolean isRow, AnalysisRWorkSheet sheet, UNIT[] newSizeArray, int[] newMappingArray, int[] currentFilterArray, int[] currentMappingArray, int[] newFilterArray) {
        for (int i = 0; i < resultList.size(); i++) {
            ItemLimitHolder boxMapInfo = resultList.get(i);
            List<CellAnalysisInfo> cellList = boxMapInfo.getItems();
            // The holder's limit is the first index the group may occupy; each sorted item is
            // placed at axisY, and axisY then moves past it.
            int axisY = boxMapInfo.getLimit();
            for (int j = 0; j < cellList.size(); j++) {
                CellAnalysisInfo cellInfo = cellList.get(j);
                // off shifts an item from its current start to its new slot. Example: a limit of 4
                // and a first item spanning rows 7 to 9 (from 7, to 9) give off -3, moving its
                // cells to rows 4 and 5; axisY then becomes 6 for the next item.
                int off = axisY - (isRow ? cellInfo.getFirstFt().from : cellInfo.getSecondFt().from);
                List cList = cellInfo.getList();
                for (int k = 0; k < cList.size(); k++) {
                    AnalyCellElement cee = (AnalyCellElement) cList.get(k);
                    // The cell is taken out before its row or column changes and added back
                    // afterwards, so the sheet files it under the new position.
                    sheet.removeCellElement(cee);
                    if (isRow) {
                        cee.setRow(cee.getRow() + off);
                    } else {
                        cee.setColumn(cee.getColumn() + off);
                    }
                    // 移动单元格
                    sheet.addCellElement(cee, true);
                }
                FT ft = (isRow ? cellInfo.getFirstFt() : cellInfo.getSecondFt());
                for (int x = ft.from; x < ft.to; x++) {
                    newSizeArray[x + off] = (isRow ? sheet.getRealRowHeight(x) : sheet.getRealColumnWidth(x));
                    // Stored plus one so that 0 can mean no new value; applyLayout subtracts the
                    // one again. A mapping of 0 becomes 1 here and is written back as 0.
                    newMappingArray[x + off] = (currentMappingArray[x] + 1);
                    if (currentFilterArray != null) {
                        newFilterArray[x + off] = (currentFilterArray[x] + 1);
                    }
                }
                axisY += ft.to - ft.from;
            }
        }

    }

    private void applyLayout(UNIT[] newSizeArray, boolean isRow, AnalysisRWorkSheet sheet, int[] newMappingArray, int[] currentMappingArray, int[] newFilterArray, int[] currentFilterArray) {
        // Only indexes that received a new size get one; the others keep their current height or
        // width.
        for (int i = 0; i < newSizeArray.length; i++) {
            if (newSizeArray[i] != null) {
                if (isRow) {
                    sheet.setRowHeight(i, newSizeArray[i]);
                } else {
                    sheet.setColumnWidth(i, newSizeArray[i]);
                }
            }
            if (newMappingArray[i] > 0) {
                // Undoes the plus-one encoding from relocateCells and writes into the array taken
                // from the sheet; zero entries leave the old mapping in place.
                currentMappingArray[i] = newMappingArray[i] - 1;
            }
            if (newFilterArray != null && newFilterArray[i] > 0) {
                currentFilterArray[i] = newFilterArray[i] - 1;
            }
        }
    }


    static {
        checkLicense();
    }

    /**
     * Static license gate as in the sibling commands: a null license, or a non-native public
     * method starting with is, get or max or named in banned (getJSONObject excepted), throws and
     * fails class initialization.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] banned = {"signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") ||
                    ArrayUtils.contains(banned, methodName)) {
                // only native accessors are allowed
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
