/*
 * Holds an ordered list of filter conditions and renders them as an SQL WHERE clause, either with
 * `?` placeholders or with the values written inline. Five parallel lists keep one entry per
 * condition: name, column type, compare code and value. A separate relation list keeps one entry
 * per gap between conditions, so it always holds one fewer entry than there are conditions. The
 * placeholder form must be paired with `applyColumnTypeValue` on the same dialect. That call skips
 * binding exactly where `toStatementSQLString` emitted `is null` instead of `?`.
 */
package com.fr.data;

import com.fr.cache.list.IntList;
import com.fr.data.core.db.DBConstants;
import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.DialectFactory;
import com.fr.data.core.db.dml.Fragment;
import com.fr.data.core.db.exception.ColumnMismatchException;
import com.fr.general.GeneralUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.writex.exception.WriteColumnMismatchException;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类为Where设计，类似HQL。抽象出查询语句的限制条件，支持AND和OR关系，包括=、!=、like、not like等操作
 *
 */
public class Where implements Fragment {

    /**
     * where列名集合
     */
    private List<String> columnNameList = new ArrayList<String>();

    /**
     * where列类型集合
     */
    private IntList columnTypeList = new IntList();

    /**
     * where的比较类型，=, !=, >等
     */
    private IntList compareTypeList = new IntList();

    /**
     * where列的值集合
     */
    private List<Object> columnValueList = new ArrayList<Object>();

    /**
     * where语句的关系类型(0为AND，其他为OR)
     */
    private IntList relationTypeList = new IntList();

    /**
     * True only when the object exists and holds at least one condition.
     */
    public static boolean validate(Where where) {

        return where != null && where.getColumnSize() > 0;
    }

    public static boolean validateWithoutEmptyCondition(Where where) {

        if (!validate(where)) {
            return false;
        }
        if (where.columnValueList.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Pairs the SQL operator with the value adjusted for like patterns; used only by the inline
     * form.
     */
    private static String[] getOPAndValueString(int compType, String value) {

        String newOper = getNewOp(compType);
        String newValue = getNewValueString(compType, value);

        return new String[]{newOper, newValue};
    }

    /**
     * 按比较类型给like类的值加上%：6、7后面加，8、9前面加，10、11两端都加
     */
    private static String getNewValueString(int compType, String value) {

        // For example, code 9 with "ab" gives "%ab", and `getNewOp` gives " not like " for that
        // code, so the clause reads `not like '%ab'`.
        switch (compType) {
            case 6:
                value = value + "%";
                break;
            case 7:
                value = value + "%";
                break;
            case 10:
                value = "%" + value + "%";
                break;
            case 11:
                value = "%" + value + "%";
                break;
            case 8:
                value = "%" + value;
                break;
            case 9:
                value = "%" + value;
                break;
            default:
                break;
        }
        return value;
    }

    private static String getNewOp(int compType) {

        // Any code outside 0 to 11 falls back to "=".
        String newOper = "=";
        switch (compType) {
            case 0:
                newOper = "=";
                break;
            case 1:
                newOper = "!=";
                break;
            case 2:
                newOper = ">";
                break;
            case 3:
                newOper = ">=";
                break;
            case 4:
                newOper = "<";
                break;
            case 5:
                newOper = "<=";
                break;
            case 8:
            case 10:
            case 6:
                newOper = " like ";
                break;
            case 11:
            case 9:
            case 7:
                newOper = " not like ";
                break;
            default:
                newOper = "=";
        }
        return newOper;
    }

    /**
     * 向Where中添加列名，列值，列类型为12，比较类型为等于
     *
     * @param colName  列名
     * @param colValue 列值
     */
    public void addColumn(String colName, Object colValue) {

        this.addColumn(colName, 12, 0, colValue, 0);
    }

    /**
     * 向Where中添加列名并指定列类型
     *
     * @param colName  列名
     * @param colType  列类型
     * @param compType 比较类型
     * @param colValue 列值
     */
    public void addColumn(String colName, int colType, int compType, Object colValue) {

        this.addColumn(colName, colType, compType, colValue, 0);
    }

    /**
     * 添加列名，列类型，以及关系类型
     *
     * @param colName  列名
     * @param colType  列类型
     * @param compType 比较类型
     * @param colValue 列值
     * @param relType  关系类型
     */
    public void addColumn(String colName, int colType, int compType, Object colValue, int relType) {

        // A null name is silently dropped, and so is its relation type. No relation is recorded
        // for the first condition, which keeps the relation list one shorter than the others.
        if (colName != null) {
            if (this.getColumnSize() > 0) {
                relationTypeList.add(relType);
            }
            columnNameList.add(colName);
            columnTypeList.add(colType);
            compareTypeList.add(compType);
            columnValueList.add(colValue);
        }
    }

    public int getColumnSize() {

        return columnNameList.size();
    }

    /**
     * 根据不同数据库方言生成相应的 where语句,用占位符表示原查询语句。
     *
     * @param dialect 指定数据库方言
     * @return 查询语句的表示
     */
    public String toStatementSQLString(Dialect dialect) {

        // A null dialect is replaced by the default dialect, so the SQL and its binding should be
        // built with the same dialect.
        if (dialect == null) {
            dialect = DialectFactory.getDefaultDialect();
        }
        StringBuilder sb = new StringBuilder();
        int size = this.getColumnSize();

        if (size > 0) {
            sb.append(" WHERE ");
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    sb.append(relationTypeList.get(i - 1) == 0 ? " AND " : " OR ");
                }

                // The column type is passed along so the dialect can shape the column expression
                // for comparison.
                sb.append(dialect.column2SQL4WhereSQL(columnNameList.get(i), columnTypeList.get(i)));

                int compType = compareTypeList.get(i);
                Object value = columnValueList.get(i);

                String newValue;
                String newOper;
                // An equal-to comparison against a null value becomes `is null` with no
                // placeholder, so that condition consumes no parameter index. Like codes still
                // emit a bare `?`; the `%` is added at bind time.
                if (DBUtils.isNULL(value, dialect) && 0 == compType) {
                    newOper = " is ";
                    newValue = "null";
                } else {
                    newOper = getNewOp(compType);
                    newValue = "?";
                }
                sb.append(newOper)
                        .append(newValue);
            }
        }
        return sb.toString();
    }

