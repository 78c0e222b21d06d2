package com.fr.report.elementcase;

import com.fr.base.DynamicUnitList;
import com.fr.privilege.finegrain.ColumnRowPrivilegeControl;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.FloatElement;
import com.fr.stable.unit.FU;
import com.fr.stable.unit.UNIT;

import java.util.Iterator;

/**
 * Stand-in for the maker's grid of cells with row heights, column widths and floating elements.
 */
public interface ElementCase extends ElementGetter {

    FU getRowHeight(int row);

    FU getColumnWidth(int column);

    void setRowHeight(int row, UNIT height);

    void setColumnWidth(int column, UNIT width);

    DynamicUnitList getRowHeightList_DEC();

    DynamicUnitList getColumnWidthList_DEC();

    int getColumnCount();

    int getRowCount();

    void insertColumn(int column);

    void insertRow(int row);

    void removeColumn(int column);

    void removeRow(int row);

    void setCellValue(int column, int row, Object value);

    Object getCellValue(int column, int row);

    CellElement getCellElement(int column, int row);

    CellElement removeCellElement(int column, int row);

    void removeAllCellElements();

    void merge(int row, int rowTo, int column, int columnTo);

    Iterator intersect(int column, int row, int width, int height);

    Iterator getColumn(int column);

    Iterator getRow(int row);

    Iterator cellIterator();

    void addFloatElement(FloatElement floatElement);

    boolean removeFloatElement(FloatElement floatElement);

    FloatElement removeFloatElement(String name);

    void removeAllFloatElements();

    void bringFloatElementToFront(FloatElement floatElement);

    void sendFloatElementToBack(FloatElement floatElement);

    void bringFloatElementForward(FloatElement floatElement);

    void sendFloatElementBackward(FloatElement floatElement);

    FloatElement getFloatElement(String name);

    Iterator floatIterator();

    void addRowPrivilegeControl(int rowIndex, String roles);

    void addColumnPrivilegeControl(int columnIndex, String roles);

    void removeColumnPrivilegeControl(int columnIndex, String roles);

    void removeRowPrivilegeControl(int rowIndex, String roles);

    ColumnRowPrivilegeControl getRowPrivilegeControl(int rowIndex);

    ColumnRowPrivilegeControl getColumnPrivilegeControl(int columnIndex);
}
