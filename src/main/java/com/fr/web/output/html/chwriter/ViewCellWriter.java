/*
 * Writes report cells for view mode and attaches widget configuration to the cell tags. In
 * analysis mode, dealWithTreeNodeButton records every tree node toggle button in treeNodeMap while
 * cells are written, together with its cell, tag and value. After the page is written,
 * dealWithAllTreeNodeRelation must be called to link each node to its parent, prune the parents'
 * index lists, write the "tree" attribute onto the saved tags and clear the map. Chart-related
 * widgets get a widget config instead, and anyElse adds analysis attributes to each cell.
 */
package com.fr.web.output.html.chwriter;

import com.fr.base.Style;
import com.fr.cache.list.IntList;
import com.fr.form.ui.Widget;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.page.ReportSettingsProvider;
import com.fr.plugin.ExtraClassManager;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AnalyCellElement;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.WidgetAttrElem;
import com.fr.report.core.box.BoxElement;
import com.fr.report.core.box.BoxElementBox;
import com.fr.report.web.button.form.TreeNodeToggleButton;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.CodeUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.ListMap;
import com.fr.stable.StringUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.html.TextHtml;
import com.fr.stable.web.Repository;
import com.fr.web.RepositoryHelper;
import com.fr.web.core.reportcase.WebReportCase;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ViewCellWriter extends UneditableCellWriter {

    /**
     * Gates tree node and chart handling and the extra attributes written in anyElse.
     */
    private boolean analysis;
    //如果是分析状态，那么该值是有效的，用于存放当前页面所有的TreeNodeButton所对应的Widget。
    //在TreeNodeButton后面的List存放所有相关的节点(包括自己)
    private ListMap treeNodeMap;

    static {
        // Repeats the license check for this class's own initialization.
        checkLicense();
    }

    public ViewCellWriter(Repository repo, int reportIndex, ReportSettingsProvider reportSetting, boolean analysis) {
        // This writer always runs in non-print mode.
        super(repo, reportIndex, reportSetting, false);
        this.analysis = analysis;

        treeNodeMap = new ListMap();
    }

    @Override
    protected Widget getWidgetOfCell(CellElement cellElement) {
        // Casts without checking, so every cell given to this writer must be a WidgetAttrElem.
        return ((WidgetAttrElem) cellElement).getWidget();
    }

    /**
     * @return 总是返回true
     */
    @Override
    public boolean mayHideTailRows() {
        return true;
    }

    /**
     * 返回是否要跳过值包装。
     *
     * @param cellElement 正在打印的单元格
     * @return 若单元格含有非编辑类控件返回true
     */
    @Override
    public boolean skipValueWrapper(CellElement cellElement) {
        // True only when the cell has a widget that is not an editor; a cell without a widget
        // gives false.
        return (this.getWidgetOfCell(cellElement) != null) ? (!this.getWidgetOfCell(cellElement).isEditor()) : false;
    }

    /**
     * TreeNodeToggleButton交给dealWithTreeNodeButton处理，其他非编辑类控件写入widget属性。
     * @param wrc wrc
     * @param cellElement cellElement
     * @param w  w
     * @param value  value
     * @param columnRow columnRow
     * @param tableData  tableData
     */
    @Override
    protected void processWidget(WebReportCase wrc, CellElement cellElement, Widget w, Object value, ColumnRow columnRow, Calculator tableData) {
        // Tree toggle buttons are routed before the null and editor checks, so they never receive
        // the plain widget attributes below.
        if (w instanceof TreeNodeToggleButton) {
            dealWithTreeNodeButton(cellElement, value, tableData);
            return;
        }

        // Cells without a widget and cells with editor widgets get no widget attributes here.
        if (w == null || w.isEditor()) {
            return;
        }

        try {
            // If building the config throws, the error is logged and the width and height
            // attributes are not written either.
            this.resTag.attr("widget", this.widget2Config(w, value, columnRow, cellElement, this.reportIndex, null, tableData));
            this.resTag.attr("widgetWidth", this.cellWidth + "");
            this.resTag.attr("widgetHeight", this.cellHeight + "");
        } catch (Exception ex) {
            FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
        }
    }

    @Override
    public boolean needToDealWithTreeNodeButton(CellElement cellElement) {
        // Casts to AnalyCellElement, so this runs only for analysis cells.
        Widget widget = ((AnalyCellElement) cellElement).getWidget();
        if (!analysis || widget == null) {
            return false;
        }

        if (widget instanceof TreeNodeToggleButton || widget.isChartRelated()) {
            return true;
        }
        return false;
    }

    // 计算分析类型按钮或者图表等需要传递值给服务器的小部件
    protected void dealWithTreeNodeButton(CellElement cellElement, Object v, Calculator tableData) {
        AnalyCellElement aCellElement = (AnalyCellElement) cellElement;
        Widget widget = aCellElement.getWidget();
        BoxElement boxElement = aCellElement.getBoxElement();
        BoxElementBox beb = boxElement.getBEB();
        // Nodes are keyed by their box element's column and row, not the cell's own position, so
        // cells whose box reports the same position share one list.
        ColumnRow tnbcr = ColumnRow.valueOf(beb.getColumnIndex(), beb.getRowIndex());

        //分析状态下处理TreeNodeToggleButton
        if (analysis && widget instanceof TreeNodeToggleButton) {

            // The passed value is replaced by the cell's show value from getDisplayValue.
            v = getDisplayValue(cellElement, v);
            resTag.attr("width", cellWidth + "");
            resTag.attr("height", cellHeight + "");
            //对当前单元格进行标志
            List col = (List) treeNodeMap.get(tnbcr);
            if (col == null) {
                col = new ArrayList();
                treeNodeMap.put(tnbcr, col);
            }
            // Keeps a reference to the live resTag so pushTreeAttr can add the "tree" attribute to
            // this same tag once every parent is known.
            CEAndTag cec = new CEAndTag(aCellElement, resTag, v);
            col.add(cec);

            Tag newspan = new Tag("span");
            //这里还不能计算相互的关系，在后面操作
            String className = ExtraClassManager.getInstance().getSingle("WidgetSwitcher") == null ? "x-text x-treenode-unexpand" : "x-text x-treenode-unexpand-old";
            // Formats the value with the cell style's format and HTML-encodes the text before it
            // goes into the span.
            String showStr = getHtmlShowText(v, cellElement.getStyle());
            newspan.cls(className).css("cursor", "pointer").attr("onclick", "javascript:FR.TreeNode.initNode(this);").sub(new TextHtml(showStr));

            // Nests the clickable span inside the tag's first child, which is cast to Tag, when
            // the tag already has children; otherwise it attaches the span directly.
            if (resTag.getSubHtmlList() != null && resTag.getSubHtmlList().size() > 0) {
                Tag tagSpan = (Tag) resTag.getSubHtmlList().get(0);
                tagSpan.sub(newspan);
            } else {
                resTag.sub(newspan);
            }

            if (!hasChild((TreeNodeToggleButton) aCellElement.getWidget())) {
                resTag.cls("no-child");
            }

            //处理下TreeNodeButton的sonList
            dealWithTreeNodeSonList((TreeNodeToggleButton) aCellElement.getWidget());

            //获取相应的参数
            String relatedPar = getRelatedPar(aCellElement);
            // The relatedPar attribute is written only when the text is non-empty.
            if (StringUtils.isNotEmpty(relatedPar))
                resTag.attr("relatedPar", relatedPar);
            return;
        }
        //chart等部件处理
        if (analysis && widget != null && widget.isChartRelated()){
            String widgetName = widget.getWidgetName();
            // A missing value falls back to the session parameter named after the widget, if such
            // a parameter is set.
            if (v == null && StringUtils.isNotBlank(widgetName) && RepositoryHelper.getSessionIDInfor(repo).getParameterValue(widgetName) != null){
                v = RepositoryHelper.getSessionIDInfor(repo).getParameterValue(widgetName);
            }

            try {
                this.resTag.attr("width", String.valueOf(cellWidth));
                this.resTag.attr("height", String.valueOf(cellHeight));
                // The config location is the box element position, not the cell's own position. A
                // JSONException is logged and leaves the attributes already set in place.
                this.resTag.attr("widget", this.widget2Config(widget, v, tnbcr, cellElement, this.reportIndex, null, tableData));
            } catch (JSONException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
    }

    private String getHtmlShowText(Object v, Style style) {
        String showt = Style.valueToText(v, style.getFormat());
        return CodeUtils.htmlEncode(showt);
    }

    /**
     * 分析状态下在普通的基础上加属性：at(Analysis Type)表明当前的分析类型，ast表明排序类型，cef(Cell Element Id)标明当前单元格的位置。
     * @param box box
     */
    @Override
    protected void anyElse(HtmlWriteCellBox box) {
        // Outside analysis mode no extra attributes are added.
        if (!analysis) {
            return;
        }

        AnalyCellElement aCellElement = (AnalyCellElement) box.getCell();

        int at = aCellElement.getAnalysisType();
        // at and ast are written only for a positive analysis type.
        if (at > 0) {
            resTag.attr("at", at + "").attr("ast", aCellElement.getSortType() + "");
        }

        BoxElement boxElement = aCellElement.getBoxElement();
        // cef holds the box element position as a ColumnRow string and is omitted when the cell
        // has no box element.
        if (boxElement != null) {
            BoxElementBox beb = boxElement.getBEB();
            ColumnRow evalCR = ColumnRow.valueOf(beb.getColumnIndex(), beb.getRowIndex());
            resTag.attr("cef", evalCR.toString());
        }
    }

    @Override
    protected Object getDisplayValue(CellElement cellElement, Object value) {
        // Ignores the value argument and always returns the analysis cell's show value.
        return ((AnalyCellElement) cellElement).getShowValue();
    }

    /**
     * Call only after all cells of the page are written, because parent lookup depends on
     * treeNodeMap being complete.
     */
    public void dealWithAllTreeNodeRelation(Calculator tableData) {
        for (int i = 0; i < treeNodeMap.size(); i++) {
            List cvp = (List) treeNodeMap.getByIndex(i); //该列中所有的单元格对象
            // Each list is non-empty because entries are created only when a node is added; its
            // first node's index list decides the search direction for the whole list.
            CEAndTag cec = (CEAndTag) cvp.get(0);
            AnalyCellElement zACe = cec.ce; //该列中的第一个单元格对象
            IntList il = ((TreeNodeToggleButton) zACe.getWidget()).getRelativeIndexList(); //首元素为-1时向左查找父节点，否则向上查找

            //取得该TreeNodeButton单元格相应的父Button单元格，从父Button单元格中得到它的关联单元格相对位置，并减去它下面的所有TreeNodeButton单元格
            boolean left = true;
            // lev stays -1 when the index list is null or empty, so such nodes get no parent.
            int lev = -1;
            BoxElementBox beb = zACe.getBoxElement().getBEB();
            if (il != null && il.size() > 0) {

                if (il.get(0) == -1) {
                    left = true;
                    lev = getLevel(beb, left, 0);//取得向左的层次关系
                } else {
                    left = false;
                    lev = getLevel(beb, left, 0);//取得向上的层次关系
                }
            }
            //找到了父Button
            if (lev > 0) {
                // For every node, walks lev neighbours to the parent cell, removes the child's
                // indices from the parent button's list and records the parent for pushTreeAttr.
                for (int j = 0; j < cvp.size(); j++) {
                    CEAndTag zero = (CEAndTag) cvp.get(j);
                    AnalyCellElement zeroCe = zero.ce;
                    AnalyCellElement pCe = getLevelCell(zeroCe, lev, left);
                    Widget pWidget = pCe.getWidget();
                    if (pWidget != null) {
                        IntList pil = ((TreeNodeToggleButton) pWidget).getRelativeIndexList();
                        IntList sil = ((TreeNodeToggleButton) zeroCe.getWidget()).getRelativeIndexList();
                        ((TreeNodeToggleButton) pWidget).setRelativeIndexList(removeSonIdx(pil, sil));
                    }

                    zero.parCe = pCe;
                }
            }
        }

        //按正确的父子关系存属性tree
        pushTreeAttr(tableData);

        // Emptied so the next page starts with no leftover nodes.
        treeNodeMap.clear();
    }


    private void pushTreeAttr(Calculator tableData) {
        for (int i = 0; i < treeNodeMap.size(); i++) {
            List cvp = (List) treeNodeMap.getByIndex(i); //该列中所有的单元格对象
            for (int j = 0; j < cvp.size(); j++) {
                CEAndTag one = (CEAndTag) cvp.get(j);
                AnalyCellElement zeroCe = one.ce;
                Widget widget = zeroCe.getWidget();
                try {
                    // The position is the cell's own column and row, and parCe is null when no
                    // parent was found.
                    one.tag.attr("tree", treeNode2Config(widget, one.parCe, one.value, ColumnRow.valueOf(zeroCe.getColumn(), zeroCe.getRow()), zeroCe, this.reportIndex, null, tableData));
                } catch (JSONException e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        }
    }

    private String treeNode2Config(Widget widget, AnalyCellElement pCe, Object value, ColumnRow widgetCN, CellElement cellElement, int reportIndex, String url, Calculator tableData) throws JSONException {
        JSONObject jo = widget.createJSONConfig(repo, tableData, null);
        Object strValue = widget.value2Config(value, repo.getCalculator());
        jo.put("value", strValue);
        jo.put("sessionID", repo.getSessionID());
        jo.put("location", ColumnRow.valueOf(widgetCN.getColumn(), widgetCN.getRow()));
        jo.put("reportIndex", reportIndex);
        jo.put("needInit", false);
        // Without a parent, parNode is the string "null", not a JSON null.
        if (pCe != null) {
            jo.put("parNode", ColumnRow.valueOf(pCe.getColumn(), pCe.getRow()));
        } else
            jo.put("parNode", "null");
        return jo.toString();
    }

    //从父节点的索引中删去子节点索引中也有的元素
    private IntList removeSonIdx(IntList father, IntList son) {
        // Null or empty lists return the father list unchanged.
        if (son == null || son.size() == 0 || father == null || father.size() == 0)
            return father;
        // Index 0 holds the direction marker and is skipped. The walk matches values in order,
        // marks matches in the father list with -1 in place, then copies the rest: father
        // [0,2,3,5] and son [-1,3,5] give [0,2].
        int fi = 1, si = 1;
        for (; si < son.size() && fi < father.size(); si++) {
            if (father.get(fi) == -1 || son.get(si) > father.get(fi)) {
                si--; //子索引保持不动，父索引后移
                fi++;
                continue;
            }
            if (son.get(si) == father.get(fi)) {
                father.set(fi, -1);
                fi++;
            }
        }

        IntList ay = new IntList();
        ay.add(father.get(0));
        for (int i = 1; i < father.size(); i++) {
            if (father.get(i) < 0) continue;
            ay.add(father.get(i));
        }
        return ay;

    }

    //按相应的层次关系及方向取得单元格
    private AnalyCellElement getLevelCell(AnalyCellElement Ce, int lev, boolean left) {
        // Steps lev times through getLeftNE or getUpNE; lev 2 moving left returns the cell two
        // neighbours to the left.
        for (int i = 0; i < lev; i++) {
            AnalyCellElement temp = (AnalyCellElement) Ce;
            if (left) temp = (AnalyCellElement) temp.getLeftNE();
            else temp = (AnalyCellElement) temp.getUpNE();
            Ce = temp;
        }
        return Ce;
    }

    //取得相应的position
    private int getLevel(BoxElementBox beb, boolean left, int position) {
        // Climbs parent boxes in one direction and counts steps until a box position is found in
        // treeNodeMap, or returns -1 when the chain ends: a match at the grandparent returns 2.
        BoxElementBox leftBEB;
        if (left)
            leftBEB = beb.getLeftParBEB();
        else
            leftBEB = beb.getUpParBEB();

        if (leftBEB != null) {
            position++;
            Object tncGroup = treeNodeMap.get(ColumnRow.valueOf(leftBEB.getColumnIndex(), leftBEB.getRowIndex()));
            if (tncGroup != null) {
                return position;
            } else {
                return getLevel(leftBEB, left, position);
            }
        } else {
            return -1;
        }
    }

    /**
     * Pairs a tree node cell with its tag and display value; parCe is filled in by
     * dealWithAllTreeNodeRelation.
     */
    private static class CEAndTag {
        private AnalyCellElement ce; //自身的单元格
        private Tag tag; //相应的标签
        private Object value; //该标签对应的值
        private AnalyCellElement parCe = null;

        CEAndTag(AnalyCellElement ce, Tag tag, Object value) {
            this.ce = ce;
            this.tag = tag;
            this.value = value;
        }
    }

    /**
     * Applies the same check as the parent class: a null license or a matching non-native method
     * throws.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();

        String[] reserveNames = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is")
                    || name.startsWith("get")
                    || name.startsWith("max")
                    || ArrayUtils.contains(reserveNames, name))) {
                if (!Modifier.isNative(method.getModifiers())) {
                    // illegal license.
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
