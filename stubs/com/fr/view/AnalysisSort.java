package com.fr.view;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONObject;
import com.fr.web.core.action2.CellAnalysisInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the maker's sort of the cells of an analysis box on the page. Read from JSON:
 * "type" 0 sorts by the cells' values, 1 by the order given in "reg" (values separated by
 * commas; others after them, by value); "dir" 0 ascending, 1 descending.
 */
public class AnalysisSort {

    private final boolean byGivenOrder;
    private final List<String> order;
    private final boolean descending;

    private AnalysisSort(boolean byGivenOrder, List<String> order, boolean descending) {
        this.byGivenOrder = byGivenOrder;
        this.order = order;
        this.descending = descending;
    }

    public static AnalysisSort parse(JSONObject jo) {
        boolean byGivenOrder = jo.optInt("type", 0) == 1;
        List<String> order = new ArrayList<String>();
        String reg = jo.optString("reg", null);
        if (byGivenOrder && reg != null) {
            for (String part : reg.split(",")) {
                order.add(part.trim());
            }
        }
        return new AnalysisSort(byGivenOrder, order, jo.optInt("dir", 0) == 1);
    }

    /** Sorts the cells (items of CellAnalysisInfo) by the values of their cells. */
    @SuppressWarnings("unchecked")
    public void sort(List items) {
        Comparator<Object> byValue = new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                Object x = value(a);
                Object y = value(b);
                if (byGivenOrder) {
                    int i = rank(x);
                    int j = rank(y);
                    if (i != j) {
                        return i - j;
                    }
                }
                return ComparatorUtils.compare(x, y);
            }
        };
        Collections.sort(items, descending ? Collections.reverseOrder(byValue) : byValue);
    }

    private int rank(Object value) {
        int at = order.indexOf(value == null ? "" : value.toString());
        return at < 0 ? order.size() : at;
    }

    private static Object value(Object item) {
        return item instanceof CellAnalysisInfo && ((CellAnalysisInfo) item).getElement() != null
                ? ((CellAnalysisInfo) item).getElement().getValue() : null;
    }
}
