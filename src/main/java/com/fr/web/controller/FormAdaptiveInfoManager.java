/*
 * A singleton, built in the static initializer, collects layout and fit details from a form and
 * submits them as two metric points: one for the form and one for its element cases. It also keeps
 * a bounded first-in-first-out set of up to 10000 keys, so a caller can submit each key only once
 * until it is evicted. The collect controller fills its maps with getAbsoluteAdaption,
 * getBodyLayoutInfo and getElementCasesInfo, then calls addNewRecord and, on true,
 * recordAdaptiveInfo. addAdaptiveInfoToRecord writes the font scale, element case names and the
 * recording flag into a caller's JSON. The license check runs first, so a failure leaves neither
 * queue nor instance.
 */
package com.fr.web.controller;

import com.fr.analysis.cloud.FineFocusPointConfig;
import com.fr.form.FormElementCaseResultProvider;
import com.fr.form.main.Form;
import com.fr.form.main.WidgetGather;
import com.fr.form.main.WidgetGatherAdapter;
import com.fr.form.ui.ElementCaseEditor;
import com.fr.form.ui.ElementCaseEditorProvider;
import com.fr.form.ui.Widget;
import com.fr.form.ui.container.WAbsoluteBodyLayout;
import com.fr.form.ui.container.WAbsoluteLayout;
import com.fr.form.ui.container.WBodyLayoutType;
import com.fr.form.ui.container.WBorderLayout;
import com.fr.form.ui.container.WFitLayout;
import com.fr.form.ui.widget.CRBoundsWidget;
import com.fr.general.ComparatorUtils;
import com.fr.intelli.record.FocusPoint;
import com.fr.intelli.record.MetricRegistry;
import com.fr.intelli.record.Original;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.fit.ReportFitAttr;
import com.fr.report.fit.ReportFitConfig;
import com.fr.report.worksheet.ElementCaseResultWorkSheet;
import com.fr.stable.ArrayUtils;
import com.fr.stable.unit.FU;
import com.fr.web.core.FormSessionIDInfor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * form 自适应信息管理者
 */
public class FormAdaptiveInfoManager {
    /**
     * This caps the number of remembered keys. Once it is reached, each new key evicts the oldest
     * one.
     */
    private static final int MAX_CAPACITY = 10000;
    /**
     * All callers share this queue. contains scans it linearly, so one check can compare up to
     * 10000 strings.
     */
    private static LinkedBlockingQueue<String> linkedBlockingQueue;
    private static FormAdaptiveInfoManager manager;
    private static final String FRM_ADAPTIVE_ID = "FR-F7001";
    private static final String ELEMENT_CASE_ADAPTIVE_ID = "FR-F7002";
    private static final String REPORT_NAME = "reportName";
    private static final String REPORT_ADAPTION = "reportAdaption";
    private static final String REPORT_CELL_ZOOM = "reportCellZoom";
    private static final String REPORT_SIZE = "reportSize";
    private static final String REPORT_WIDTH = "reportWidth";
    private static final String REPORT_HEIGHT = "reportHeight";
    private static final String FONT_SCALE = "fontScale";
    private static final String ELEMENT_CASES = "elementCases";
    private static final String ALLOW_RECORD_FIT_INFO = "allowRecordFitInfo";

    static {
        checkFormAdaptiveInfoManagerLicense();
        linkedBlockingQueue = new LinkedBlockingQueue<String>(MAX_CAPACITY);
        // The instance is created after the queue, so once initialisation succeeds getInstance
        // never hands out an instance whose queue is unset.
        manager = new FormAdaptiveInfoManager();
    }

    public static FormAdaptiveInfoManager getInstance() {
        return manager;
    }

    /**
     * synchronized makes the contains-then-offer pair atomic for all callers of the singleton.
     * Without it, two requests with the same key could both get true.
     */
    public synchronized boolean addNewRecord(String record) {
        if (linkedBlockingQueue.contains(record)) {
            return false;
        }
        try {
            // 队列已满时移除队首元素后再添加
            if (!linkedBlockingQueue.offer(record)) {
                linkedBlockingQueue.poll();
                linkedBlockingQueue.offer(record);
            }
            return true;
        } catch (Exception e) {
            // Any exception during insertion counts as "do not record".
            return false;
        }
    }