    /**
     * 检查是否所有条件列都应忽略
     *
     * @param dialect 数据库方言
     * @return 所有条件列都应忽略返回true，没有条件列或有不应忽略的列返回false
     */
    public boolean checkAllNull(Dialect dialect) {

        // With no conditions at all this is false, not vacuously true.
        if (columnNameList.isEmpty()) {
            return false;
        }
        if (dialect == null) {
            dialect = DialectFactory.getDefaultDialect();
        }
        int size = this.getColumnSize();
        List ignoreList = new ArrayList();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // The result is true only when every condition is an equal-to-null test, in which
                // case the statement form has no placeholders from this clause.
                if (checkColumnValueShouldIgnore(i, dialect)) {
                    ignoreList.add(i);
                }
            }
        }

        return ignoreList.size() == columnNameList.size();
    }

    /**
     * 检查某一列的值是不是应该忽略。
     * <p>
     * 比较条件为等于，且值为空值的条件列，应该忽略
     *
     * @param i       列序号
     * @param dialect 数据库方言
     * @return 应该忽略返回true.否则false
     */
    private boolean checkColumnValueShouldIgnore(int i, Dialect dialect) {

        int compType = compareTypeList.get(i);
        Object value = columnValueList.get(i);
        return (DBUtils.isNULL(value, dialect) && 0 == compType);
    }

    /**
     * 应用此where中列和值到相应的Statement上。
     * <p>
     * 在使用Statement进行查询或更新时，需要调用该方法，将where中得值绑定到Statement上.
     *
     * @param dialect       数据库
     * @param statement     sql语句的句柄
     * @param startParamNum where条件部分占位符的起始序号
     * @return 绑定完where语句，占位符的序号
     * @throws SQLException
     */
    public int applyColumnTypeValue(Dialect dialect, PreparedStatement statement, int startParamNum) throws SQLException {

        // A null statement or a non-positive start index binds nothing and returns the start
        // unchanged.
        if (null == statement || startParamNum <= 0) {
            return startParamNum;
        }

        int size = columnNameList.size();
        for (int i = 0; i < size; i++) {
            //比较条件为等于，且值为空值的条件列，应该忽略
            if (checkColumnValueShouldIgnore(i, dialect)) {
                // Each skipped null condition lowers the base by one, so later conditions shift
                // back onto the indexes that would have been used. For example, start 1 with
                // conditions [= null, = 'a']: the first is skipped and the base becomes 0, the
                // second binds at 0+1=1, and the return is 0+2=2, the next free index.
                startParamNum--;
                continue;
            }
            this.applyColumnTypeValue(dialect, statement, startParamNum + i, i);
        }
        //原来的startParamNum + size 减去忽略的数目。
        return startParamNum + size;
    }

    private void applyColumnTypeValue(Dialect dialect, PreparedStatement statement, int position, int i) throws SQLException {

        Object value = columnValueList.get(i);
        int compType = compareTypeList.get(i);
        // Codes 6 to 11 are the like variants; their value is turned into a string and wrapped
        // with `%` before binding.
        if (compType >= 6 && compType <= 11) {
            value = getNewValueString(compType, GeneralUtils.objectToString(value));
        }
        try {
            DBUtils.applyColumnTypeValue(dialect, statement, position, columnTypeList.get(i), value);

        } catch (ColumnMismatchException e) {
            throw new WriteColumnMismatchException(
                    InterProviderFactory.getProvider().getLocText("Fine-Engine_Write_Column_Type_Mismatch"),
                    e,
                    -1,
                    GeneralUtils.objectToString(value));
        }
    }

    /**
     * 返回查询语句的字符串形式。
     * <p/>
     * 形如 <code>WHERE COLUMN_NAME = 'VALUE' </code> 此字符串可以直接用于从数据库查询时直接拼装sql语句执行查询。<br>
     * 只是效率比较低
     *
     * @param dialect 数据库连接的产商
     * @return 查询语句
     */
    public String toNormalSQLString(Dialect dialect) {

        // Builds the clause with values inlined and quoted by type. Conditions it cannot render
        // are dropped, so the result may cover fewer conditions than `getColumnSize`.
        if (dialect == null) {
            dialect = DialectFactory.getDefaultDialect();
        }
        int size = columnNameList.size();
        StringBuilder sb = new StringBuilder();
        if (size > 0) {
            sb.append(" WHERE ");
            boolean hasAppend = false;
            for (int i = 0; i < size; i++) {
                int colType = columnTypeList.get(i);
                int frColType = DBUtils.getColumnFRType(colType);
                // NVARCHAR is forced to the string type so its value is always quoted.
                if (colType == Types.NVARCHAR) {
                    frColType = DBConstants.FR_STRING;
                }
                if (frColType == DBConstants.FR_STREAM) {
                    continue;
                }
                Object value = columnValueList.get(i);
                String oValue = GeneralUtils.objectToString(value);

                //包含单引号或则双引号，跳过此where条件。
                if (oValue.contains("'") || oValue.contains("\"")) {
                    continue;
                }

                // The relation used is the one recorded when condition i was added, even if
                // condition i-1 was skipped. The `hasAppend` flag keeps the first rendered
                // condition free of a leading AND/OR. If every condition is skipped, the result is
                // just " WHERE ".
                if (hasAppend) {
                    int relType = relationTypeList.size() > i - 1 ? relationTypeList.get(i - 1) : 0;
                    sb.append((relType == 0) ? " AND " : " OR ");
                }
                hasAppend = true;
                int compType = compareTypeList.get(i);
                String operator;
                String newValue;

                if (DBUtils.isNULL(value, dialect) && compType == 0) {
                    frColType = DBConstants.FR_NULL;
                    operator = " is ";
                    newValue = "null";
                } else {
                    String[] operAndValueArray = getOPAndValueString(compType, oValue);
                    operator = operAndValueArray[0];
                    newValue = operAndValueArray[1];
                }

                sb.append(dialect.column2SQL(columnNameList.get(i)))
                        .append(operator);
                appendValueString(sb, newValue, frColType);

            }
        }
        return sb.toString();
    }

    private void appendValueString(StringBuilder sb, String value, int frColType) {

        // String columns are always quoted; other types are quoted unless the text parses as a
        // number or boolean, and null is never quoted. For example, a numeric column gives 12.5
        // bare but "%5" quoted, because the pattern is no longer a number.
        if (frColType == DBConstants.FR_STRING
                || (frColType != DBConstants.FR_NULL && !isLiteralValue(value))) {
            sb.append('\'');
            sb.append(value);
            sb.append('\'');
        } else {
            sb.append(value);
        }
    }

    private static boolean isLiteralValue(String value) {

        if (value == null) {
            return false;
        }
        // Anything BigDecimal accepts counts as literal, including forms such as "1e3" or "-0.5".
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return true;
        }
        try {
            new BigDecimal(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void clearAllColumn() {

        // All five lists are cleared together so the parallel-index invariant still holds
        // afterwards.
        this.columnNameList.clear();
        this.columnTypeList.clear();
        this.compareTypeList.clear();
        this.columnValueList.clear();
        this.relationTypeList.clear();
    }

    public String toString() {

        // Renders with the default dialect because no dialect is known here.
        return this.toNormalSQLString(null);
    }
}
