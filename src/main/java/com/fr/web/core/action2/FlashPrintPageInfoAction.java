/*
 * Answers the "get_fp_pageinfo" command by finding the report session from the sessionID parameter
 * and writing one plain-text line about the print pages. The line holds the print page count, then
 * one entry per report with its page-chain value and paper width and height, then the two printer
 * offsets after a '?'. appendPaperSizes must run between the count and the offsets, because the
 * client reads the fields by position. Nothing is written when the session is unknown, and class
 * loading is gated by a static license check.
 */
package com.fr.web.core.action2;

import com.fr.base.PaperSize;
import com.fr.cache.list.IntList;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.log.FineLoggerFactory;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.stable.ReportSettings;
import com.fr.stable.ArrayUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@EnableMetrics
public class FlashPrintPageInfoAction extends ActionNoSessionCMD {

    @Override
    @Focus(id = "com.fr.print.flash", text = "FR-Engine_FlashPrint", source = Original.EMBED)
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // The writer is created before the session lookup, but an unknown session returns before
        // anything is written or closed.
        PrintWriter pw = WebUtils.createPrintWriter(res);
        
        String sessionID = WebUtils.getHTTPRequestParameter(req, "sessionID");
        ReportSessionIDInfor idInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (idInfor == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        // 页面个数
        sb.append(idInfor.getPrintPageCount());
        // 可打印边距
        float[] sie = new PrinterOffsetService().getPrinterOffset(idInfor);

        //页面大小
        appendPaperSizes(idInfor, sb);

        //可打印边距
        sb.append('?').append(sie[0]).append(';').append(sie[1]);
        // Example: 3 pages, two reports with chain values 2 and 1, and paper of width w and height
        // h give "3;2:w,h&1:w,h?x;y".
        pw.write(sb.toString());
        pw.flush();
        pw.close();
    }

    /**
     * Adds entries only when chain info exists and holds exactly one value per report. Otherwise
     * nothing is added, and the page count is followed directly by the '?' offsets.
     */
    private void appendPaperSizes(ReportSessionIDInfor idInfor, StringBuffer sb) {
        IntList chainInfo = idInfor.getPrintPageSetChainPageInfo();
        if (chainInfo != null && chainInfo.size() == idInfor.getWorkBook2Show().getReportCount()) {
            for (int i = 0; i < chainInfo.size(); i++) {
                ReportSettingsProvider ps = idInfor.getReport2Show(i).getReportSettings();
                // Falls back first to the default report settings and then to a factory-made paper
                // setting, so every report yields a paper size.
                if (ps == null) {
                    ps = ReportSettings.DEFAULTSETTINGS;
                }
                PaperSettingProvider pps = ps.getPaperSetting();
                if (pps == null) {
                    pps = (PaperSettingProvider) StableFactory.getMarkedInstanceObjectFromClass("PaperSetting", PaperSettingProvider.class);
                }
                PaperSize size = pps.getPaperSize();
                // Paper other than A4 is only logged as a localized error; its size is still sent.
                if (!ComparatorUtils.equals(size, PaperSize.PAPERSIZE_A4)) {
                    FineLoggerFactory.getLogger().error(Inter.getLocText("Fine-Engine_Report_NS_Print_FlashPaperSetting"));
                }

                // Converts at 72 dots per inch, so a length of one inch becomes 72.
                int width = size.getWidth().toPixI(72);
                int height = size.getHeight().toPixI(72);
                // The first entry gets ';' and later entries get '&', giving ";c0:w0,h0&c1:w1,h1"
                // for two reports.
                sb.append(i == 0 ? ';' : '&').append(chainInfo.get(i)).append(':').append(width).append(',').append(height);
            }
        }
    }

    @Override
    public String getCMD() {
        return "get_fp_pageinfo";
    }

    static {
        // The license check runs once at class load; if it fails, the class cannot be used.
        checkLicense();
    }

    /**
     * Throws when no license is loaded or when any checked method of the license class is not
     * native. A method is checked if its name starts with is, get or max, or is in invMet, and
     * getJSONObject is skipped.
     */
    private static void checkLicense() {
        License lic = FRCoreContext.getLicense();
        if (lic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methdos = lic.getClass().getMethods();
        String[] invMet = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methdos) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (!methodName.startsWith("is") && !methodName.startsWith("get")
                    && !methodName.startsWith("max") && !ArrayUtils.contains(invMet, methodName)) {
                continue;
            }
            if (!Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + lic.getClass().getName() + ".");
            }
        }
    }

}