    /**
     * Submits the form-level point first and then the element case point, both tagged with the
     * template path.
     */
    public void recordAdaptiveInfo(String fileName, Map<String, Object> frmInfoMap, Map<String, Object> elementCasesMap) {
        recordFrmAdaptiveInfo(fileName, frmInfoMap);
        recordElementCasesInfo(fileName, elementCasesMap);
    }

    private void recordFrmAdaptiveInfo(String fileName, Map<String, Object> frmInfoMap) {
        // The first argument marks the kind of point; the map is the frmInfo enriched by the
        // controller.
        FocusPoint point = FocusPoint.create(FRM_ADAPTIVE_ID, fileName, Original.EMBED, frmInfoMap);
        MetricRegistry.getMetric().submit(point);
    }

    private void recordElementCasesInfo(String fileName, Map<String, Object> elementCasesMap) {
        FocusPoint point = FocusPoint.create(ELEMENT_CASE_ADAPTIVE_ID, fileName, Original.EMBED, elementCasesMap);
        MetricRegistry.getMetric().submit(point);
    }

    /**
     * 获取窗体布局类型
     */
    public String getBodyLayoutInfo(Form form) {
        // The form's container must be a WBorderLayout whose Center widget is a WFitLayout;
        // otherwise this cast throws ClassCastException.
        WFitLayout fitLayout = (WFitLayout) ((WBorderLayout) form.getContainer()).getLayoutWidget("Center");
        String bodyLayoutType = fitLayout.getBodyLayoutType().name();
        // For a FIT body, the result is the type name and the fit layout's component state joined
        // by a hyphen, as in "FIT-" followed by the state.
        if (ComparatorUtils.equals(WBodyLayoutType.FIT, fitLayout.getBodyLayoutType())) {
            return bodyLayoutType + "-" + fitLayout.getCompState();
        }
        // For other body types, the state comes from the absolute body layout inside the "body"
        // bounds widget. Without one, only the type name is returned.
        CRBoundsWidget widget = (CRBoundsWidget) fitLayout.getWidget("body");
        if (widget != null && widget.getWidget().acceptType(WAbsoluteBodyLayout.class)) {
            WAbsoluteBodyLayout absoluteBodyLayout = (WAbsoluteBodyLayout) widget.getWidget();
            return bodyLayoutType + "-" + absoluteBodyLayout.getCompState();
        }
        return bodyLayoutType;
    }

    /**
     * 获取窗体中绝对布局组件的自适应配置信息
     */
    public String getAbsoluteAdaption(Form form) {
        WFitLayout fitLayout = (WFitLayout) ((WBorderLayout) form.getContainer()).getLayoutWidget("Center");
        final JSONArray absoluteWidgets = JSONArray.create();
        // dealWithAllCards returns false, so the traversal does not cover every card of card
        // layouts.
        Form.traversalFormWidget(fitLayout, new WidgetGather() {
            @Override
            public void dealWith(Widget widget) {
                if (widget.acceptType(WAbsoluteLayout.class)) {
                    // Each absolute layout becomes text such as "{absolute0,1}", added as a string
                    // element. The result is a JSON array of strings, or "[]" when there are none.
                    String widgetInfo = "{" + widget.getWidgetName() + "," + ((WAbsoluteLayout) widget).getCompState() + "}";
                    absoluteWidgets.add(widgetInfo);
                }
            }

            @Override
            public boolean dealWithAllCards() {
                // 不遍历所有卡片
                return false;
            }
        });
        return absoluteWidgets.toString();
    }

