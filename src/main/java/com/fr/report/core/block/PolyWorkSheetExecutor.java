/*
 * Holds the per-block results of a poly worksheet run and can merge them into one grid sheet.
 * reslist has one slot per template block, filled through addResult by block index, which also
 * trims each visible block's bounds. initPageSheetInOne builds the merged sheet. It gathers the
 * row and column boundaries of the visible element-case blocks, sorts them, turns the gaps between
 * neighbours into row heights and column widths, fills the grid with default cells, and asks each
 * visible block to place its own cells. Subclasses supply the result report, the Actor, the empty
 * sheet and the default cells.
 */
package com.fr.report.core.block;

import com.fr.base.DynamicUnitList;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.block.Block;
import com.fr.report.block.ResultBlock;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.core.sheet.SheetExecutor;
import com.fr.report.elementcase.ElementCase;
import com.fr.report.poly.AbstractResPolyReport;
import com.fr.report.poly.PolyCoreUtils;
import com.fr.report.poly.PolyWorkSheet;
import com.fr.report.poly.TemplateBlock;
import com.fr.report.report.ResultReport;
import com.fr.report.stable.fun.Actor;
import com.fr.stable.ArrayUtils;
import com.fr.stable.unit.FU;
import com.fr.stable.unit.UNIT;
import com.fr.stable.unit.UNITConstants;
import com.fr.stable.unit.UnitRectangle;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用于PolySheet

 */
public abstract class PolyWorkSheetExecutor {

    /**
     * init pre-fills the list with nulls, so set(i, ...) works for any block index before results
     * arrive.
     */
    public List reslist; //保持着每一个blockExecutor的结果.
    protected PolyWorkSheet tplReport;
    //保存一张合并的poly sheet
    protected PolyResultWorkSheet allInOneSheet = null;

    protected Map parameterMap;

    public PolyWorkSheetExecutor(PolyWorkSheet tplReport, Map map) {
        this.tplReport = tplReport;
        this.parameterMap = map;
        init(tplReport);
    }

    void init(PolyWorkSheet tplReport) {
        int block_size = tplReport.getBlockCount();

        reslist = new ArrayList(tplReport.getBlockCount());
        for (int i = 0; i < block_size; i++) {
            reslist.add(null);
        }
    }


    public SheetExecutor createExecutor(TemplateBlock tBlock, BlockSequenceExecutor execute) {
        return tBlock.createExecutor(tplReport, parameterMap, execute);
    }


    public void addResult(int i, ResultBlock rb) {
        UnitRectangle ur = rb.getBounds();
        // A hidden block, with zero width and height, is stored with its bounds unchanged.
        if (isHideBlock(ur)) {
            reslist.set(i, rb);
            return;
        }
        // A frozen dimension is shrunk by DELTA; otherwise it is replaced by the effective size.
        // Either way the bounds object is changed in place.
        if (PolyCoreUtils.isFreezeWidth(rb)) {
            ur.width = ur.width.subtract(UNITConstants.DELTA);
        } else {
            ur.width = rb.getEffectiveWidth();
        }
        if (PolyCoreUtils.isFreezeHeight(rb)) {
            ur.height = ur.height.subtract(UNITConstants.DELTA);
        } else {
            ur.height = rb.getEffectiveHeight();
        }
        reslist.set(i, rb);
    }


    public abstract ResultReport result();

    public abstract Actor getExeType();

    /**
     * 初始化一个合并sheet
     */
    protected abstract PolyResultWorkSheet initResultWorksheet();

    /**
     * 创建每一个单元格，用作空单元格
     */
    protected abstract ResultCellElement createDefaultCellElement(int col, int row);


    /**
     * 把ploy sheet sheet变为整张表
     *
     * @param po_report 分页预览的sheet
     */
    protected void initPageSheetInOne(AbstractResPolyReport po_report) {
        // Each list ends up as sorted boundary positions; the same lists, possibly with a leading
        // zero added by setNewColRowSize, are passed to every block's addElemToSheet.
        ArrayList rowList = new ArrayList();
        ArrayList colList = new ArrayList();
        //计算组合后的横纵坐标的最大值
        analyElementColumnRow(rowList, colList, po_report);
        //新建一个合并后的sheet
        allInOneSheet = initResultWorksheet();
        allInOneSheet.copyReportAttr(po_report);
        setNewColRowSize(rowList, colList);
        // Runs after setNewColRowSize, which may insert a zero, so n boundaries give n-1 rows or
        // columns. For example, row boundaries 0, 20, 50 give two rows.
        fillBlankCell(rowList.size() - 1, colList.size() - 1);

        //把所有的块放入单元格中
        for (int i = 0, len = po_report.getBlockCount(); i < len; i++) {
            ResultBlock block = (ResultBlock) po_report.getBlock(i);
            if (isHideBlock(block.getBounds())) {
                //如果是隐藏区域就放过吧
                continue;
            }
            block.addElemToSheet(rowList, colList, allInOneSheet);
        }
    }


