package com.fr.report.cell.cellattr.core.group;

import com.fr.cache.list.IntList;
import com.fr.general.Inter;
import com.fr.general.data.DataModel;
import com.fr.interruption.Condition;
import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * this class defines a Grouper which group the target object.
 */
public class CustomGrouper extends RecordGrouper {
    /**
     * Values of other: rows matching no condition are put in one group, dropped, or regrouped by
     * FunctionGrouper.
     */
    public static final int TOGETHER = 0;

    public static final int DISCARD = 1;

    public static final int LEAVE = 2;
    // whether condition groups without rows are kept
    private boolean force = false;
    // condition group
    private ConditionGroup[] conditionGroups;
    // whether a row may belong to more than one condition group
    private boolean more = true;
    // Non-conditional result, 0 together, 1 ignore, 2 independent grouping
    private int other = TOGETHER;
    // Other group names
    private String otherDisplay = Inter.getLocText("Fine-Engine_Report_Other");


    /**
     * 是否保留空的条件分组
     * @return 是否保留空的条件分组
     */
    public boolean isForce() {
        return force;
    }

    /**
     * 设置是否保留空的条件分组
     * @param force 是否保留空的条件分组
     */
    public void setForce(boolean force) {
        this.force = force;
    }

    /**
     * 是否满足多个条件
     * @return 是否满足多个条件
     */
    public boolean isMore() {
        return more;
    }

    /**
     * 设置多个条件
     * @param more 多个条件
     */
    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * 返回条件组
     * @return ConditionGroup[] 条件组
     */
    public ConditionGroup[] getConditionGroups() {
        return conditionGroups;
    }

    /**
     * 设置条件组
     * @param conditionGroups conditionGroups
     */
    public void setConditionGroups(ConditionGroup[] conditionGroups) {
        this.conditionGroups = conditionGroups;
    }

    /**
     * 获取条件结果
     * @return 0，1，2
     */
    public int getOther() {
        return other;
    }

    /**
     * 设置条件结果
     * @param oth 0，1，2
     */
    public void setOther(int oth) {
        this.other = oth;
    }

    /**
     * 获取条件组名称
     * @return 条件组名称
     */
    public String getOtherdisplay() {
        return otherDisplay;
    }

    /**
     * 设置条件组名
     * @param odisplay 条件组名
     */
    public void setOdisplay(String odisplay) {
        this.otherDisplay = odisplay;
    }

    /**
     * 对表格分组
     * @param tableData          表格
     * @param columnIndex        分组列
     * @param rowAry             分组行
     * @param cal                环境
     * @param condition          中断条件
     * @return 分组
     */
    @Override
    protected Group[] doGroup(DataModel tableData, int columnIndex, int[] rowAry, Calculator cal, Condition<Integer> condition) {
        // No condition groups, a negative column or no rows yields no groups at all, not even an
        // others group.
        if (conditionGroups == null || columnIndex < 0 || rowAry.length == 0) {
            return new Group[0];
        }
        Object[] displays = new Object[conditionGroups.length];
        // res[i] collects the rows for conditionGroups[i], and displays uses the same indices.
        IntList[] res = new IntList[conditionGroups.length];
        for (int i = 0; i < conditionGroups.length; i++) {
            displays[i] = conditionGroups[i].getDisplay();
            res[i] = new IntList();
        }
        IntList otherObjList = initOtherObjectRowIndex(rowAry, tableData, columnIndex, cal, res, condition);
        // form group[]
        List list = calculateResultList(res, displays, otherObjList, tableData, columnIndex, cal);
        return (Group[]) (Group[]) list.toArray(new Group[list.size()]);
    }

    /**
     * 校验权限
     */
    @Override
    protected void checkLic() {
        // Throws RegistEditionException when VT4FR.AdvancedFormula is not supported.
        if(!VT4FR.AdvancedFormula.isSupport()){
            throw new RegistEditionException(VT4FR.AdvancedFormula);
        }
    }