    /**
     * 收集elementCases的各项参数
     */
    public String getElementCasesInfo(Form form, JSONArray elementCases, FormSessionIDInfor sessionInfor) {
        // The caller's array entries are changed in place, and the returned text reflects those
        // changes.
        for (int i = 0; i < elementCases.length(); i++) {
            JSONObject elementCase = elementCases.getJSONObject(i);
            String reportName = elementCase.optString(REPORT_NAME);
            ElementCaseEditor editor = (ElementCaseEditor) form.getWidgetByName(reportName);
            // When no widget carries the report name, the adaption entry is left out, but zoom and
            // size are still computed.
            if (null != editor) {
                // 自适应配置
                int fitState = getReportFitStateInPC(editor, form);
                elementCase.put(REPORT_ADAPTION, fitState);
            }
            // 缩放比例
            FormElementCaseResultProvider formElementCaseResultProvider = sessionInfor.getElementCaseResult(reportName);
            // At 96 pixels per inch, the pixel sizes sent by the page are converted to FU, the
            // unit the sheet's original content size uses.
            int dpi = 96;
            FU width = ((ElementCaseResultWorkSheet) formElementCaseResultProvider).getOriginContentWidth();
            FU height = ((ElementCaseResultWorkSheet) formElementCaseResultProvider).getOriginContentHeight();
            // Zoom is the displayed size over the original content size, in the same unit. For
            // example, a reported width that converts to twice the content width gives zoomX 2.0.
            // Multiplying by 1.0d makes the division floating point.
            double zoomX = FU.valueOfPix(elementCase.optInt(REPORT_WIDTH), dpi).toFU() / (width.toFU() * 1.0d);
            double zoomY = FU.valueOfPix(elementCase.optInt(REPORT_HEIGHT), dpi).toFU() / (height.toFU() * 1.0d);
            // Stored as text such as "{2.0,1.5}", not as numbers.
            elementCase.put(REPORT_CELL_ZOOM, "{" + zoomX + "," + zoomY + "}");
            // 宽，高
            elementCase.put(REPORT_SIZE, "(" + elementCase.optInt(REPORT_WIDTH) + "," + elementCase.optInt(REPORT_HEIGHT) + ")");
            elementCase.remove(REPORT_WIDTH);
            elementCase.remove(REPORT_HEIGHT);
        }
        return elementCases.toString();

    }

    /**
     * The fit setting is taken from the editor if set, else from the form, else from the global
     * config.
     */
    private int getReportFitStateInPC(ElementCaseEditor widget, Form form) {
        ReportFitAttr queryBarFitAttr = widget.getReportFitAttr();
        if (null == queryBarFitAttr) {
            queryBarFitAttr = form.getReportFitAttr() != null ? form.getReportFitAttr() : ReportFitConfig.getInstance().getFrmFitAttr();
        }
        return queryBarFitAttr.fitStateInPC();
    }

    /**
     * 一些自适应配置相关数据保存到record中
     */
    public void addAdaptiveInfoToRecord(Form form, JSONObject record) {
        // Without a Center widget, only the flag is written, as false.
        WFitLayout fitLayout = (WFitLayout) ((WBorderLayout) form.getContainer()).getLayoutWidget("Center");
        if (fitLayout == null) {
            record.put(ALLOW_RECORD_FIT_INFO, false);
        } else {
            int fontScale = fitLayout.getFontScale();
            record.put(FONT_SCALE, fontScale);
            ElementCaseEditorProvider[] elementCases = getElementCasesToRecord(form);
            final JSONArray elementCasesArray = JSONArray.create();
            for (int i = 0; i < elementCases.length; i++) {
                // Names are upper-cased before they are stored in the record.
                elementCasesArray.put(elementCases[i].getWidgetName().toUpperCase());
            }
            record.put(ELEMENT_CASES, elementCasesArray);
            // Otherwise the flag follows the global recording setting.
            record.put(ALLOW_RECORD_FIT_INFO, FineFocusPointConfig.getInstance().isAllowRecordFitInfo());
        }
    }

    private ElementCaseEditorProvider[] getElementCasesToRecord(Form form) {
        final List<ElementCaseEditorProvider> elementCases = new ArrayList<ElementCaseEditorProvider>();
        // The traversal is given ElementCaseEditorProvider.class as its filter. dealWith casts
        // each widget it receives to ElementCaseEditor, so those widgets must be of that class.
        Form.traversalWidget(form.getContainer(), new WidgetGatherAdapter() {
            @Override
            public boolean dealWithAllCards() {
                return false;
            }

            @Override
            public void dealWith(Widget widget) {
                elementCases.add((ElementCaseEditor) widget);
            }
        }, ElementCaseEditorProvider.class);
        return elementCases.toArray(new ElementCaseEditorProvider[elementCases.size()]);
    }

    // 校验许可证对象：其取值类方法必须为 native，否则视为非法
    private static void checkFormAdaptiveInfoManagerLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] keys = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] methodList = methods;
            int length = methods.length;

            for (int i = 0; i < length; ++i) {
                Method method = methodList[i];
                String name = method.getName();
                // This is the same test: a non-native public method named like a getter, or named
                // after a key, aborts initialisation, and with it every use of the singleton.
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + '.');
                }
            }

        }
    }

}
