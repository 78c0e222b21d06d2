/*
 * Serves a report template by its path. createReport refuses when the count of .cpt files under
 * reportlets exceeds the license's maxReportletLevel. Otherwise it wraps the cached ReportEntry
 * for the path in a WorkBookTemplateDelegate. The overflow flag is static and shared by all
 * instances: it is computed once at class load, after the license check, and again on every
 * LicenseEvent.CHANGED. Request parameters decide whether the delegate is marked shared, and in
 * version-control mode they replace the cached entry with a fresh one whose path prefix is empty.
 */
package com.fr.web.reportlet;

import com.fr.base.FRContext;
import com.fr.base.extension.FileExtension;
import com.fr.base.vcs.DesignerModeUtil;
import com.fr.event.Event;
import com.fr.event.EventDispatcher;
import com.fr.event.ListenerAdaptor;
import com.fr.general.Inter;
import com.fr.log.FineLoggerFactory;
import com.fr.main.TemplateWorkBook;
import com.fr.main.impl.WorkBookTemplateDelegate;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.regist.LicenseEvent;
import com.fr.stable.ArrayUtils;
import com.fr.web.WebletException;
import com.fr.web.cache.ReportCacheManager;
import com.fr.web.cache.ReportEntry;
import com.fr.web.core.Reportlet;
import com.fr.web.request.ReportletRequest;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * An instance of a subclass of Reportlet that can be used to deliver report
 */
public class TemplateReportlet extends Reportlet {
    /**
     * Shared by every instance. Written only by refresh and read on each createReport call.
     */
    private static boolean isReportletsOverflow;
    private String bookPath;

    static {
        verifyTemplateLicense();
        // 报表数量是否超出授权允许的上限，授权变化时重新计算
        isReportletsOverflow = false;

        // Computes the flag before any instance can reach createReport.
        refresh();

        // Keeps the flag in step with the license: each license change recounts the templates.
        EventDispatcher.listen(LicenseEvent.CHANGED, new ListenerAdaptor() {
            protected void on(Event event) {
                refresh();
            }
        });
    }

    private static void refresh() {
        try {
            // Example: maxReportletLevel 10 with 12 listed .cpt files gives 10 < 12, so the flag
            // becomes true; exactly 10 files leaves it false. If the license is null or the
            // listing fails, the exception is logged and the previous value is kept.
            isReportletsOverflow = FRCoreContext.getLicense().maxReportletLevel() < FRContext.getFileNodes().list("reportlets", new FileExtension[]{FileExtension.CPT}, true).length;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Construct a TemplateReportlet with the template that input by tplPath.
     *
     * @param tplPath Template path
     */
    public TemplateReportlet(String tplPath) {
        this.bookPath = tplPath;
    }

    /**
     * Creates the template workbook for the template path from the report cache.
     *
     * @param req ReportletRequest
     * @return TemplateWorkBook
     */
    public TemplateWorkBook createReport(ReportletRequest req) throws WebletException {
        // Checked before any cache lookup, so every request fails while the template count is over
        // the limit.
        if (isReportletsOverflow) {
            throw new WebletException(Inter.getLocText("Fine-Engine_Report_EX_Reportlets_Count_Overflow"));
        }

        ReportEntry entry = ReportCacheManager.getInstance().getReportEntry(bookPath);

        // With a null request the delegate is never shared and the cached entry is used unchanged.
        boolean shared = false;

        if (req != null) {
            // Any non-null value of either parameter marks the workbook shared. __cache__ is only
            // consulted when __cluster_rd_share is absent.
            shared = req.getParameter("__cluster_rd_share") != null;

            if (!shared) {
                shared = req.getParameter("__cache__") != null;
            }
            if (DesignerModeUtil.isVcsMode(req.getParameter("mode"))) {     //版本控制的history情况下，模板中的相对路径解析时取相对于根目录的路径
                // An entry of its own, so the shared cached entry keeps its prefix.
                entry = new ReportEntry(bookPath);
                entry.setPathPrefix("");
            }
        }

        return new WorkBookTemplateDelegate(entry, shared);
    }

    /**
     * 设置报表模板路径
     *
     * @param report_path 报表模板路径
     */
    public void setTplPath(String report_path) {
        this.bookPath = report_path;
    }

    /**
     * No-op: this reportlet stores no parameter map and reads parameters only from the request
     * passed to createReport.
     */
    public void setParameterMap(Map parameterMap) {
    }

    /**
     * 获取报表模板路径
     *
     * @return 报表模板路径
     */
    public String getTplPath() {
        return bookPath;
    }

    /**
     * The same license-object check as in ReportletUtils: it requires native is, get and max
     * methods and native listed names, with getJSONObject exempt.
     */
    private static void verifyTemplateLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Class lc = l.getClass();
        Method[] ms = lc.getMethods();

        String[] lms = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String mn = m.getName();
            if (mn.equals("getJSONObject")) {
                continue;
            }
            if (mn.startsWith("is") || mn.startsWith("get") || mn.startsWith("max") || ArrayUtils.contains(lms, mn)) {
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal" + " " + "license" + " " + "object" + " " + lc.getName() + ".");
                }
            }
        }
    }

} //TemplateReportlet