    /**
     * Initializes the index of all objects that do not meet the grouping conditions
     *
     *
     * @param rowAry             All rows to operate on
     * @param tableData          Grouping object data model
     * @param columnIndex        Grouping column
     * @param cal                Calculate the execution environment
     * @param res                dest
     * @param condition          The interrupted listener
     * @return Index of all objects that do not meet the grouping conditions
     */
    private IntList initOtherObjectRowIndex(int[] rowAry, DataModel tableData, int columnIndex,
                                              Calculator cal, IntList[] res, Condition<Integer> condition) {
        IntList otherObjList = new IntList();
        for (int i = 0; i < rowAry.length; i++) {
            int row = rowAry[i];
            boolean matchCondition = false;
            for (int j = 0; j < conditionGroups.length; j++) {
                // Each row is tested alone, and a non-empty result means it matches. When more is
                // false, the first matching group in array order takes the row. Otherwise a row
                // may join several groups.
                if (conditionGroups[j].getCondition().evalTableData(tableData, new int[] { row }, columnIndex, cal).length > 0) {
                    res[j].add(row);
                    matchCondition = true;
                    if (!more) {
                        break;
                    }
                }
            }
            if (!matchCondition) {
                // Rows matching no condition keep their rowAry order.
                otherObjList.add(row);
            }
            // Invoked after every row with its position and the interruption condition.
            checkRow(i, condition);
        }
        return otherObjList;
    }


    /**
     * Form the final result set:
     * Add objects in the condition grouping interval
     * Add the remaining objects according to the other setting
     * Get a number of objects in all other grouping intervals by calling the FunctionGrouper
     *
     * @param res           Each grouping interval containing all the main table row
     * @param displays      Result group name
     * @param otherObjList  General function grouping objects
     * @param tableData     Grouping object data model
     * @param columnIndex   Grouping column
     * @param cal           Calculate the execution environment
     * @return A final result group
     */
    private List calculateResultList(IntList[] res, Object[] displays, IntList otherObjList,
                                     DataModel tableData, int columnIndex, Calculator cal) {
        List list = new ArrayList();
        // put the record which match the condition to become one group.
        for (int i = 0; i < res.length; i++) {
            IntList intL = res[i];
            // Condition groups come first, in their configured order. An empty one is kept only
            // when force is set.
            if (force || intL.size() != 0) {
                list.add(new Group(displays[i], intL.toArray()));
            }
        }
        // Objects for the remaining group
        if (other != DISCARD && otherObjList.size() > 0) {
            switch (other) {
                case TOGETHER:
                    list.add(new Group(otherDisplay, otherObjList.toArray()));
                    break;
                case LEAVE:
                    // General group methods
                    RecordGrouper fg = new FunctionGrouper();
                    // The unmatched rows are regrouped by FunctionGrouper, and each resulting
                    // group is appended as its own group.
                    Group[] groups = fg.group(tableData, columnIndex, otherObjList.toArray(), cal);
                    for (Group group : groups) {
                        list.add(group);
                    }
                    break;
                default:
                    break;
            }
        }
        return list;
    }

    /**
     * 读取xml
     * @param reader reader
     */
    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            String tag = reader.getTagName();
            if ("Attr".equals(tag)) {
                // Missing attributes fall back to TOGETHER, the localized default name, and false
                // for both force and more. writeXML emits force and more only when true, so
                // absence reads as false even though more starts out true.
                setOther(reader.getAttrAsInt("other", 0));
                String odisplay = null;
                if ((odisplay = reader.getAttrAsString("odisplay", null)) != null) {
                    setOdisplay(odisplay);
                }
                setForce(reader.getAttrAsBoolean("force", false));

                setMore(reader.getAttrAsBoolean("more", false));
            } else if ("ConditionListGroup".equals(tag)) {
                ConditionGroup cg = new ConditionGroup();
                reader.readXMLObject(cg);
                // Each ConditionListGroup tag grows the array by one, keeping file order, and
                // appends to any groups already present.
                if (conditionGroups == null)
                    conditionGroups = new ConditionGroup[] {cg};
                else {
                    ConditionGroup[] cgs = conditionGroups;
                    conditionGroups = new ConditionGroup[cgs.length + 1];
                    System.arraycopy(cgs, 0, conditionGroups, 0, cgs.length);
                    conditionGroups[cgs.length] = cg;
                }
            }
        }

    }

    /**
     * 写出xml
     * @param writer PrintWriter
     */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        // write the attribute tag
        writer.startTAG("Attr");
        writer.attr("other", other);
        // The name is written only for TOGETHER and only when it differs from the literal
        // "Others"; otherwise reading keeps the localized default.
        if (other == TOGETHER && !otherDisplay.equals("Others")) {
            writer.attr("odisplay", otherDisplay);
        }
        if (force){
            writer.attr("force", force);
        }
        if (more){
            writer.attr("more", more);
        }
        writer.end();
        // All grouping condition
        if (conditionGroups != null) {
            for (int i = 0; i < conditionGroups.length; i++) {
                writer.startTAG("ConditionListGroup");
                conditionGroups[i].writeXML(writer);
                writer.end();
            }
        }
    }

}