    /**
     * 填充空单元格
     */
    private void fillBlankCell(int row, int col) {
        // Creates row times col default cells, passing the column first, then clears both mapping
        // arrays to empty.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                ResultCellElement rce = createDefaultCellElement(j, i);
                allInOneSheet.addCellElement(rce);
            }
        }
        allInOneSheet.setRowMappingArray(new int[0]);
        allInOneSheet.setColumnMappingArray(new int[0]);
    }


    /*
     * 设置sheet的行列大小
     *
     */
    private void setNewColRowSize(ArrayList rowList, ArrayList colList) {
        //保证坐标从零开始.
        if (!rowList.isEmpty() && !((UNIT) rowList.get(0)).equal_zero()) {
            rowList.add(0, UNIT.ZERO);
        }
        if (!colList.isEmpty() && !((UNIT) colList.get(0)).equal_zero()) {
            colList.add(0, UNIT.ZERO);
        }
        for (int i = 0; i < rowList.size() - 1; i++) {
            FU row_height = ((UNIT) rowList.get(i + 1)).subtract((UNIT) rowList.get(i));
            allInOneSheet.setRowHeight(i, row_height);
        }
        for (int i = 0; i < colList.size() - 1; i++) {
            FU col_width = ((UNIT) colList.get(i + 1)).subtract((UNIT) colList.get(i));
            allInOneSheet.setColumnWidth(i, col_width);
        }
    }

    /*
     * 扫描出每一个block的上相对坐标，组合起来放到list中, 后面就可能由这个list创建笛卡尔叉乘，来达到设置单元格的目的
     */
    private void analyElementColumnRow(ArrayList rowList, ArrayList colList, AbstractResPolyReport po_report) {
        //每行每个的横纵坐标都不一样，需要找出全部组合起来的横纵左边
        Set col = new HashSet();
        // Positions are collected in sets, then copied into the lists and sorted, because set
        // iteration order is not defined.
        Set row = new HashSet();
        Iterator iterator = po_report.iteratorOfElementCase();
        while (iterator.hasNext()) {
            Block block = (Block) iterator.next();
            UnitRectangle bounds = block.getBounds();
            if (isHideBlock(bounds)) {
                //如果是隐藏区域就放过吧
                continue;
            }
            //行
            UNIT yStart = bounds.getY();
            // Every block from iteratorOfElementCase is cast to ElementCase to read its row and
            // column sizes.
            int drn = ((ElementCase) block).getRowCount();
            DynamicUnitList rowHeightList = ((ElementCase) block).getRowHeightList_DEC();
            analyColumnRow(yStart, row, rowHeightList, drn);
            //列
            UNIT xStart = bounds.getX();
            int dcn = ((ElementCase) block).getColumnCount();
            DynamicUnitList colWidthList = ((ElementCase) block).getColumnWidthList_DEC();
            analyColumnRow(xStart, col, colWidthList, dcn);
        }
        rowList.addAll(row);
        colList.addAll(col);
        sort(rowList, colList);
    }

    /*
     * 把组合起来的横纵坐标从小到大进行排序
     */
    private void sort(ArrayList rowList, ArrayList colList) {
        // UNIT values are ordered by the sign of their difference.
        Comparator comparator = new Comparator<UNIT>() {
            @Override
            public int compare(UNIT o1, UNIT o2) {
                if (o1.subtract(o2).equal_zero()) {
                    return 0;
                } else if (o1.subtract(o2).more_than_zero()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        };
        Collections.sort(rowList, comparator);
        Collections.sort(colList, comparator);
    }


    /*
     *分析各行或列相对坐标
     */
    private void analyColumnRow(UNIT start, Set row, DynamicUnitList rowList, int maxCount) {
        //因为是相对坐标所以要和起始点的坐标相加
        row.add(start);
        for (int i = 0; i < maxCount; i++) {
            // Adds start offset by getRangeValueFromZero(i + 1), so a block with n rows or columns
            // contributes its start plus n more positions.
            UNIT temp = ((UNIT) rowList.getRangeValueFromZero(i + 1));
            row.add(temp.add(start));
        }
    }


    // 判断是否隐藏区域
    private boolean isHideBlock(UnitRectangle ur) {
        // A block counts as hidden only when both width and height are zero; a block with just one
        // zero dimension is treated as visible.
        return ur.width.equal_zero() && ur.height.equal_zero();
    }

    static {
        // Runs the same license check at class load, so a failure here makes this class unusable.
        verifyPolyWorkSheetLicense();
    }

    private static void verifyPolyWorkSheetLicense() {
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
