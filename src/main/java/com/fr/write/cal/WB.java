/*
 * Implements a result sheet that resolves template cell positions to expanded boxes, runs
 * verifiers, appends and deletes expanded rows or columns, and finds the uncertain expand area
 * used by Excel import. Almost every step delegates to the WorkSheetExecutor in sheetEnvironment,
 * which owns the box case, genealogy, write relation map and calculator. The calculator's locator
 * is shared state: many methods move it to the box being handled before resolving or evaluating
 * formulas. Only some of them restore it. Appending runs in a fixed order: collect the family
 * region, create the new boxes, relink parent and son blocks, flush the delayed insertions, then
 * rewrite formulas and cross-sheet relations. Grid-editing operations and XML reading or writing
 * throw UnsupportedOperationException.
 */
package com.fr.write.cal;

import com.fr.base.BaseFormula;
import com.fr.base.CustomConfigManager;
import com.fr.base.DynamicUnitList;
import com.fr.base.ResultFormula;
import com.fr.base.present.Present;
import com.fr.calculate.cell.BoxCEProvider;
import com.fr.data.Verifier;
import com.fr.data.VerifyItem;
import com.fr.data.VerifyResult;
import com.fr.form.ui.FieldEditor;
import com.fr.form.ui.NameWidget;
import com.fr.form.ui.Widget;
import com.fr.function.SEQ;
import com.fr.function.SORT;
import com.fr.general.ComparatorUtils;
import com.fr.general.FArray;
import com.fr.general.GeneralUtils;
import com.fr.general.Inter;
import com.fr.interruption.Condition;
import com.fr.interruption.Conditions;
import com.fr.interruption.ExporterScene;
import com.fr.io.importer.ExcelImportUncertainRect;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.page.PageSetProvider;
import com.fr.page.PaperSettingProvider;
import com.fr.parser.SheetIntervalLiteral;
import com.fr.report.ReportHelper;
import com.fr.report.cell.AbstractWriteCellElement;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.CellElementCaseCreator;
import com.fr.report.cell.DynamicAttrElem;
import com.fr.report.cell.FloatElement;
import com.fr.report.cell.PresentValueElem;
import com.fr.report.cell.TemplateCellElement;
import com.fr.report.cell.UnSupportCellCaseCreator;
import com.fr.report.cell.WriteCellElement;
import com.fr.report.cell.cellattr.CellExpandAttr;
import com.fr.report.cell.cellattr.CellInsertPolicyAttr;
import com.fr.report.cell.cellattr.core.attribute.WriteCellElementAttribute;
import com.fr.report.cell.cellattr.core.group.DSColumn;
import com.fr.report.cell.cellattr.core.group.FunctionGrouper;
import com.fr.report.cell.cellattr.core.group.RecordGrouper;
import com.fr.report.core.engine.AppendCalculator;
import com.fr.report.core.engine.BoxBE;
import com.fr.report.core.engine.BoxCE;
import com.fr.report.core.engine.BoxElementBlock;
import com.fr.report.core.engine.ColumnAppendCalculator;
import com.fr.report.core.engine.ColumnRowRect;
import com.fr.report.core.engine.FamilyMember;
import com.fr.report.core.engine.PositionElement;
import com.fr.report.core.engine.RelationValue;
import com.fr.report.core.engine.RowAppendCalculator;
import com.fr.report.core.engine.WorkSheetExecutor;
import com.fr.report.core.engine.WriteSheetHolder;
import com.fr.report.core.box.BoxElement;
import com.fr.report.core.reserve.RelationElem;
import com.fr.report.core.sheet.FamilyMemberAction;
import com.fr.report.core.sheet.FamilyMemberEachAction;
import com.fr.report.core.utils.ScriptUtils;
import com.fr.report.elementcase.TemplateElementCase;
import com.fr.report.fit.FitUtil;
import com.fr.report.report.Report;
import com.fr.report.report.ResultECReport;
import com.fr.report.report.WriteECReport;
import com.fr.report.web.button.write.AppendRowButton;
import com.fr.report.web.button.write.DeleteRowButton;
import com.fr.report.worksheet.CalculatableResWorkSheet;
import com.fr.report.worksheet.WorkSheet;
import com.fr.report.write.ReportWriteAttr;
import com.fr.script.Calculator;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.Constants;
import com.fr.stable.FCloneable;
import com.fr.stable.FormulaProvider;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.UtilEvalError;
import com.fr.stable.collections.map.LongMap;
import com.fr.stable.monitor.MemoryHelper;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.ColumnRowRange;
import com.fr.stable.script.Expression;
import com.fr.stable.unit.UNIT;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.fr.web.core.utils.ESProgressPercent;
import com.fr.write.AlterRowData;
import com.fr.write.DBWriteAction;
import com.fr.write.DMLReport;
import com.fr.write.WBProvider;
import com.fr.write.WriteException;
import com.fr.write.cal.sheet.SheetInterval4CheckNameSpace;
import com.fr.write.config.DMLConfig;
import com.fr.write.core.cal.BCE_Insert;
import com.fr.write.core.cal.BCE_WRITE;
import com.fr.write.web.output.DomOptimizer;
import com.fr.writex.ExtraClassRowDataCollector;
import com.fr.writex.WbAndCrRelatedRowDataCollector;
import com.fr.writex.WbRelatedRowDataCollector;
import com.fr.writex.assist.DmlAssist;
import com.fr.writex.cal.RowDataCalculator;
import com.fr.writex.collect.RowDataCollector;
import com.fr.writex.exception.WriteColumnMismatchException;
import com.fr.writex.namespace.CellGroupNameSpace;

import java.awt.image.BufferedImage;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Nearly every method reads sheetEnvironment, so an instance built with the no-argument
 * constructor needs setSE before any of them is called.
 */
