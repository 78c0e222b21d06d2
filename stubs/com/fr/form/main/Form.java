package com.fr.form.main;

import com.fr.base.TableData;
import com.fr.data.TableDataSource;
import com.fr.form.ui.Widget;
import com.fr.form.ui.container.WLayout;
import com.fr.json.JSONObject;
import com.fr.report.fit.ReportFitAttr;
import com.fr.script.Calculator;
import com.fr.stable.web.Repository;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's form template: a layout of widgets and its data sets. Calculating
 * and drawing a form is the form engine's work, which this build does not have.
 */
public class Form implements TableDataSource, Cloneable, com.fr.base.io.IOFile {

    private WLayout container = new WLayout();
    private Map<String, TableData> tableDataMap = new LinkedHashMap<String, TableData>();

    /** The outermost layout of the form. */
    public WLayout getContainer() {
        return container;
    }

    /** The widget of that name anywhere in the form, or null. */
    public Widget getWidgetByName(String name) {
        return name == null ? null : find(container, name);
    }

    private static Widget find(Widget widget, String name) {
        if (name.equals(widget.getWidgetName())) {
            return widget;
        }
        if (widget instanceof WLayout) {
            WLayout layout = (WLayout) widget;
            for (int i = 0; i < layout.getWidgetCount(); i++) {
                Widget found = find(layout.getWidget(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the form is stretched to the browser window: forms keep their designed size here. */
    public boolean isFitInBrowser() {
        return false;
    }

    /** The widgets' default values are calculated by the form engine: none here. */
    public Map getWidgetDefaultValueMap(Map parameters, Repository repository) {
        return new HashMap();
    }

    /** The form's content as drawn by the form engine. */
    public JSONObject createContentJSONConfig(Repository repository, Calculator calculator) throws Exception {
        throw new UnsupportedOperationException("Drawing a form needs the form engine.");
    }

    @Override
    public TableData getTableData(String name) {
        return tableDataMap.get(name);
    }

    @Override
    public Iterator getTableDataNameIterator() {
        return tableDataMap.keySet().iterator();
    }

    /** A copy with copies of the widgets. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Form copy = (Form) super.clone();
        copy.container = (WLayout) container.clone();
        copy.tableDataMap = new LinkedHashMap<String, TableData>(tableDataMap);
        return copy;
    }

    /**
     * Hands each widget under the root that is of one of the types (every widget when no type is
     * given) to the gatherer, parents before their children.
     */
    public static void traversalWidget(Widget root, WidgetGatherAdapter gather, Class<?>... types) {
        if (root == null) {
            return;
        }
        if (types == null || types.length == 0 || root.acceptType(types)) {
            gather.dealWith(root);
        }
        if (root instanceof WLayout) {
            WLayout layout = (WLayout) root;
            for (int i = 0; i < layout.getWidgetCount(); i++) {
                traversalWidget(layout.getWidget(i), gather, types);
            }
        }
    }

    private ReportFitAttr reportFitAttr;

    /** The form's own adaptive settings, or null when it has none. */
    public ReportFitAttr getReportFitAttr() {
        return reportFitAttr;
    }

    /** Hands the root and every widget under it to the gatherer, parents before their children. */
    public static void traversalFormWidget(Widget root, WidgetGather gather) {
        if (root == null) {
            return;
        }
        gather.dealWith(root);
        if (root instanceof WLayout) {
            WLayout layout = (WLayout) root;
            for (int i = 0; i < layout.getWidgetCount(); i++) {
                traversalFormWidget(layout.getWidget(i), gather);
            }
        }
    }

    /** The widget of that name together with its place in its layout; here the widget itself, or null. */
    public Widget getWidgetWithBound(String name) {
        return getWidgetByName(name);
    }

    /**
     * Resizes the form's widgets to the page size the parameters give (_PAPERWIDTH,
     * _PAPERHEIGHT). Laying out form widgets is the form engine's work, which this build does not
     * carry, so the sizes stay as they are.
     */
    public void resizeFormElems(Map parameters) {
    }

    /** The form's mark attribute of that name: none are read by this stand-in, so null. */
    public <T extends com.fr.stable.fun.IOFileAttrMark> T getAttrMark(String name) {
        return null;
    }

    /** The parameters the form declares: none are read by this stand-in. */
    public com.fr.base.Parameter[] getParameters() {
        return new com.fr.base.Parameter[0];
    }

    /** Hides the widgets whose visibility formulas say so: that is the form engine's work, so nothing changes. */
    public void dealInVisible() {
    }

    /** Executes the form's report blocks: the form engine's work, which this build does not carry. */
    public void executeElementCases(com.fr.stable.web.SessionProvider session, Map parameters) {
        throw new UnsupportedOperationException("Executing form blocks needs the form engine.");
    }

    /** The value of the cell of the block: blocks are executed by the form engine, so none here (null). */
    public Object getCellValueInElementcase(String blockName, String cellPosition) {
        return null;
    }
}
