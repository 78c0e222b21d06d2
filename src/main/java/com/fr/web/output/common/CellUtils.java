/*
 * Measures report cells in pixels for web output. getTmpCellRect turns a result cell into a grid
 * rectangle whose y is the row index from WebReportCase, and calculateCellDimension sums that
 * case's column widths and row heights over such a rectangle. A static license check runs when the
 * class loads and can stop initialization.
 */
package com.fr.web.output.common;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.ResultCellElement;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.reportcase.WebReportCase;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class CellUtils {

    static {
        checkCellUtilsLicense();
    }

    public static Dimension calculateCellDimension(WebReportCase wrc, Rectangle rectangle) {
        // Height is the sum of rectangle.height row heights starting at rectangle.y; width
        // likewise sums rectangle.width column widths from rectangle.x. For x=2, y=1, width=2,
        // height=3 the result is (col2+col3, row1+row2+row3); a zero width or height gives 0 on
        // that axis.
        int y = 0;
        int rowIdx = rectangle.y;
        for (int i = 0; i < rectangle.height; i++) {
            int h = wrc.getRowPixHeight(rowIdx);
            y += h;
            rowIdx++;
        }
        int x = 0;
        int colIdx = rectangle.x;
        for (int j = 0; j < rectangle.width; j++) {
            int w = wrc.getColumnPixWidth(colIdx);
            x += w;
            colIdx++;
        }
        return new Dimension(x, y);
    }

    public static Rectangle getTmpCellRect(ResultCellElement rce, WebReportCase webReportCase) {
        int row = rce.getRow();
        // Only the row goes through getIdxByRow; the column, column span and row span are copied
        // unchanged into the Rectangle's x, width and height.
        int rowIdx = webReportCase.getIdxByRow(row);
        return new Rectangle(rce.getColumn(), rowIdx, rce.getColumnSpan(), rce.getRowSpan());
    }

    /**
     * 校验license的合法性
     */
    private static void checkCellUtilsLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        
        Method[] ms = l.getClass().getMethods();
        String[] ss = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String name = m.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is")
                || name.startsWith("get")
                || name.startsWith("max")
                || ArrayUtils.contains(ss, name))
                && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");                    
            }
        }
    }
}