public final class WB extends CalculatableResWorkSheet
        implements WriteECReport, WriteSheetHolder, WBProvider {
    private static final long serialVersionUID = 8353851335987088512L;
    /**
     * Threshold in modParentSonRelation. When a block already holds more than 100 result boxes,
     * new boxes are queued and inserted as one list by dealDelayMap. Otherwise each box is
     * inserted into its block immediately.
     */
    private static final int MAX_BOXCE_LEN = 100;
    /**
     * Executor that owns the box case, genealogy, block grid, write relation map and calculator
     * used throughout this class.
     */
    private WorkSheetExecutor sheetEnvironment;
    /**
     * Marked transient, so Java serialization does not write it, and the field initializer does
     * not run when an instance is read back. setDomOptimizer is the way to supply one afterwards.
     */
    private transient DomOptimizer domOptimizer = new DomOptimizer();

    public WB() {

    }

    /**
     * Binds the sheet to the executor whose box case and calculator all later lookups use.
     */
    public WB(WorkSheetExecutor sheetEnvironment) {
        this.sheetEnvironment = sheetEnvironment;
    }

    @Override
    public WorkSheetExecutor getSE() {
        return sheetEnvironment;
    }

    @Override
    public void setSE(WorkSheetExecutor sheetEnv) {
        sheetEnvironment = sheetEnv;
    }

    public DomOptimizer getDomOptimizer() {
        return domOptimizer;
    }

    public void setDomOptimizer(DomOptimizer domOptimizer) {
        this.domOptimizer = domOptimizer;
    }

    /**
     * 根据列行组找到元素层
     */
    public List<BoxCE> findBaseBoxCEArray(ColumnRow baseColumnRow, ColumnRow[] columnRows) {
        // Resolves each non-null template position against the base box and keeps the largest list
        // found. For example, positions resolving to 3 and then 5 boxes return the 5. On a tie of
        // exactly one box, the new box replaces the old one once, and only when the old box has no
        // expand attribute or has direction 2 while the new one has another direction; the flag
        // then blocks further switching. An empty or null input array yields an empty list.
        if (ArrayUtils.isEmpty(columnRows)) {
            return new ArrayList<BoxCE>();
        }
        // A base position that fails validation leaves baseCE null, so resolution runs without a
        // base box, as checkBuildInValueVerifier relies on when it passes null.
        BoxCE baseCE = null;
        if (ColumnRow.validate(baseColumnRow)) {
            baseCE = (BoxCE) getCellElement(baseColumnRow.column, baseColumnRow.row);
        }
        List<BoxCE> objectList = new ArrayList<BoxCE>();
        boolean baseBoxCEArrayRightDependUp = false;
        for (int i = 0; i < columnRows.length; i++) {
            if (columnRows[i] == null) {
                continue;
            }
            final List<BoxCE> tempObjectList =
                    sheetEnvironment.resolveBoxColumnRow(columnRows[i], baseCE);//根据名字获取用户的坐标
            final int oldSize = objectList.size();//用户选择的改变之前的大小
            final int newSize = tempObjectList.size();//用户选择后的大小
            // objectList starts empty, so the first non-empty result always wins here. The tie
            // branch below needs sizes of 1, which keeps get(0) from running on an empty list.
            if (newSize > oldSize) {
                objectList = tempObjectList;
            } else if (!baseBoxCEArrayRightDependUp && newSize == 1 && newSize == oldSize) {//判断右层还是下层优先
                final CellExpandAttr attrForNew = tempObjectList.get(0).getCellExpandAttr();
                final CellExpandAttr attrForOld = objectList.get(0).getCellExpandAttr();
                if (attrForOld == null || attrForOld.getDirection() == 2) {
                    //NONE/null情况吧，不影响导航依赖的
                    if (attrForNew != null && attrForNew.getDirection() != 2) {
                        baseBoxCEArrayRightDependUp = true;
                        objectList = tempObjectList;
                    }
                }
            }
        }
        return objectList;
    }

    /**
     * 查找导入时不确定的扩展区域
     *
     * @return 不确定的扩展区域
     */
    @Override
    public ExcelImportUncertainRect findUnCertainWriteExpandRect() {
        // Splits the template's expandable cells into data-column and other candidates and picks a
        // single top family member. Its subtree becomes the top region, and the subtrees of the
        // candidates it displaced become the left region. With no candidate, an empty rect is
        // returned.
        final Iterator cellEleItr = sheetEnvironment.getElementCase().cellIterator();
        List<FamilyMember> dsTopList = new ArrayList<FamilyMember>();
        List<FamilyMember> othersTopList = new ArrayList<FamilyMember>();
        createTopList(cellEleItr, dsTopList, othersTopList);
        List<FamilyMember> doubleTopList = new ArrayList<FamilyMember>();
        final FamilyMember top = findTopFamilyMember(dsTopList, othersTopList, doubleTopList);
        if (top == null) {
            return new ExcelImportUncertainRect();
        }
        List<CellElement> sonList = new ArrayList<CellElement>();
        iteratorSon(sheetEnvironment.getElementCase(), top, sonList);
        final CellElement[] topRegion = sonList.toArray(new CellElement[sonList.size()]);
        // The same list is reused for the left region, so it is cleared to keep top-region cells
        // out of it.
        sonList.clear();
        final int size = doubleTopList.size();
        for (int i = 0; i < size; i++) {
            // Entries can be null because findTopFamilyMember may add the null result of
            // findFromNullTop.
            if (doubleTopList.get(i) != null) {
                iteratorSon(sheetEnvironment.getElementCase(), doubleTopList.get(i), sonList);
            }
        }
        CellElement[] leftRegion = sonList.toArray(new CellElement[sonList.size()]);
        return new ExcelImportUncertainRect(topRegion, leftRegion);
    }

    private FamilyMember findTopFamilyMember(List<FamilyMember> dsTopList,
                                             List<FamilyMember> othersTopList,
                                             List<FamilyMember> doubleTopList) {
        // helper is a full copy of each candidate list taken before the search. The search removes
        // members from the live list as it consumes them, and the copy still lets already-consumed
        // members count as family while a chain is walked.
        FamilyMember top = null, dsTop = null;
        List<FamilyMember> helper = new ArrayList<FamilyMember>();
        helper.addAll(dsTopList);
        top = findFromDSTop(dsTopList, helper, doubleTopList);
        helper.clear();
        helper.addAll(othersTopList);
        if (top == null) {
            top = findFromNullTop(othersTopList, helper, doubleTopList);
        } else {
            // When a data-column top exists and double-direction import is configured, the best
            // non-data-column candidate is also kept as a left-region root. That value may be
            // null.
            if (CustomConfigManager.getInstance().isImportDoubleDir()) {
                doubleTopList.add(findFromNullTop(othersTopList, helper, doubleTopList));
            }
        }
        return top;
    }

    private void createTopList(Iterator<CellElement> cellEleItr, List<FamilyMember> dsTopList, List<FamilyMember> othersTopList) {
        // Only cells that have an expand attribute with a direction other than 2 become
        // candidates. Each one is stored as the genealogy FamilyMember at [row][column], and
        // data-column cells are separated from all other values.
        while (cellEleItr.hasNext()) {
            final TemplateCellElement cellElement = (TemplateCellElement) cellEleItr.next();
            if (cellElement == null) {
                continue;
            }
            final Object value = cellElement.getValue();
            if (value instanceof DSColumn) {
                createDSTopList((DSColumn) value, cellElement, dsTopList);
            } else {
                createNullTopList(value, cellElement, othersTopList);
            }
        }
    }

    private void createDSTopList(DSColumn dsColumn, CellElement cellElement, List<FamilyMember> dsTopList) {
        // Data columns whose grouper divide mode fails validDivideMode are not import candidates.
        if (!validDivideMode(dsColumn)) {
            return;
        }
        final CellExpandAttr expand = cellElement.getCellExpandAttr();
        if (expand == null) {
            return;
        }
        if (expand.getDirection() != 2) {
            dsTopList.add(sheetEnvironment.getGenealogy()[cellElement.getRow()][cellElement.getColumn()]);
        }
    }

    private boolean validDivideMode(DSColumn dsColumn) {
        // Divide mode -1 is rejected. Mode 1 is always accepted, and mode 0 only when
        // isImportDoubleDir is configured.
        final int divideMode = dsColumn.getGrouper().getDivideMode();
        if (divideMode == -1) {
            return false;
        }
        return (CustomConfigManager.getInstance().isImportDoubleDir()
                && divideMode == 0)
                || divideMode == 1;
    }

    private void createNullTopList(Object value, CellElement cellElement, List<FamilyMember> othersTopList) {
        // Only cells holding a value accepted by validImportableValue qualify.
        if (!validImportableValue(value)) {
            return;
        }
        final CellExpandAttr expand = cellElement.getCellExpandAttr();
        if (expand == null) {
            return;
        }
        if (expand.getDirection() != 2) {
            othersTopList.add(sheetEnvironment.getGenealogy()[cellElement.getRow()][cellElement.getColumn()]);
        }
    }

    private boolean validImportableValue(Object value) {
        // Accepts null, text, numbers, images and formulas. Any other cell value excludes the cell
        // from the candidates.
        return value == null || value instanceof String || value instanceof Number ||
                value instanceof BufferedImage || value instanceof BaseFormula;
    }

    private FamilyMember findFromDSTop(List<FamilyMember> dsTopList, List<FamilyMember> helper, List<FamilyMember> doubleList) {
        // Consumes candidates from the head of the list. A member that has both next and previous
        // links is dropped without being walked. A chain start walks forward along next, and a
        // chain end walks backward along previous. Each member on the way that is still a
        // candidate, or was one originally, and has the same data-set name is removed and becomes
        // parentCursor, so the farthest such member represents the chain. That representative then
        // competes with the current top.
        FamilyMember top = null;
        while (!dsTopList.isEmpty()) {
            FamilyMember topCursor = dsTopList.get(0), parentCursor = topCursor;
            dsTopList.remove(0);
            final String dsName = getDSName4FUCWR(topCursor);
            if (topCursor.next != null) {
                if (topCursor.previous != null) {
                    continue;
                }
                while ((topCursor = topCursor.next) != null) {
                    if (isSameFamily(topCursor, dsName, dsTopList, helper)) {
                        dsTopList.remove(topCursor);
                        parentCursor = topCursor;
                    }
                }
            } else {
                if (topCursor.previous != null) {
                    while ((topCursor = topCursor.previous) != null) {
                        if (isSameFamily(topCursor, dsName, dsTopList, helper)) {
                            dsTopList.remove(topCursor);
                            parentCursor = topCursor;
                        }
                    }
                }
            }
            top = checkFM4FindUnCertainWriteExpandRect(top, parentCursor, doubleList);
        }
        // The widget check applies only to the final top. Members already pushed into the double
        // list are not checked.
        return checkTopFamilyWidget(top);
    }

    private FamilyMember checkTopFamilyWidget(FamilyMember top) {
        // With widget checking configured, a top whose template cell has no widget is rejected, so
        // the caller falls back to the non-data-column search.
        if (CustomConfigManager.getInstance().isCheckWidget()) {
            if (top != null) {
                final int column = top.cellPosition.getColumn();
                final int row = top.cellPosition.getRow();
                final TemplateCellElement cellElement = sheetEnvironment.getElementCase().getTemplateCellElement(column, row);
                if (cellElement.getWidget() == null) {
                    return null;
                }
            }
        }
        return top;
    }

    private FamilyMember findFromNullTop(List<FamilyMember> othersTopList, List<FamilyMember> helperList, List<FamilyMember> doubleList) {
        // Same chain walk as findFromDSTop, but any member that is still a candidate or was one
        // originally joins the chain, whatever its data set.
        FamilyMember top = null;
        while (!othersTopList.isEmpty()) {
            FamilyMember topCursor = othersTopList.get(0), parentCursor = topCursor;
            othersTopList.remove(0);
            if (topCursor.next != null) {
                if (topCursor.previous != null) {
                    continue;
                }
                while ((topCursor = topCursor.next) != null) {
                    if (helperList.contains(topCursor) || othersTopList.contains(topCursor)) {
                        othersTopList.remove(topCursor);
                        parentCursor = topCursor;
                    }
                }
            } else {
                if (topCursor.previous != null) {
                    while ((topCursor = topCursor.previous) != null) {
                        if (helperList.contains(topCursor) || othersTopList.contains(topCursor)) {
                            othersTopList.remove(topCursor);
                            parentCursor = topCursor;
                        }
                    }
                }
            }
            top = checkFM4FindUnCertainWriteExpandRect(top, parentCursor, doubleList);
        }
        return top;
    }

    private boolean isSameFamily(FamilyMember topCursor, String dsName, List<FamilyMember> dsTopList, List<FamilyMember> otherTopList) {
        // The membership test runs first. That way getDSName4FUCWR, which casts the template value
        // to DSColumn, only runs for members taken from the candidate lists.
        return (dsTopList.contains(topCursor) || otherTopList.contains(topCursor)) &&
                ComparatorUtils.equals(getDSName4FUCWR(topCursor), dsName);
    }

    private FamilyMember checkFM4FindUnCertainWriteExpandRect(FamilyMember top, FamilyMember parentCursor, List<FamilyMember> helper) {
        // Keeps the candidate that comes last in row-then-column order and records the displaced
        // top in helper. For example, with the top at row 2 and the new cursor at row 5, the
        // cursor wins and the row-2 member is added. A cursor that loses is dropped without being
        // recorded.
        if (top == null) {
            return parentCursor;
        }
        if (top.cellPosition.getRow() < parentCursor.cellPosition.getRow()) {
            helper.add(top);
            return parentCursor;
        } else if (top.cellPosition.getRow() == parentCursor.cellPosition.getRow()) {
            if (top.cellPosition.getColumn() < parentCursor.cellPosition.getColumn()) {
                helper.add(top);
                return parentCursor;
            }
        }
        return top;
    }

    /**
     * 获取某个位置的数据块下所有子元素扩展出的格子总数
     *
     * @param columnIndex  列号
     * @param dsColumnSize 行号
     * @return 格子数量
     */
    @Override
    public int getBoxExpandSize(int columnIndex, int dsColumnSize) {
        // The block grid is indexed [dsColumnSize][columnIndex], so the second parameter selects
        // the first dimension. The result sums the result boxes of every son element. For example,
        // sons holding 3, null and 2 boxes give 5. No sons gives 0.
        BoxElement[] elements = sheetEnvironment.getBe_beb_2D()[dsColumnSize][columnIndex].getSonBoxElement();
        int elementCount = 0;
        if (elements == null) {
            return elementCount;
        }
        for (int i = 0; i < elements.length; i++) {
            final List<BoxCE> boxes = ((BoxBE) elements[i]).getResultBoxCE();
            if (boxes != null) {
                elementCount += boxes.size();
            }
        }
        return elementCount;
    }

    /**
     * 获取某个位置的所占用的格子数量
     *
     * @param columnIndex  列号
     * @param dsColumnSize 行号
     * @param expandDiff   是否按纵向扩展统计
     * @return 格子数量，出错时返回-1
     */
    @Override
    public int getBoxExpandSize(int columnIndex, int dsColumnSize, boolean expandDiff) {
        // Counts deleted boxes too. getExistedBoxExpandSize is the variant that leaves them out.
        return getBoxExpandSize(columnIndex, dsColumnSize, expandDiff, true);
    }


    /**
     * 获取某个位置的所占用的格子数量
     *
     * @param columnIndex  列号
     * @param dsColumnSize 行号
     * @param expandDiff   是否按纵向扩展统计
     * @param includeDel   是否包含被删除的格子
     * @return 格子数量，出错时返回-1
     */
    private int getBoxExpandSize(int columnIndex, int dsColumnSize, boolean expandDiff, boolean includeDel) {
        try {
            // Any exception from the lookup, such as an index outside the grid, a missing expand
            // attribute or a son that is not a BoxBE, makes the method return -1.
            BoxElementBlock beb = sheetEnvironment.getBe_beb_2D()[dsColumnSize][columnIndex];//行和列 所在位置的数据块
            BoxElement[] tmpBox = beb.getSonBoxElement();
            //判断控件Family是向下溢出还是向右溢出
            int expandDirection = beb.getCellExpandAttr().getDirection();
            // The direction is read before the null-son check, so a block with no expand attribute
            // returns -1 rather than 0.
            boolean rowExpand = expandDirection == 0;
            // Boxes are counted when expandDiff matches the block's direction: expandDiff with
            // direction 0, or no expandDiff with any other direction. In every other case the
            // number of son elements is returned.
            boolean summaryLeftCell = (expandDiff && rowExpand) || (!expandDiff && !rowExpand);
            if (tmpBox == null) return 0;
            if (summaryLeftCell) {
                //取第一个有结果的子元素，计算其扩展出的格子数
                for (int r = 0; r < tmpBox.length; r++) {
                    int delNum = 0;
                    final List<BoxCE> boxes = ((BoxBE) tmpBox[r]).getResultBoxCE();
                    if (boxes != null) {
                        if (!includeDel) { //计算已经存在了的格子
                            for (BoxCE box : boxes) {
                                if (!box.isExist()) {
                                    delNum++;
                                }
                            }
                        }

                        return boxes.size() - delNum;
                    }
                }
                return 0;
            } else {
                return tmpBox.length > 0 ? tmpBox.length : 0;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取某个位置已存在（未删除）的格子数量
     *
     * @param columnIndex  列号
     * @param dsColumnSize 行号
     * @param expandDiff   是否按纵向扩展统计
     * @return 格子数量，出错时返回-1
     */
    @Override
    public int getExistedBoxExpandSize(int columnIndex, int dsColumnSize, boolean expandDiff) {
        // Passing false subtracts boxes whose isExist is false. For example, 5 boxes with 2
        // removed give 3.
        return getBoxExpandSize(columnIndex, dsColumnSize, expandDiff, false);
    }

    /**
     * 根据原坐标获取结果中的坐标
     */
    @Override
    public ColumnRow getResultColumnRow(ColumnRow cr) {
        // A null position maps to (-1, -1).
        if (cr == null) {
            return ColumnRow.valueOf(-1, -1);
        }
        WorkSheetExecutor.BoxCase boxCase = sheetEnvironment.getBoxCase();
        // The position is a boundary, such as the frozen row and column: the template row and
        // column before it are looked up, and the result position after their last copies is
        // returned. A boundary at 0 looks up -1, which is missing, and so stays 0.
        int resultRow = ArrayUtils.lastIndexOf(boxCase.getRowOriginalIndexes(), (cr.row - 1));
        // Worked example: with row original indexes [0, 1, 1, 1, 2] and cr.row 2, the last copy of
        // template row 1 is at result row 3, so the returned row is 4.
        int resultColumn = ArrayUtils.lastIndexOf(boxCase.getColumnOriginalIndexes(), (cr.column - 1));
        return ColumnRow.valueOf(resultColumn + 1, resultRow + 1);
    }

    public int get_oi_column(int columnIndex) {
        // Maps a result column index to its template column through the box case. get_oi_row does
        // the same for rows.
        return sheetEnvironment.getBoxCase().getOriginalColumn(columnIndex);
    }

    public int get_oi_row(int rowIndex) {
        return sheetEnvironment.getBoxCase().getOriginalRow(rowIndex);
    }

    public TemplateElementCase getElementCase() {
        // Returns the executor's template element case. This sheet's own result cells are a
        // separate grid.
        return sheetEnvironment.getElementCase();
    }

    private String getDSName4FUCWR(FamilyMember familyMember) {
        // Assumes the template cell at the member's position holds a DSColumn, and the cast fails
        // otherwise. Callers only pass data-column candidates.
        return ((DSColumn) sheetEnvironment.getElementCase().getTemplateCellElement(familyMember.cellPosition.getColumn(), familyMember.cellPosition.getRow()).getValue()).getDSName();
    }

    private void iteratorSon(TemplateElementCase elementCase, FamilyMember topMember, List<CellElement> sonList) {
        // Depth-first pre-order walk: the member's template cell is added before those of its
        // sons, and null sons are skipped.
        sonList.add(elementCase.getTemplateCellElement(topMember.cellPosition.getColumn(), topMember.cellPosition.getRow()));
        List<FamilyMember> son = topMember.sons;
        if (son == null || son.isEmpty()) {
            return;
        }
        final int size = son.size();
        for (int i = 0; i < size; i++) {
            if (son.get(i) != null) {
                iteratorSon(elementCase, son.get(i), sonList);
            }
        }
    }

    /**
     * 按关联的列行收集行数据，并对每行执行 action
     *
     * @return -1
     */
    @Deprecated
    public int setCurrentColumnRow(final ColumnRow[] colRows, ColumnRow cr, Calculator calculator,
                                   final DBWriteAction action, final int groupIdx) throws Exception {
        // Stores the positions where getGroupRowDataCollector reads them when no DMLConfig
        // attribute is present. The action always receives row -1 along with the given group
        // index. The method always returns -1.
        calculator.setAttribute(DmlAssist.RELATED_CR_ARRAY, colRows);
        RowDataCollector collector = getGroupRowDataCollector(calculator, new RowDataCalculator() {
            @Override
            public void run(CalculatorProvider calculatorProvider) throws Exception {
                action.run(-1, (Calculator) calculatorProvider, groupIdx);
            }

            @Override
            public boolean isDynamic() {
                return action.isDynamic();
            }
        });
        collector.collectData();
        return -1;
    }

    @Override
    public RowDataCollector getGroupRowDataCollector(CalculatorProvider calculator, RowDataCalculator rowCalculator) {
        ColumnRow[] colRows = null;
        // A DMLConfig attribute takes priority and supplies the related positions for the cell
        // group set on the calculator. Otherwise the positions come from the RELATED_CR_ARRAY
        // attribute.
        DMLConfig conf = (DMLConfig) calculator.getAttribute(DMLConfig.KEY);
        if (conf != null) {
            colRows = conf.getRelatedColumnRows(calculator.getAttributeAsInt(CellGroupNameSpace.CELL_GROUP_KEY));
        } else {
            colRows = (ColumnRow[]) calculator.getAttribute(DmlAssist.RELATED_CR_ARRAY);
        }
        // A dynamic row calculator always gets the extra-class collector. Otherwise an empty or
        // null position list picks the sheet-only collector, and a non-empty list picks the
        // collector that also tracks those positions.
        if (rowCalculator != null && rowCalculator.isDynamic()) {
            return new ExtraClassRowDataCollector(calculator)
                    .buildRelateCrArray(colRows)
                    .buildRowDataCalculator(rowCalculator);
        }
        return ArrayUtils.isEmpty(colRows) ?
                new WbRelatedRowDataCollector(calculator).buildRowDataCalculator(rowCalculator) :
                new WbAndCrRelatedRowDataCollector(calculator).buildRelateCrArray(colRows)
                        .buildRowDataCalculator(rowCalculator);
    }

    @Override
    public ColumnRow getRelativeColumnRow(ColumnRow current, ColumnRow relativeCell) {
        // The locator is moved to current only while the relative cell is resolved, and the
        // finally block restores it even when resolution throws. A single resolved box gives its
        // result position. Zero or several boxes return relativeCell unchanged.
        ColumnRow oldRowCell = sheetEnvironment.calculator.getLocator().getCurrent();
        try {
            sheetEnvironment.calculator.getLocator().update(current);
            List<BoxCE> boxCEs = sheetEnvironment.resolveColumnRowByDefaultLocation(relativeCell);
            if (boxCEs.size() == 1) {
                relativeCell = ColumnRow.valueOf(boxCEs.get(0).getColumn(), boxCEs.get(0).getRow());
            }
            return relativeCell;
        } finally {
            sheetEnvironment.calculator.getLocator().update(oldRowCell);
        }
    }

    @Override
    public void resolveColumnMismatchException(Calculator calculator, WriteColumnMismatchException e) throws SQLException {
        // Rewrites the exception's define value from a template position to the result position
        // relative to the current cell, then always rethrows it. A value that does not parse
        // becomes ColumnRow.ERROR and is left unchanged.
        ColumnRow defineCR = ColumnRow.valueOf(GeneralUtils.objectToString(e.getDefineValue()));
        ColumnRow currentCellColumnRow = getRelativeColumnRow(calculator.getLocator().getCurrent(), defineCR);
        if (defineCR != ColumnRow.ERROR && currentCellColumnRow != null) {
            e.setDefineValue(currentCellColumnRow.toString());
        }
        throw e;
    }

    @Override
    public List getExtendedColumnRowList(ColumnRow[] colRows, ColumnRow currentColumnRow) {
        // Produces one array per base box, aligned with colRows. A slot is null when its input is
        // null or when it resolves to zero or to several boxes. For example, positions {A1, B1}
        // with base boxes on two expanded rows give two arrays of two entries each. The locator is
        // left on the last base processed.
        List<BoxCE> base_box_list = findBaseBoxCEArray(currentColumnRow, colRows);

        List<ColumnRow[]> allList = new ArrayList<ColumnRow[]>();
        for (int i = 0; i < base_box_list.size(); i++) {
            BoxCE base_ce = base_box_list.get(i);
            if (base_ce == null) {
                sheetEnvironment.calculator.getLocator().reset();
            } else {
                sheetEnvironment.calculator.getLocator().update(ColumnRow.valueOf(base_ce.getColumn(), base_ce.getRow()));
            }
            ColumnRow[] colRow = new ColumnRow[colRows.length];
            for (int j = 0; j < colRows.length; j++) {
                if (colRows[j] == null) {
                    colRow[j] = null;
                    continue;
                }
                List<BoxCE> cell_array = sheetEnvironment.resolveBoxColumnRow(colRows[j], base_ce);//根据名字获取用户的坐标
                if (cell_array.size() != 1) {
                    colRow[j] = null;
                } else {
                    colRow[j] = ColumnRow.valueOf(cell_array.get(0).getColumn(), cell_array.get(0).getRow());
                }
            }
            allList.add(colRow);
        }
        return allList;
    }

    @Override
    public <T> T getAttributeTarget(String name) {
        // Assumes the template report is a WorkSheet. checkVerifiers tests this before calling it,
        // but this method does not.
        return ((WorkSheet) sheetEnvironment.getTplReport()).getAttributeTarget(name);
    }

    @Override
    public VerifyResult[] checkVerifiers() {
        // Returns an empty array for a template that is not a WorkSheet or has no verifiers. The
        // sheet-interval name space is pushed only while the verifiers run, so sheet-qualified
        // references in verifier formulas can resolve.
        if (!(sheetEnvironment.getTplReport() instanceof WorkSheet)) {
            return new VerifyResult[0];
        }
        ReportWriteAttr writeAttr = (ReportWriteAttr) ((WorkSheet) sheetEnvironment.getTplReport()).getAttributeTarget("ReportWriteAttr");
        if (writeAttr == null || writeAttr.getVerifierCount() == 0) {
            return new VerifyResult[0];
        }
        List<VerifyResult> resultList = new ArrayList<VerifyResult>();
        //先添加sheet名字空间
        final SheetInterval4CheckNameSpace spaceSheet = SheetInterval4CheckNameSpace.getInstance();
        sheetEnvironment.calculator.pushNameSpace(spaceSheet);
        checkAllVerifiers(writeAttr, resultList);
        sheetEnvironment.calculator.removeNameSpace(spaceSheet);
        return resultList.toArray(new VerifyResult[resultList.size()]);
    }

    private void checkAllVerifiers(ReportWriteAttr writeAttr, List<VerifyResult> resultList) {
        // Progress stage 2 is sized to the verifier count and then advanced per verifier. Built-in
        // verifiers are evaluated item by item. Other verifiers get a fresh calculator holding
        // this sheet and the shared result list, so they append their results into the same list.
        // Their exceptions are logged, and the loop continues.
        final ESProgressPercent percent = (ESProgressPercent) sheetEnvironment.calculator.getAttribute(ESProgressPercent.ES_PROCESS_TAG);
        ESProgressPercent.set(percent, (short) 2, true, writeAttr.getVerifierCount());
        int verifierCount = writeAttr.getVerifierCount();
        for (int i = 0; i < verifierCount; i++) {
            ESProgressPercent.set(percent, (short) 2, false, i);
            final Verifier verifier = writeAttr.getVerifier(i);
            if (verifier.isBuiltInVerify()) {
                final int itemsCount = verifier.getVerifyItemsCount();
                for (int j = 0; j < itemsCount; j++) {
                    checkBuildInValueVerifier(verifier.getVerifyItem(j), resultList);
                }
            } else {
                //非内置校验
                try {
                    Calculator c = Calculator.createCalculator();
                    c.setAttribute(DMLReport.KEY, this);
                    c.setAttribute(Verifier.KEY, resultList);
                    verifier.execute(c);
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        }
    }

    private void checkBuildInValueVerifier(VerifyItem verifyItem, List<VerifyResult> resultList) {
        //系统内置的校验, 其实就是内置选项
        FormulaProvider f4Check = verifyItem.getFormula();
        // Items without a formula produce no result.
        if (f4Check == null) {
            return;
        }
        List<BoxCE> box_ce_list = findBaseBoxCEArray(null, f4Check.getRelatedColumnRows());
        // With no matching boxes, a single null base makes the formula run once with the locator
        // reset instead of being skipped.
        if (box_ce_list.isEmpty()) {
            box_ce_list.add(null);
        }
        //一个公式可能找到多个控件元素，所有的控件元素都要进行校验的
        final ESProgressPercent percent = (ESProgressPercent) sheetEnvironment.calculator.getAttribute(ESProgressPercent.ES_PROCESS_TAG);
        ESProgressPercent.set(percent, (short) 3, true, box_ce_list.size());
        for (int i = 0; i < box_ce_list.size(); i++) {
            ESProgressPercent.set(percent, (short) 3, false, i);
            BoxCE baseBoxCE = box_ce_list.get(i);
            // Boxes already marked deleted are skipped, so removed rows raise no verification
            // messages.
            if (baseBoxCE != null && ((WriteCellElement) baseBoxCE).isDel()) {
                //已删除的格子不校验
                continue;
            }
            if (baseBoxCE == null) {
                sheetEnvironment.calculator.getLocator().reset();
            } else {
                sheetEnvironment.calculator.getLocator().update(ColumnRow.valueOf(baseBoxCE.getColumn(), baseBoxCE.getRow()));
            }

            // The locator was set above, so doVerify evaluates the formula relative to this base
            // box.
            VerifyResult verifyResult = verifyItem.createVerifyResult();

            doVerify(verifyItem, verifyResult);

            if (!need2Skip(resultList, verifyResult, baseBoxCE)) {
                resultList.add(verifyResult);
            }
        }
    }

    private boolean need2Skip(List<VerifyResult> resultList, VerifyResult verifyResult, BoxCE baseBoxCE) {
        // Drops a result that has a base box but resolved no related positions. It also drops a
        // result whose message and position array equal, by ComparatorUtils.equals, those of one
        // already collected. For example, five expanded rows failing with equal messages on equal
        // positions add only one entry.
        if (baseBoxCE != null) {
            // 存在传递基准单元格. 但是该单元格没有相关列行(引用 多个Box) ，此时需要跳过，不然会生成很多错误消息
            if (verifyResult.getColumnRows() == null || verifyResult.getColumnRows().length == 0) {
                return true;
            }
        }
        boolean need2Skip = false;
        for (VerifyResult eachResult : resultList) {
            if (ComparatorUtils.equals(verifyResult.getMessage(), eachResult.getMessage()) &&
                    ComparatorUtils.equals(verifyResult.getColumnRows(), eachResult.getColumnRows())) {
                need2Skip = true;
                break;
            }
        }
        return need2Skip;
    }

    private void doVerify(VerifyItem verifyItem, VerifyResult verifyResult) {
        try {
            // Related positions are stored before evaluation, so they are present even when
            // evaluation throws.
            String theFormula = verifyResult.getFormula().getPureContent();
            verifyResult.setColumnRows(getRelatedColumnRowNames(theFormula));
            Object resultOfFormula = sheetEnvironment.calculator.evalValue(theFormula);
            // FALSE gives ERROR with the evaluated message and the per-sheet positions, and TRUE
            // gives SUCCESS. An array result is checked element by element. Any other value,
            // including null or a number, gives WARNING.
            if (ComparatorUtils.equals(Boolean.FALSE, resultOfFormula)) {//验证不通过
                verifyResult.setType(Verifier.Status.ERROR);
                verifyResult.setMessage(evalMsg(verifyItem.getMessage()));
                verifyResult.setSheetColumnRowMap(getRelatedSheetColumnRowNames(theFormula));
            } else if (ComparatorUtils.equals(Boolean.TRUE, resultOfFormula)) {
                verifyResult.setType(Verifier.Status.SUCCESS);
            } else {
                if (resultOfFormula instanceof FArray) {//对于展开的数组符号，特殊处理下了。
                    dealWithFArray(verifyResult, theFormula, (FArray) resultOfFormula);
                } else {
                    verifyResult.setType(Verifier.Status.WARNING);
                }
            }
        } catch (UtilEvalError e) {
            // A formula that fails to evaluate becomes a WARNING whose message carries the parse
            // error text. Other exceptions are only logged, and the result keeps the type it was
            // created with.
            verifyResult.setType(Verifier.Status.WARNING);
            String msg = evalMsg(verifyItem.getMessage());
            verifyResult.setMessage(msg + "  Parse Error: " + e.getMessage());
            FineLoggerFactory.getLogger().error(msg + "  Parse Error: " + e.getMessage(), e);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    private void dealWithFArray(VerifyResult verifyResult, String theFormula, FArray fArray) throws Exception {
        // Starts as SUCCESS, so an empty array passes. The first element that is not TRUE switches
        // the result to ERROR. For example, [TRUE, TRUE, FALSE] is an error.
        verifyResult.setType(Verifier.Status.SUCCESS);
        int arrayLen = fArray.length();
        for (int i = 0; i < arrayLen; i++) {
            if (!ComparatorUtils.equals(Boolean.TRUE, fArray.elementAt(i))) {
                verifyResult.setType(Verifier.Status.ERROR);
                verifyResult.setSheetColumnRowMap(getRelatedSheetColumnRowNames(theFormula));
                break;
            }
        }
    }

    /**
     * 错误信息原文，需要进行公式解析
     */
    private String evalMsg(String message) {
        // A null message becomes an empty string.
        if (message == null) {
            return "";
        }
        // Plain text is wrapped in double quotes so that evaluating it yields the text itself. For
        // example, Must be positive is evaluated as "Must be positive".
        if (!StableUtils.canBeFormula(message)) {
            //不是公式时按字符串处理
            message = "\"" + message + "\"";
        }
        try {
            return GeneralUtils.objectToString((sheetEnvironment.calculator.evalValue(message)));
        } catch (UtilEvalError e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        // On an evaluation error the quoted form is returned, not the text passed in.
        return message;
    }

    public String[] getRelatedColumnRowNames(String theFormula) throws Exception {
        // Each range in the formula is resolved to boxes at the current locator position. The
        // distinct result positions are returned as strings in no fixed order, because they are
        // gathered in a HashSet.
        Set<String> valueSet = new HashSet<String>();
        final ColumnRowRange[] crs =
                Calculator.relatedColumnRowRangeArray(theFormula);
        for (int i = 0, len = crs.length; i < len; i++) {
            List<BoxCE> boxCEList =
                    sheetEnvironment.resolveColumnRowRange(crs[i]);

            for (int k = 0, list_size = boxCEList.size(); k < list_size; k++) {
                valueSet.add(
                        ColumnRow.valueOf(boxCEList.get(k).getColumn(), boxCEList.get(k).getRow()).toString()
                );
            }
        }
        return valueSet.toArray(new String[valueSet.size()]);
    }

    private Map getRelatedSheetColumnRowNames(String theFormula) throws Exception {
        // Returns null for a blank formula or one that does not parse. Otherwise the map goes from
        // sheet index to the result positions referenced on that sheet.
        if (StringUtils.isBlank(theFormula)) return null;

        Set<String> valueSet = new HashSet<String>();
        final List<SheetIntervalLiteral> sil =
                new ArrayList<SheetIntervalLiteral>(4);
        Expression expression = sheetEnvironment.getCalculator().parse(theFormula);
        if (expression == null) return null;
        expression.trav4HuntSIL(sil);

        Map<Integer, Set<ColumnRow>> classifyMap = new HashMap<Integer, Set<ColumnRow>>();

        for (int i = 0, n = sil.size(); i < n; i++) {
            //既可能引用当前sheet, 又可能引用其他sheet
            final SheetIntervalLiteral interval = sil.get(i);
            List<BoxCE> boxCEList =
                    sheetEnvironment.resolveIntervalLiteral(sheetEnvironment.getSheetSequenceExecutor(), interval.getSheetAtom(), interval.getSheetName());
            // References that resolve to nothing are skipped, so they create no empty entry.
            if (boxCEList == null) continue;
            // Without a sheet sequence executor the index is always 0, so every reference is filed
            // under sheet 0.
            int sheetIndex = getReportIndexBySheetName(interval.getSheetName());

            Set<ColumnRow> classifiedColumnRows = classifyMap.get(sheetIndex);
            if (classifiedColumnRows == null) {
                classifiedColumnRows = new HashSet<ColumnRow>();
                classifyMap.put(sheetIndex, classifiedColumnRows);
            }

            for (int j = 0, m = boxCEList.size(); j < m; j++) {
                BoxCE theCell = boxCEList.get(j);
                classifiedColumnRows.add(ColumnRow.valueOf(theCell.getColumn(), theCell.getRow()));
            }
        }
        return classifyMap;
    }

    @Override
    public ColumnRow getRelativeColumnRow(ColumnRow cr) {
        // Works only for cells holding an append-row or delete-row button. It resolves the
        // button's fix cell relative to the button box, scans the matches from last to first and
        // returns the last one not deleted. For example, matches at rows 5, 6 and 7 with row 7
        // deleted return row 6. The locator is left on the button box.
        WorkSheetExecutor.BoxCase boxCase = sheetEnvironment.getBoxCase();
        BoxCE box_ce = boxCase.getBoxCE(cr.getRow(), cr.getColumn());
        if (box_ce == null) {
            return null;
        }
        sheetEnvironment.calculator.getLocator().update(ColumnRow.valueOf(box_ce.getColumn(), box_ce.getRow()));
        sheetEnvironment.calculator.getLocator().updateOriginal(box_ce.getColumnRowFrom());
        // The template cell's widget takes priority. The result cell's own widget is only
        // consulted when the template has none, and a named widget is expanded into the widget it
        // creates.
        Widget widget = box_ce.getBeFrom().get_ce_from().getWidget();
        if (widget == null && box_ce instanceof AbstractWriteCellElement) {
            widget = ((AbstractWriteCellElement) box_ce).getWidget();
        }
        if (widget instanceof NameWidget) {
            widget = ((NameWidget) widget).createWidget();
        }
        ColumnRow aelCR = null;
        boolean isAppendRowButton = false;
        if (widget instanceof AppendRowButton) {
            aelCR = ((AppendRowButton) widget).getFixCell();
            isAppendRowButton = true;
        } else if (widget instanceof DeleteRowButton) {
            aelCR = ((DeleteRowButton) widget).getFixCell();
        }
        // Cells without a button, or a button without a fix cell, return null. appendData and
        // deleteData treat that as nothing to do.
        if (aelCR == null) {
            return null;
        }
        List<BoxCE> currentCEArray = sheetEnvironment.resolveBoxColumnRow(aelCR, box_ce);
        if (currentCEArray.size() < 1 || currentCEArray.get(0) == null) {
            return null;
        } else {
            for (int i = currentCEArray.size() - 1; i >= 0; i--) {
                boolean isDel = ((WriteCellElement) currentCEArray.get(i)).isDel();
                if (!isDel || (isAppendRowButton && i == 0)) {
                    //添加行时关联单元格都已删除，返回分组的第一个单元格
                    return ColumnRow.valueOf(currentCEArray.get(i).getColumn(), currentCEArray.get(i).getRow());
                }
            }
            return null;
        }
    }

    /**
     * 取祖先元素的坐标
     */
    private ColumnRow getAncestorsColumnRow(ColumnRow cr) throws Exception {
        // A missing box throws WriteException. Otherwise the climb goes leftwards when the block
        // has a left parent and its template direction is not 1, or upwards when it has an up
        // parent and its direction is not 0. The first rule wins, and the position reached becomes
        // the anchor that simpleAppendData appends from.
        BoxCE box_ce = sheetEnvironment.getBoxCase().getBoxCE(cr.row, cr.column);
        if (box_ce == null) {
            throw new WriteException(cr + Inter.getLocText("Fine-Core_Base_Not_exist"));
        }
        BoxBE be_info = box_ce.getBeFrom();
        if (be_info.getLeftPE() != null &&
                be_info.get_ce_from().getCellExpandAttr().getDirection() != 1) {
            cr = getColumnRowLeft(cr, be_info);
        } else if (be_info.getUpPE() != null &&
                be_info.get_ce_from().getCellExpandAttr().getDirection() != 0) {
            cr = getColumnRowUp(cr, be_info);
        }

        return cr;
    }

    private ColumnRow getColumnRowUp(ColumnRow cr, BoxBE be_info) {
        // Follows up parents to the top. Each BoxCE passed records its position, and the walk
        // continues from its block's up parent, so the farthest box reached is returned. When no
        // box is passed, the input position is returned.
        PositionElement pe = be_info.getUpPE();
        int column = cr.getColumn();
        int row = cr.getRow();
        while (pe != null) {
            if (pe instanceof BoxCE) {
                column = ((BoxCE) pe).getColumn();
                row = ((BoxCE) pe).getRow();

                pe = ((BoxCE) pe).getBeFrom().getUpPE();
            } else if (pe instanceof BoxBE) {
                pe = pe.getUpPE();
            }
        }
        return ColumnRow.valueOf(column, row);

    }

    private ColumnRow getColumnRowLeft(ColumnRow cr, BoxBE be_info) {
        // Same walk as getColumnRowUp using left parents, but it stops before a data-column box
        // grouped by a function grouper in divide mode 0. That box and anything left of it are not
        // reached.
        PositionElement pe = be_info.getLeftPE();
        int column = cr.getColumn();
        int row = cr.getRow();
        while (pe != null && !isCurrentCEGroupMode(pe)) {
            if (pe instanceof BoxCE) {
                column = ((BoxCE) pe).getColumn();
                row = ((BoxCE) pe).getRow();

                pe = ((BoxCE) pe).getBeFrom().getLeftPE();
            } else if (pe instanceof BoxBE) {
                pe = pe.getLeftPE();
            }
        }

        return ColumnRow.valueOf(column, row);
    }

    private boolean isCurrentCEGroupMode(PositionElement pe) {
        // A box whose block has no template cell never stops the walk.
        TemplateCellElement te_from = ((BoxCE) pe).getBeFrom().get_ce_from();
        if (te_from == null) {
            return false;
        }
        Object value = te_from.getValue();
        if (value instanceof DSColumn) {
            RecordGrouper grouper = ((DSColumn) value).getGrouper();
            if (grouper instanceof FunctionGrouper) {
                if (grouper.getDivideMode() == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public AlterRowData simpleAppendData(ColumnRow cr, boolean direction, int n, boolean hasStyle, boolean isAppendAll) throws WriteException {
        // A non-positive count appends nothing. An ancestor that cannot be found is logged and
        // returns null rather than throwing. The locator sits on the ancestor while the append
        // runs, and isAppendAll turns on the widening of the base list to same-row cells on the
        // right.
        if (n <= 0) {
            return null;
        }

        ColumnRow axes = null;
        try {
            axes = getAncestorsColumnRow(cr);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().info("skip appending " + cr);
            return null;
        }
        ColumnRow oldCR = sheetEnvironment.calculator.getLocator().getCurrent();
        sheetEnvironment.calculator.getLocator().update(axes);
        AlterRowData ard = manageAddData(axes, direction, n, isAppendAll, hasStyle);
        sheetEnvironment.calculator.getLocator().update(oldCR);
        if (ard == null) {
            return null;
        }
        // Overwrites the point cell set by manageAddDataByBoxes with the ancestor position.
        ard.setPointCell(axes);
        return ard;
    }

    @Override
    public AlterRowData appendData(ColumnRow cr, boolean direction, int n, boolean hasStyle) throws WriteException {
        // The clicked position is first mapped through its button's fix cell. A cell without a
        // usable button yields null, which manageAddData turns into a null result.
        if (n <= 0) {
            return null;
        }

        cr = getRelativeColumnRow(cr);

        AlterRowData ard = manageAddData(cr, direction, n, false, hasStyle);
        if (ard == null) {
            return null;
        }
        ard.setPointCell(cr);
        return ard;
    }

    /**
     * 在指定格子所在的扩展方向上追加元素
     */
    private AlterRowData manageAddData(ColumnRow cr, boolean direction, int n, boolean adjust, boolean hasStyle) throws WriteException {
        // Throws WriteException when the template cell has no expand attribute or has direction 2.
        // Otherwise the clicked box and its descendant family are collected as index-aligned lists
        // of boxes, template rects and result rects, then passed to the direction-specific append.
        if (cr == null) {
            return null;
        }
        CellExpandAttr cea = getCellExpandAttr(cr);
        if (cea == null || cea.getDirection() == 2) {
            throw new WriteException(cr + Inter.getLocText("Fine-Core_Base_Not_Appendable"));
        }

        BoxCE box_ce = sheetEnvironment.getBoxCase().getBoxCE(cr.getRow(), cr.getColumn());//数据块中的某一个子格子
        List base_box_list = new ArrayList();//基准box列表
        List bf_rect_list = new ArrayList();//以前的选择段
        List af_rect_list = new ArrayList();//现在的选择段
        coSonBoxRegion(box_ce, base_box_list, bf_rect_list, af_rect_list, true);

        if (adjust) {
            modifyBaseBoxList(base_box_list, bf_rect_list, af_rect_list, cr);
        }
        if (base_box_list.isEmpty()) {
            throw new WriteException(Inter.getLocText("Fine-Engine_No_Element_Need_Append") + cr);
        }

        return manageAddDataByBoxes(cea, bf_rect_list, af_rect_list, base_box_list, direction, n, adjust, box_ce, hasStyle);
    }

    /**
     * 根据点选，获取格式属性
     */
    private CellExpandAttr getCellExpandAttr(ColumnRow cr) throws WriteException {
        // A null position returns null. A position without a box throws WriteException. The
        // attribute is taken from the template cell the box came from, and it may be null.
        if (cr == null) {
            return null;
        }
        BoxCE box_ce = sheetEnvironment.getBoxCase().getBoxCE(cr.getRow(), cr.getColumn());
        if (box_ce == null) {
            throw new WriteException(cr + Inter.getLocText("Fine-Core_Base_Not_exist"));
        }
        TemplateCellElement te_from = box_ce.getBeFrom().get_ce_from();
        return te_from.getCellExpandAttr();
    }

    private AlterRowData manageAddDataByBoxes(CellExpandAttr cea, List bf_rect_list, List af_rect_list, List base_box_list, boolean direction, int n, boolean adjust, BoxCE box_ce, boolean hasStyle) {
        // Direction 0 appends with the row calculator and direction 1 with the column calculator.
        // Any other direction returns null.
        AlterRowData ard = null;
        switch (cea.getDirection()) {
            case 0:
                ard = app(bf_rect_list, af_rect_list, base_box_list, new RowAppendCalculator(direction, n, sheetEnvironment));
                break;
            case 1:
                ard = app(bf_rect_list, af_rect_list, base_box_list, new ColumnAppendCalculator(direction, n, sheetEnvironment));
                break;
            default:
                break;
        }
        if (ard == null) {
            return null;
        }
        //记录增加过元素的坐标
        ard.setPointCell(ColumnRow.valueOf(box_ce.getColumn(), box_ce.getRow()));
        ard.setExpandDirection(cea.getDirection());
        // Cross-sheet relations must be captured before afterAppend, because afterAppend clears
        // the relation map before rebuilding it. When hasStyle is true, the rebuild and the
        // next-focus choice are both skipped.
        if (!hasStyle) {
            Map precedentsCellMap4Refresh = storeRelativeSheet();
            afterAppend(precedentsCellMap4Refresh, adjust);
            WBAssist.checkNextFocusCellAfterAppend(ard, this);
        }
        return ard;
    }

    /**
     * 把基准行右侧同方向可扩展的格子一起加入基准列表
     */
    private void modifyBaseBoxList(List base_box_list, List bf_rect_list, List af_rect_list,
                                   ColumnRow cr) {
        // Scans the same row from the column after the last base box to the end of the box case.
        // Null cells are skipped, as are cells whose direction runs against the clicked cell:
        // direction 0 when the clicked cell has direction 1, and direction 1 otherwise. Each new
        // cell is added with a single-cell rect used as both its before and after rect.
        if (base_box_list.isEmpty()) {
            return;
        }
        CellElement endCellElement = (CellElement) base_box_list
                .get(base_box_list.size() - 1);
        boolean firstIsRowCell = getCellElement(cr.column, cr.row)
                .getCellExpandAttr().getDirection() == 1;
        for (int i = endCellElement.getColumn() + 1, columnCount = sheetEnvironment.getBoxCase()
                .getColumnCount(); i < columnCount; i++) {
            CellElement ce = getCellElement(i, endCellElement.getRow());
            if (needSkipCellCollect(ce, firstIsRowCell)) {
                continue;
            }
            if (!base_box_list.contains(ce)) {
                base_box_list.add(ce);
                ColumnRowRect rect = new ColumnRowRect(ce.getColumn(), ce.getRow(), 1, 1);
                bf_rect_list.add(rect);
                af_rect_list.add(rect);
            }
        }
    }

    private boolean needSkipCellCollect(CellElement ce, boolean firstIsRowCell) {
        if (ce == null) {
            return true;
        }
        byte direction = ce.getCellExpandAttr().getDirection();
        return firstIsRowCell && direction == 0 ||
                !firstIsRowCell && direction == 1;
    }

    /**
     * 收集本sheet页中被其他sheet页单元格依赖的格子及其依赖关系
     */
    public Map storeRelativeSheet() {
        // Keys each box that cells on other sheets refer to by the box object itself, with those
        // referring elements as the value. Same-sheet elements are filtered out, and entries left
        // with nothing are omitted. Keying by object lets afterAppend detect a box that no longer
        // sits at its old position.
        Map map = new HashMap();
        Iterator iterator = sheetEnvironment.getWrite_relation_map().iterator();
        int currentSheetIndex = sheetEnvironment.getSheetSequenceExecutor() == null ? 0 :
                sheetEnvironment.getSheetSequenceExecutor().getCurrentExecutorIndex(sheetEnvironment);
        while (iterator.hasNext()) {
            ArrayList sheetIndexList = null;
            LongMap.Entry entry = (LongMap.Entry) iterator.next();
            RelationValue relationValue = (RelationValue) entry.value;
            if (relationValue.getRelations() == null) continue;
            List elemList = relationValue.getElemList();
            int elemListSize = elemList.size();
            for (int i = 0; i < elemListSize; i++) {
                RelationElem relationElem = (RelationElem) elemList.get(i);
                if (relationElem.getSheetIndex() == currentSheetIndex) {
                    continue;
                }
                if (sheetIndexList == null) sheetIndexList = new ArrayList(8);
                sheetIndexList.add(relationElem);
            }
            if (sheetIndexList == null) continue;
            long key = entry.key;
            BoxCE ce = sheetEnvironment.getBoxCase().getBoxCE(ColumnRow.getRow(key),
                    ColumnRow.getColumn(key));
            if (ce != null) map.put(ce, sheetIndexList);
        }
        return map;
    }


    /**
     * 追加了某列或者某行之后，重建依赖关系
     *
     * @param map                        追加之前的依赖关系
     * @param hasRecordForWithExpandAttr 传给重建过程的标记
     */
    public void afterAppend(Map map, boolean hasRecordForWithExpandAttr) {
        // The box case rebuilds its state from scratch after the map is cleared. Cross-sheet
        // entries saved earlier are then re-added only for boxes that are still the same object at
        // the same position, creating a RelationValue when none exists.
        sheetEnvironment.getWrite_relation_map().clear();
        sheetEnvironment.getBoxCase().refreshAfterAppend(this, (WorkSheet) sheetEnvironment.getElementCase(),
                ActorFactory.getActor("write"),
                hasRecordForWithExpandAttr);

        if (map.isEmpty()) return;
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            BoxCE box = (BoxCE) entry.getKey();
            //box 已不在原位置时跳过
            if (box != sheetEnvironment.getBoxCase().getBoxCE(box.getRow(), box.getColumn())) {
                continue;
            }
            Object obj = sheetEnvironment.getWrite_relation_map().get(ColumnRow.toLongValue(box.getColumn(), box.getRow()));
            RelationValue relationValue;
            if (obj == null) {
                relationValue = new RelationValue();
                sheetEnvironment.getWrite_relation_map().put(ColumnRow.toLongValue(box.getColumn(), box.getRow()), relationValue);
            } else {
                relationValue = (RelationValue) obj;
            }
            ArrayList<RelationElem> list = (ArrayList) entry.getValue();
            if (list == null) continue;
            for (int i = 0; i < list.size(); i++) {
                RelationElem elem = list.get(i);
                relationValue.addElem(elem.getCell(), elem.getSheetIndex());
                // Each referring cell's formula is re-expressed by the calculator of the sheet
                // that owns that cell, for that cell's position. The first character of the
                // content is dropped, so content such as "=B3" is passed as "B3".
                ResultFormula formula = (ResultFormula) elem.getCell().getValue();
                formula.setTransferContent(
                        (sheetEnvironment.getSheetSequenceExecutor().getExecutor(elem.getSheetIndex())).calculator.exStatement(ColumnRow.valueOf(elem.getCell().getColumn(), elem.getCell().getRow()), (formula.getContent()).substring(1)));
            }
        }
    }

    private void dealWithPresent(ColumnRow cr, BoxCE ce) {
        // Applies the template cell's present to an inserted box at cr: a formula value is
        // evaluated first, then presented, and both the present and the presented value are stored
        // on the box. Boxes of any other type are left untouched.
        if (cr == null) return;
        BoxCE rera_box = sheetEnvironment.getBoxCase().getBoxCE(cr.getRow(), cr.getColumn());
        Present pr = ce.getBeFrom().get_ce_from().getPresent();
        if (rera_box instanceof BCE_Insert && pr != null) {
            ColumnRow rera_cr = ColumnRow.valueOf(cr.getColumn(), cr.getRow());
            Object value = rera_box.getValue();
            if (value instanceof BaseFormula) {
                value = ScriptUtils.executeNormalFormula(sheetEnvironment.calculator, (BaseFormula) value);
            }
            Object presentValue = pr.present(value, sheetEnvironment.calculator, rera_cr);
            ((DynamicAttrElem) rera_box).setPresent(pr);
            ((PresentValueElem) rera_box).setPresentValue(presentValue);
        }
    }

    private void coSonBoxRegion(
            BoxCEProvider base_box, final List fBase_box_list, final List fBe_rect_list, final List fAf_rect_list, boolean superUpdate) {
        // Recursively appends the box, its template rect and its result rect, then descends into
        // the last member of each family array. The three lists stay index-aligned, which
        // collectList depends on. For example, a template cell at column 2, row 3 spanning 2
        // columns and 1 row gives the rect (2, 3, 3, 3).
        if (base_box == null) {
            return;
        }
        CellElement topLeftEle = (CellElement) ((BoxCEProvider) base_box).getBeFrom().get_ce_from();
        if (superUpdate) {
            fBase_box_list.add(base_box);
            fBe_rect_list.add(new ColumnRowRect(topLeftEle.getColumn(), topLeftEle.getRow(),
                    topLeftEle.getColumn() + topLeftEle.getColumnSpan() - 1,
                    topLeftEle.getRow() + topLeftEle.getRowSpan() - 1));
            fAf_rect_list.add(new ColumnRowRect(base_box.getColumn(), base_box.getRow(),
                    base_box.getColumn() + base_box.getColumnSpan() - 1,
                    base_box.getRow() + base_box.getRowSpan() - 1));
        }
        sheetEnvironment.iterateFamilyMembers(base_box, new FamilyMemberAction() {
            @Override
            public void runArray(List<? extends BoxCEProvider> familyArray) {
                coSonBoxRegion(familyArray.get(familyArray.size() - 1), fBase_box_list, fBe_rect_list, fAf_rect_list, true);
            }
        });
    }

    /**
     * 一个方向上增加元素
     * 因为增加而修改的元素父子关系都在这个方法中完成
     *
     * @return 增加结果，包含增加的行数/或增加的列数
     */
    private AlterRowData app(List bf_rect_list, List af_rect_list, List base_box_list, AppendCalculator appendCal) {
        // Merges the per-box rects into overall bounds that the calculator uses to compute the
        // appended count. Boxes are created and placed first. Parent links come next, since they
        // look up parents among the copies in the same batch. Queued block insertions are then
        // flushed, and finally formulas in the new boxes are rewritten for their positions.
        ColumnRowRect bf_rect = ColumnRowRect.getMerger().merge(bf_rect_list);//上面的那个矩形区域
        ColumnRowRect af_rect = ColumnRowRect.getMerger().merge(af_rect_list);//下面的矩形区域
        int added_size = appendCal.getAppendCount(af_rect, bf_rect);//添加的行数
        HashMap relationFormulas = new HashMap();
        AlterRowData ard = new AlterRowData();
        // List of List[2], which List[0] is a list of base boxes
        // and List[1] is a list of new boxes
        List<List[]> newBoxesList = new ArrayList<List[]>();
        collectList(base_box_list, bf_rect_list, af_rect_list, newBoxesList, relationFormulas, ard, appendCal, bf_rect, af_rect);

        //以下代码用于修饰原来box元素的父子关系
        HashMap nRelationFormulas = new HashMap();
        HashMap nRelationBeforeFormulas = new HashMap();
        sortFamilyRelationship(newBoxesList, nRelationFormulas, nRelationBeforeFormulas);
        //公式关系更新较简单。只需要跟新公式执行结果即可。
        dealDelayMap(nRelationFormulas, nRelationBeforeFormulas);
        dealModFormula(relationFormulas);
        ard.setRowCount(added_size);
        return ard;
    }

    private void sortFamilyRelationship(
            List<List[]> newBoxesList,
            Map<BoxBE, List<BoxCE>> relationFormulas,
            Map<BoxElementBlock, List<BoxBE>> relationBeforeFormulas) {
        // Counter for the memory check. Because it is post-incremented and masked with 0x3ff, the
        // check runs at counts 0, 1024, 2048 and so on, and the recorded metric is one higher each
        // time.
        long Extime = 0L;
        final Condition condition = Conditions.get(ExporterScene.EXCEL);
        // Each batch holds the j-th copy of every base box, so parent links are resolved one batch
        // at a time.
        for (int i = 0; i < newBoxesList.size(); i++) {
            List[] array = newBoxesList.get(i);
            modParentSonRelation(array[0], array[1], relationFormulas, relationBeforeFormulas);
            if ((Extime++ & 0x3ff) == 0) {
                condition.setMetric(Extime);
                MemoryHelper.getMemoryAlarmProcessor().interruptIfConditionMet(condition);
            }
        }
    }

    private void dealModFormula(HashMap relationFormulas) {
        // Keys are the positions of new boxes whose inserted value is a formula. Each formula is
        // wrapped in a ResultFormula whose transfer content is re-expressed for that position, so
        // its relative references point at the new row or column.
        Iterator iterator = relationFormulas.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ColumnRow cr = (ColumnRow) entry.getKey();//这个cr为关联控件的现在的坐标
            CellElement te = (CellElement) entry.getValue();//新插入的格子
            BaseFormula formula = (BaseFormula) te.getValue();

            final ResultFormula cal_value = new ResultFormula(formula);
            // 关联的单元格的，需要替换其中被关联单元格坐标.
            cal_value.setTransferContent(formula.exStatement(sheetEnvironment.calculator, cr));
            te.setValue(cal_value);
        }


    }

    private void dealDelayMap(Map<BoxBE, List<BoxCE>> relationFormulas,
                              Map<BoxElementBlock, List<BoxBE>> relationBeforeFormulas) {
        // Flushes the boxes queued for blocks above the size threshold in one insertion per block.
        // It then adds the newly created block elements to their original element blocks.
        Iterator<Map.Entry<BoxBE, List<BoxCE>>> boxBeIt = relationFormulas.entrySet().iterator();

        while (boxBeIt.hasNext()) {
            Map.Entry<BoxBE, List<BoxCE>> map_inst1 = boxBeIt.next();
            BoxBE box_be = map_inst1.getKey();
            List lst_box_ce = map_inst1.getValue();
            box_be.insert_more_ce(lst_box_ce);
        }

        Iterator<Map.Entry<BoxElementBlock, List<BoxBE>>> boxEbIter = relationBeforeFormulas.entrySet().iterator();
        while (boxEbIter.hasNext()) {
            Map.Entry<BoxElementBlock, List<BoxBE>> map_inst1 = boxEbIter.next();
            BoxElementBlock to_be_deleted_eb = map_inst1.getKey();
            List lst_be = map_inst1.getValue();
            to_be_deleted_eb.addBoxElements(lst_be);
        }
    }

    private void collectList(List base_box_list, List bf_rect_list,
                             List af_rect_list, List newBoxesList, HashMap relationFormulas,
                             AlterRowData ard, AppendCalculator appendCal, ColumnRowRect bf_rect,
                             ColumnRowRect af_rect) {
        // Null entries are skipped. Each base box's inserted value depends on the template's
        // insert policy: copy clones the box's value, default uses the configured default, and no
        // policy or any other policy inserts null.
        int length = base_box_list.size();
        for (int i = 0; i < length; i++) {
            BoxCE box = (BoxCE) base_box_list.get(i);
            if (box != null) {// 增加的时候按照几带几,因此可能会出现null元素
                TemplateCellElement te = box.getBeFrom().get_ce_from();
                Object cal_value = null;
                CellInsertPolicyAttr policy = te.getCellInsertPolicyAttr();
                if (policy != null) {
                    if (ComparatorUtils.equals(CellInsertPolicyAttr.INSERT_POLICY_COPY, policy.getInsertPolicy())) {
                        cal_value = getInsertValueCopy(box, cal_value);
                    } else if (ComparatorUtils.equals(CellInsertPolicyAttr.INSERT_POLICY_DEFAULT, policy.getInsertPolicy())) {
                        cal_value = getDefaultInsertValue(te);
                    }
                }
                collectList(bf_rect_list, af_rect_list, newBoxesList, ard, cal_value, i, appendCal, af_rect, bf_rect, relationFormulas, box, te);
            }
        }
    }

    /**
     * FCloneable defaults are cloned so that each append gets its own instance, and a cloned
     * formula is evaluated right away. If cloning fails, the shared default itself is returned
     * after logging. Non-cloneable defaults are returned as they are.
     */
    private Object getDefaultInsertValue(TemplateCellElement te) {
        Object cal_value;
        cal_value = te.getCellInsertPolicyAttr().getDefaultInsertValue();
        if (cal_value instanceof FCloneable) {
            try {
                cal_value = ((FCloneable) cal_value).clone();
                if (cal_value instanceof BaseFormula) {
                    cal_value = ScriptUtils.executeNormalFormula(sheetEnvironment.calculator, (BaseFormula) cal_value);
                }
            } catch (CloneNotSupportedException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return cal_value;
    }

    private Object getInsertValueCopy(BoxCE box, Object cal_value) {
        Object value = box.getValue();
        // The cal_value argument is always null from the caller. It therefore stays null for a
        // formula not marked to be kept, which inserts an empty box.
        if (!(value instanceof BaseFormula) || ((BaseFormula) value).isReserveOnWriteOrAnaly()) {//非公式或需保留的公式才复制值
            try {
                //需要深clone,啥类型都有.数组.
                cal_value = StableUtils.cloneObject(value);
            } catch (CloneNotSupportedException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return cal_value;
    }

    private void collectList(List bf_rect_list, List af_rect_list, List newBoxesList,
                             AlterRowData ard, Object cal_value, int i, AppendCalculator appendCal, ColumnRowRect af_rect,
                             ColumnRowRect bf_rect, HashMap relationFormulas, BoxCE box, TemplateCellElement te) {
        // The i-th rects belong to the i-th base box because the lists are index-aligned. The
        // calculator turns them, together with the merged bounds, into the positions of the new
        // copies.
        ColumnRowRect rects = (ColumnRowRect) bf_rect_list.get(i);
        ColumnRow[] new_box_array = appendCal.getAppendPositions(
                (ColumnRowRect) af_rect_list.get(i),
                rects, af_rect, bf_rect);
        // The first base box whose template widget is a field editor sets the focus cell to its
        // first new position. Later ones leave it unchanged.
        if (ard.getFeCell() == null
                && te.getWidget() instanceof FieldEditor) {
            if (new_box_array.length > 0) {
                ard.setFeCell(new_box_array[0]);//把记录框的第一个单元格作为关注焦点。
            }
        }
        List newBoxList;
        List baseBoxList;

        final Condition condition = Conditions.get(ExporterScene.EXCEL);
        long Extime = 0L;
        // The j-th new position of every base box goes into the j-th batch. For example, appending
        // two rows for base boxes A and B builds the batches [A, B] to [A1, B1] and [A, B] to [A2,
        // B2]. Every copy receives the same value object and the base box's style.
        for (int j = 0; j < new_box_array.length; j++) {
            if (newBoxesList.size() > j) {
                List[] array = (List[]) newBoxesList.get(j);
                baseBoxList = array[0];
                newBoxList = array[1];
            } else {
                newBoxList = new ArrayList();
                baseBoxList = new ArrayList();
                List[] array = new List[]{baseBoxList, newBoxList};
                newBoxesList.add(array);
            }
            ColumnRow crField = new_box_array[j];
            BoxCE newBox = new BCE_Insert(cal_value);
            newBox.setStyle(box.getStyle());
            sheetEnvironment.getBoxCase().setBoxCE(newBox, crField.row, crField.column);
            baseBoxList.add(box);
            newBoxList.add(newBox);
            if ((Extime++ & 0x3ff) == 0) {
                condition.setMetric(Extime);
                MemoryHelper.getMemoryAlarmProcessor().interruptIfConditionMet(condition);
            }

            // New boxes holding a formula are recorded by position so that dealModFormula can
            // rewrite their references after linking.
            if (cal_value instanceof BaseFormula) {
                relationFormulas.put(crField, newBox);
            }
        }
    }


    @Override
    public Object resolveColumnRowRange(ColumnRowRange r, ColumnRow cr) {
        // Moves the locator to cr before resolving the range and does not restore it afterwards.
        sheetEnvironment.calculator.getLocator().update(cr);
        return sheetEnvironment.calculator.resolveVariable(r);
    }

    private void modParentSonRelation(
            List<BoxCE> fBaselist, List<BoxCE> newlist,
            Map<BoxBE, List<BoxCE>> relationFormulas,
            Map<BoxElementBlock, List<BoxBE>> relationBeforeFormulas) {
        // For each pair in a batch: when neither the left nor the up parent of the base box was
        // copied in this batch, the new box shares the base box's block. Otherwise a new BoxBE
        // with the same element block points at the copied parent where one exists, and at the
        // original parent where none does. For example, with batch [A, B], where A is B's up
        // parent, B's copy gets an up parent of A's copy.
        int sz = fBaselist.size();
        for (int i = 0; i < sz; i++) {

            BoxCE base_box = fBaselist.get(i);
            BoxCE new_box = newlist.get(i);

            BoxCE leftRE = (BoxCE) base_box.getBeFrom().getLeftPE();//原始数据左
            BoxCE upRE = (BoxCE) base_box.getBeFrom().getUpPE();//原始数据上

            int leftIdx = leftRE == null ? -1 : fBaselist.indexOf(leftRE);
            int upIdx = upRE == null ? -1 : fBaselist.indexOf(upRE);

            BoxBE atom = null;
            if (leftIdx == -1 && upIdx == -1) {
                atom = base_box.getBeFrom();
            } else {
                atom = sheetEnvironment.getBoxFactory().createBE(null, null);
                //组装box_be来形成父子关系
                BoxElementBlock origin_eb = base_box.getBeFrom().getBEB();
                List relationBE = relationBeforeFormulas.get(origin_eb);
                if (relationBE == null) {
                    relationBE = new ArrayList();
                    relationBeforeFormulas.put(origin_eb, relationBE);
                }
                relationBE.add(atom);

                atom.setBEB(base_box.getBeFrom().getBEB());
                if (leftIdx == -1) {
                    atom.setLeftPE(leftRE);
                } else {
                    atom.setLeftPE(newlist.get(leftIdx));
                }

                if (upIdx == -1) {
                    atom.setUpPE(upRE);
                } else {
                    atom.setUpPE(newlist.get(upIdx));
                }
            }

            new_box.setBeFrom(atom);
            // Oversized blocks get their new boxes queued for dealDelayMap. Smaller ones insert
            // each box immediately.
            if (atom.getResultBoxCE() != null && atom.getResultBoxCE().size() > MAX_BOXCE_LEN) {
                List lst_u_ce = relationFormulas.get(atom);
                if (lst_u_ce == null) {
                    lst_u_ce = new ArrayList();
                    relationFormulas.put(atom, lst_u_ce);
                }
                lst_u_ce.add(new_box);
            } else {
                atom.insert_more_ce(new_box);
            }
        }
    }

    @Override
    public AlterRowData deleteData(ColumnRow cr) throws WriteException {

        // The cell is resolved through its button's fix cell. A cell without one returns an empty
        // result instead of throwing. The target row or column is marked deleted before the expand
        // direction is checked, and the result always reports a count of 1 at the resolved
        // position.
        ColumnRow oldCr = getRelativeColumnRow(cr);
        AlterRowData ard = new AlterRowData();
        if (oldCr == null) return ard;
        int col = oldCr.column;
        int row = oldCr.row;

        BoxCE box = sheetEnvironment.getBoxCase().getBoxCE(row, col);
        changeBoxColumnRowStatus(box);

        BoxCE last_box = getLastColumnCE(sheetEnvironment.getBoxCase(), row);
        List base_box_list = new ArrayList();//基准box列表
        List bf_rect_list = new ArrayList();//以前的选择段
        List af_rect_list = new ArrayList();//现在的选择段
        coSonBoxRegion(last_box, base_box_list, bf_rect_list, af_rect_list, true);

        CellExpandAttr cea = getCellExpandAttr(oldCr);
        if (cea == null || cea.getDirection() == 2) {
            throw new WriteException(oldCr + InterProviderFactory.getProvider().getLocText("Fine-Core_Base_Not_Appendable"));
        }
        ard.setExpandDirection(cea.getDirection());
        ard.setRowCount(1);
        ard.setPointCell(oldCr);

        return ard;
    }

    private BoxCE getLastColumnCE(WorkSheetExecutor.BoxCase boxCase, int row) {
        // Scans from the rightmost column leftwards and returns the first box found on the row. It
        // returns null if the scan finds none.
        for (int col = boxCase.getColumnCount() - 1; col > 0; col--) {
            BoxCE box = boxCase.getBoxCE(row, col);
            if (box != null) {
                return box;
            }
        }
        return null;
    }

    private void changeBoxColumnRowStatus(BoxCE box_ce) {
        int box_ce_col = box_ce.getColumn();
        int box_ce_row = box_ce.getRow();
        WorkSheetExecutor.BoxCase boxCase = sheetEnvironment.getBoxCase();
        // Looks up the box at the target's own position and uses its span as the limit. Direction
        // 0 marks every box on that row whose row span is at most the limit, so a box spanning
        // rows 5 and 6 survives when a one-row box on row 5 is deleted. Direction 1 does the same
        // for columns, and a missing attribute changes nothing.
        BoxCE first_box = boxCase.getBoxCE(box_ce_row, box_ce_col);
        CellExpandAttr cea = box_ce.getBeFrom().get_ce_from().getCellExpandAttr();
        if (cea == null) {
            return;
        }
        if (cea.getDirection() == 0) {
            for (int i = 0; i < sheetEnvironment.getBoxCase().getColumnCount(); i++) {
                BoxCE ce = sheetEnvironment.getBoxCase().getBoxCE(box_ce_row, i);
                if (ce != null && ce.getRowSpan() <= first_box.getRowSpan())
                    changeBoxDeleteStatus(ce, true);
            }
        } else if (cea.getDirection() == 1) {
            for (int i = 0; i < sheetEnvironment.getBoxCase().getRowCount(); i++) {
                BoxCE ce = sheetEnvironment.getBoxCase().getBoxCE(i, box_ce_col);
                if (ce != null && ce.getColumnSpan() <= first_box.getColumnSpan())
                    changeBoxDeleteStatus(ce, true);
            }
        }
    }

    @Override
    public void shrinkTOFit() {
        // Delegates to the box case with the inherited block and the write actor.
        sheetEnvironment.getBoxCase().shrinkToFit(block, ActorFactory.getActor("write"));
    }

    /**
     * 仅将某行的格子标记为删除
     */
    @Override
    public void simpleDeleteData(ColumnRow cr) throws WriteException {
        // A null position does nothing, and a missing box throws WriteException. The walk moves
        // left while a left parent exists, the result index is below 2 and the left box has the
        // same row span. Marking then starts from that box, so its family is flagged along with
        // it.
        if (cr == null) {
            return;
        }
        int col = cr.column;
        int row = cr.row;
        BoxCE box_ce = sheetEnvironment.getBoxCase().getBoxCE(row, col);
        if (box_ce == null) {
            throw new WriteException(cr + InterProviderFactory.getProvider().getLocText("Fine-Core_Base_Not_Exsit"));
        }
        //向左找到同行的起始格子
        while (((PositionElement) box_ce).getLeftPE() != null &&
                box_ce.get_result_index() < 2 && ((BoxCE) ((PositionElement) box_ce).getLeftPE()).getRowSpan() == box_ce.getRowSpan()) {
            box_ce = (BoxCE) ((PositionElement) box_ce).getLeftPE();
        }
        changeBoxDeleteStatus(box_ce, true);
    }


    /**
     * 删除行之后，如果之前关注焦点所在的为删除行，则关注焦点调整到对应删除行的前一行。
     *
     * @param point 关注焦点
     * @return 返回新关注焦点
     */
    @Override
    public ColumnRow resolveNextFocusPointAfterDelete(ColumnRow point) {

        // A lookup failure is logged and, like a missing attribute, returns null. The one-row
        // result is then handed to WBAssist, which chooses the focus cell returned.
        CellExpandAttr cea = null;
        try {
            cea = getCellExpandAttr(point);
        } catch (WriteException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        if (cea == null) {
            return null;
        }
        AlterRowData ard = new AlterRowData();
        ard.setPointCell(point);
        ard.setExpandDirection(cea.getDirection());
        ard.setRowCount(1);

        WBAssist.checkNextFocusPointAfterDelete(ard, this);
        return ard.getFeCell();
    }

    /**
     * 撤销删除：取消格子的删除标记
     */
    @Override
    public void unDeleteData(ColumnRow cr) throws WriteException {
        // Only a box currently marked deleted is restored. A missing box throws WriteException.
        int col = cr.column;
        int row = cr.row;
        BoxCE box_ce = sheetEnvironment.getBoxCase().getBoxCE(row, col);
        if (box_ce == null) {
            throw new WriteException(cr + InterProviderFactory.getProvider().getLocText("Fine-Core_Base_Not_Exsit"));
        }

        if (((WriteCellElement) box_ce).isDel()) {
            changeBoxDeleteStatus(box_ce, false);
        }
    }

    private void changeBoxDeleteStatus(BoxCE box_ce, boolean delete) {
        // Boxes without a block or expand attribute are ignored. Direction 1 marks columns and
        // direction 0 marks rows. Any other direction changes nothing.
        if (box_ce.getBeFrom() == null) {
            return;
        }
        CellExpandAttr cea = box_ce.getBeFrom().get_ce_from().getCellExpandAttr();
        if (cea == null) {
            return;
        }
        if (cea.getDirection() == 1) {
            changeBoxDeleteStatus(box_ce, delete, false);
        } else if (cea.getDirection() == 0) {
            changeBoxDeleteStatus(box_ce, delete, true);
        }
    }

    private void changeBoxDeleteStatus(BoxCEProvider box_ce, final boolean delete, final boolean isrow) {
        ((WriteCellElement) box_ce).setDel(delete);
        ((WriteCellElement) box_ce).setColDel(!isrow);//是否是列被删除了
        //调整行高或列宽
        if (isrow) {
            // Deleting collapses every spanned row to zero height. Restoring reads the template
            // height through the row mapping. For example, a box at result row 7 spanning 2 rows
            // that both map to template row 3 gets template row 3's height for both.
            for (int i = 0; i < box_ce.getRowSpan(); i++) {
                if (delete) {
                    setRowHeight(box_ce.getRow() + i, UNIT.ZERO);
                } else {
                    setRowHeight(box_ce.getRow() + i, sheetEnvironment.getElementCase().getRowHeight(getRowMappingArray()[box_ce.getRow() + i]));
                }
            }
        } else {
            // Deleting sets each spanned column to zero width. Restoring reads the template width
            // of the mapped template column.
            for (int i = 0; i < box_ce.getColumnSpan(); i++) {
                if (delete) {
                    setColumnWidth(box_ce.getColumn() + i, UNIT.ZERO);
                } else {
                    setColumnWidth(box_ce.getColumn() + i, sheetEnvironment.getElementCase().getColumnWidth((getColumnMappingArray()[box_ce.getColumn() + i])));
                }
            }
        }

        // Recurses into every family member, so descendant boxes share the deleted flag and the
        // hidden rows or columns.
        sheetEnvironment.iterateFamilyMembers(box_ce, new FamilyMemberEachAction() {
            @Override
            public void run(BoxCEProvider ce) {
                changeBoxDeleteStatus(ce, delete, isrow);
            }
        });
    }

    @Override
    public LongMap getRelationMap() {
        return sheetEnvironment.getWrite_relation_map();
    }

    @Override
    public int getCurrentSheetIndex() {
        // Without a sheet sequence executor the sheet counts as index 0, which is the same rule
        // storeRelativeSheet applies.
        return sheetEnvironment.getSheetSequenceExecutor() == null ? 0 :
                sheetEnvironment.getSheetSequenceExecutor().getCurrentExecutorIndex(sheetEnvironment);
    }

    @Override
    public int getReportIndexBySheetName(String sheetName) {
        // Without a sheet sequence executor every name maps to 0.
        return sheetEnvironment.getSheetSequenceExecutor() == null ? 0 :
                sheetEnvironment.getSheetSequenceExecutor().getTargetIndexByTargetName(sheetName);
    }

    @Override
    public void dealWithValue4Recal(CellElement ce) {
        // The original value is recorded only while it still holds the INIT_NULL marker (compared
        // by identity). Later recalculations therefore keep the first value seen.
        WriteCellElement wce = (WriteCellElement) ce;
        if (wce.getOriValue() == Constants.INIT_NULL) {
            wce.setOriValue(wce.getValue());
        }
    }

    @Override
    public CellElementCaseCreator getDefaultCellElementCaseCreator() {
        return UnSupportCellCaseCreator.getInstance();
    }

    @Override
    public Calculator getCalculator() {
        // Goes through getSE, so it returns the calculator of the executor currently bound.
        return getSE().getCalculator();
    }

    @Override
    public WriteCellElement getWriteCellElement(int col, int row) {
        // Assumes every cell of this sheet is a WriteCellElement. The cast fails otherwise.
        return (WriteCellElement) super.getCellElement(col, row);
    }

    /**
     * The result grid is built from the executor's box case. This override and the following add,
     * remove, insert, merge and float-element methods all throw UnsupportedOperationException.
     */
    @Override
    public void addCellElement(CellElement celm) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addCellElement(CellElement celm, boolean fireEvent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeAllCellElements() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addFloatElement(FloatElement floatElement) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void bringFloatElementForward(FloatElement floatElement) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void bringFloatElementToFront(FloatElement floatElement) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void insertColumn(int left) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void insertRow(int above) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void merge(int col1, int row1, int spanCol, int spanRow) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeAllFloatElements() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeCellElement(CellElement celm) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CellElement removeCellElement(int col, int row) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeColumn(int col) {
        throw new UnsupportedOperationException();
    }

    @Override
    public FloatElement removeFloatElement(String n) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeFloatElement(FloatElement floatElement) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeRow(int row) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendFloatElementBackward(FloatElement floatElement) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendFloatElementToBack(FloatElement floatElement) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addCellElement(WriteCellElement celm) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addCellElement(WriteCellElement celm, boolean fireEvent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeCellElement(WriteCellElement celm) {
        throw new UnsupportedOperationException();
    }

    @Override
    public WriteCellElement removeWriteCellElement(int col, int row) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageSetProvider generateReportPageSet(PaperSettingProvider paper) {
        // Pages are generated from a copy in which widgets have been replaced by images when
        // widget printing is configured. Otherwise they come from this sheet.
        return super.generateReportPageSet((WriteECReport) this.processWidgetAsImage(this), paper);
    }

    @Override
    public ResultECReport processWidgetAsImage(ResultECReport report) {
        // Returns the report unchanged unless widget printing is configured. If cloning fails, the
        // report itself is modified. Row heights and column widths are read from this sheet, and
        // every cell is assumed to be a BCE_WRITE.
        if (!CustomConfigManager.getInstance().isPrintWidget()) {
            return report;
        }
        WB originSheet;
        try {
            originSheet = (WB) report.clone();
        } catch (CloneNotSupportedException e) {
            originSheet = (WB) report;
        }
        Iterator<WriteCellElement> cellelmentIterator = originSheet.cellIterator();
        DynamicUnitList rowHeight_dy = getRowHeightList_DEC();
        DynamicUnitList colWidth_dy = getColumnWidthList_DEC();
        while (cellelmentIterator.hasNext()) {
            BCE_WRITE cellelment = (BCE_WRITE) cellelmentIterator.next();
            processWidgetAsImage((Widget) cellelment.getOptionalAttributes().get(WriteCellElementAttribute.WIDGET), rowHeight_dy, colWidth_dy, cellelment);
        }
        return originSheet;
    }

    private void processWidgetAsImage(Widget wg, DynamicUnitList rowHeight_dy, DynamicUnitList colWidth_dy, BCE_WRITE cellelment) {
        // Cells without a widget, or with an invisible one, keep their widget attribute. The image
        // size adds up the spanned rows and columns and converts them at 96 as the resolution. For
        // example, a cell on row 4 spanning 2 rows measures rows 4 and 5. The widget attribute is
        // removed even when no image is produced.
        if (wg == null || !(wg.isVisible())) {
            return;
        }
        int PTDPI = 96;
        int heightpx = rowHeight_dy.getRangeValue(cellelment.getRow(), cellelment.getRow() + cellelment.getRowSpan()).toPixI(PTDPI);
        int widthpx = colWidth_dy.getRangeValue(cellelment.getColumn(), cellelment.getColumn() + cellelment.getColumnSpan()).toPixI(PTDPI);
        BufferedImage bufferedImage = wg.toImage(cellelment.getValue(), widthpx, heightpx, cellelment.getStyle(), getCalculator());
        if (null != bufferedImage) {
            cellelment.setValue(bufferedImage);
            cellelment.setPresentValue(bufferedImage);
        }
        cellelment.getOptionalAttributes().remove(WriteCellElementAttribute.WIDGET);
    }


    @Override
    public void recalculate(Report tplReport, Map parameterMap) {
        // Recalculates without the isApartCal flag.
        this.recalculate(tplReport, parameterMap, false);
    }

    /**
     * 重新计算本sheet的公式
     *
     * @param isApartCal 传给计算过程的标记
     * @return 计算结果
     */
    @Override
    public List recalculate(Report tplReport, Map parameterMap, boolean isApartCal) {
        //清除SheetEnviroment里的上次运算的结果
        ReportHelper.clearFormulaResult(this);

        // Earlier formula results have already been cleared. The sequence and sort attributes are
        // removed so that state from a previous run cannot leak into this one, and then this
        // sheet's own cells are recalculated with the executor's calculator.
        Iterator cellElementIt = this.cellIterator();
        final Calculator calculator = sheetEnvironment.calculator;

        //在计算前清除上次计算留下的属性
        calculator.removeAttribute(SEQ.SEQMAP);
        calculator.removeAttribute(SORT.SORT_KEY);

        return recalculate(this, calculator, parameterMap, cellElementIt, isApartCal);
    }

    @Override
    public void readXML(XMLableReader reader) {
        // Result sheets cannot be read from XML. writeXML throws in the same way.
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void shrinkToFitPaper(Calculator calculator) {
        // Fitting to paper is delegated to FitUtil with the given calculator.
        FitUtil.fitResultSheet(calculator, this);
    }

}
