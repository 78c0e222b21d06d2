/*
 * Serialises a web report case into one JSON object for write output. The object holds the session
 * ID; a content block with row heights, column widths, row and column counts, the optional frozen
 * position and per-row cell data; the chart and need-cache nodes a node visitor collects while
 * cells are written; and an optional page background. out drives the flow: writeContent fills in
 * sizes, then detail walks every row, and rowOutput emits one JSON cell per stored element and per
 * empty column no element covers, sorted by column. Every cell goes through the single inherited
 * cell outlet, which is re-sized and reset for each cell, so cell output runs one cell at a time.
 */
package com.fr.web.output;

import com.fr.base.DynamicNumberList;
import com.fr.general.Background;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.DefaultTemplateCellElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.core.NodeVisitor;
import com.fr.stable.web.Repository;
import com.fr.web.NodeVisitorFactory;
import com.fr.web.core.reportcase.WebReportCase;
import com.fr.web.output.exception.OutputException;
import com.fr.web.output.json.JSONOutlet;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JSONWriteOutlet extends JSONOutlet {

    /**
     * The case serialised by out; the constructor also reads its column and row counts.
     */
    private WebReportCase reportCase;
    /**
     * May be null, in which case no frozen keys are written.
     */
    private ColumnRow frozenColumnRow;
    /**
     * May be null, in which case out writes no background.
     */
    private ReportSettingsProvider reportSettings;

    static {
        checkLicense();
    }

    public JSONWriteOutlet(WebReportCase reportCase, Repository repo,
                           ColumnRow frozenColumnRow, ReportSettingsProvider reportSettings) {
        super(repo);
        this.reportCase = reportCase;
        this.frozenColumnRow = frozenColumnRow;
        this.reportSettings = reportSettings;
        // The cell outlet inherited from JSONOutlet is configured once here and reused for every
        // cell.
        getCellOutlet().setRepository(repo);
        // The clip rectangle is in cell units and spans all columns and rows of the case from 0,0.
        getCellOutlet().setClipRect(new Rectangle(0, 0, reportCase.getColumnCount(), reportCase.getRowCount()));
    }

    @Override
    public JSONObject out() throws Exception {
        JSONObject result = new JSONObject();
        result.put("sessionID", this.getRepo().getSessionID());

        // A fresh visitor per call collects nodes as cells are written, so charts and needcaches
        // are read only after writeContent returns.
        NodeVisitor nodeVisitor = NodeVisitorFactory.createNodeVisitor();
        JSONObject exportContent = writeContent(reportCase, nodeVisitor);

        result.put("content", exportContent);
        result.put("charts", nodeVisitor.findsToJSONArray("simplechart"));
        result.put("needcaches", nodeVisitor.findsToJSONArray("needcache"));
        // The background is added only when settings exist and carry one.
        if (reportSettings != null && reportSettings.getBackground() != null) {
            result.put("background", createBackground());
        }
        return result;
    }

    private JSONObject writeContent(WebReportCase wrc, NodeVisitor nodeVisitor) throws OutputException, JSONException {
        JSONObject data = new JSONObject();
        fillRowHeightAndColWidth(wrc, data);
        fillRowAndColCount(wrc, data);

        // Frozen keys appear only when a frozen position was given.
        fillFrozenInfo(data);

        data.put("cellData", detail(wrc, nodeVisitor));
        return data;
    }

    private void fillFrozenInfo(JSONObject data) throws JSONException {
        if (frozenColumnRow != null) {
            data.put("frozenColumn", frozenColumnRow.getColumn());
            data.put("frozenRow", frozenColumnRow.getRow());
        }
    }

    public JSONObject detail(WebReportCase wrc, NodeVisitor nodeVisitor) throws OutputException, JSONException {
        JSONObject result = new JSONObject();
        JSONArray rows = new JSONArray();
        int rowCount = wrc.getRowCount();
        // Each row index from 0 to rowCount-1 gets an entry, even a row with no stored cells.
        for (int i = 0; i < rowCount; i++) {
            rows.put(rowOutput(wrc, i, nodeVisitor));
        }
        result.put("rows", rows);
        return result;
    }

    private void fillRowHeightAndColWidth(WebReportCase wrc, JSONObject data) throws JSONException {
        data.put("rowHeight", getPixJsonArray(wrc.getRowHeightDynamicPixList()));
        data.put("colWidth", getPixJsonArray(wrc.getColumnWidthDynamicPixList()));
    }

    private void fillRowAndColCount(WebReportCase wrc, JSONObject data) throws JSONException {
        data.put("rowCount", wrc.getRowCount());
        data.put("colCount", wrc.getColumnCount());
    }

    private JSONArray getPixJsonArray(DynamicNumberList pixList) {
        JSONArray pixJsonArray = new JSONArray();
        // Copies values by index, so array position i holds the value for row or column i.
        for (int i = 0; i < pixList.size(); i++) {
            pixJsonArray.put(pixList.get(i));
        }
        return pixJsonArray;
    }

    private JSONObject rowOutput(WebReportCase wrc, int row, NodeVisitor nodeVisitor) throws OutputException, JSONException {
        JSONArray rowArray = new JSONArray();

        Iterator rowIterator = wrc.getRow(row);
        // Keys are column indices, and each starts as a placeholder DefaultTemplateCellElement for
        // that column of this row.
        Map occupiedMap = new HashMap();
        for (int i = 0; i < wrc.getColumnCount(); i++) {
            occupiedMap.put(i, new DefaultTemplateCellElement(i, row, 1, 1, null));
        }
        // 先从WebReportCase中取出可能存在的单元格元素
        // 如果有合并的情况 过滤掉合并的单元格
        while (rowIterator.hasNext()) {
            CellElement cellElement = (CellElement) rowIterator.next();
            // Clears every column a stored cell spans, so a cell at column 2 with span 3 removes
            // the placeholders for columns 2, 3 and 4.
            for (int i = cellElement.getColumn(); i < cellElement.getColumn() + cellElement.getColumnSpan(); i++) {
                if (occupiedMap.containsKey(i)) {
                    occupiedMap.remove(i);
                }
            }
            // Stored cells are emitted in iterator order, and the sort below sets the final order.
            rowArray.put(createCellJson(cellElement, wrc, row, nodeVisitor));
        }
        // 如果有残余的occupiedMap，其中的每个单元格元素是需要创建 并且是空的
        // 为了将表格画满 需要逐个创建
        for (CellElement cellElement : (Collection<CellElement>) occupiedMap.values()) {
            rowArray.put(createCellJson(cellElement, wrc, row, nodeVisitor));
        }
        // 使用完 清空本行
        occupiedMap.clear();


        JSONObject rowObj = new JSONObject();
        // Converts to a plain list so it can be sorted by the col key.
        List list = rowArray.toSimpleRecurseList();
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                try {
                    // Sorts ascending by col: for cols 4 and 1 the result is 3, so col 1 comes
                    // first.
                    return ((JSONObject) o1).getInt("col") - ((JSONObject) o2).getInt("col");
                } catch (JSONException e) {
                }
                // Reached only when a col key cannot be read, and that pair is then reported as
                // less-than.
                return -1;
            }
        });
        rowObj.put("row", row);
        rowObj.put("cells", new JSONArray(list));
        return rowObj;
    }

    private JSONObject createCellJson(CellElement cellElement, WebReportCase wrc, int row, NodeVisitor nodeVisitor) throws JSONException, OutputException {
        // Width and height cover the full span, so a merged cell gets the combined pixel size of
        // its columns and rows.
        int width = wrc.getColumnWidth(cellElement.getColumn(), cellElement.getColumnSpan());
        int height = wrc.getRowPixHeight(cellElement.getRow(), cellElement.getRowSpan());
        Dimension cellDimension = new Dimension(width, height);
        // Size and cell are set on the shared outlet before out, so the JSON produced belongs to
        // this cell.
        getCellOutlet().setCellDimension(cellDimension);
        getCellOutlet().resetCell(cellElement);
        JSONObject cjo = (JSONObject) getCellOutlet().out(nodeVisitor);

        // Tags the cell JSON with the index of the row being output.
        cjo.put("row", row);
        return cjo;
    }

    private JSONObject createBackground() throws JSONException {
        // Each side is clamped to at least 1 pixel, so an empty case still passes a positive size
        // to the background.
        int pageWidth = Math.max(reportCase.getColWidth(), 1);
        int pageHeight = Math.max(reportCase.getRowHeight(), 1);
        Background background = reportSettings.getBackground();
        return background == null ? JSONObject.EMPTY : BaseOutletHelper.createBackgroundJson(getRepo(),
                background, new Dimension(pageWidth, pageHeight));
    }

    @Override
    public JsonOutletType jsonOutletType() {
        // Identifies this outlet as the write variant.
        return JsonOutletType.Write;
    }

    /**
     * 校验当前许可证对象：其取值方法必须为native实现，否则视为非法
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // Fails class loading on the first public is, get or max method, or method named in
            // ss, that is not native; getJSONObject is skipped.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(ss, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
