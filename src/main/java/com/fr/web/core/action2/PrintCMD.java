/*
 * Serves the "print" command for a report session. It stores a printer offset on the session's
 * print context and collects the session's print-preview pages. It builds one printable per page
 * from that page's paper setting and writes them through xmlizable4SinglePage as
 * application/octet-stream. Unknown sessions are reported through the error handler. Class
 * initialization runs the license-object check and fails if it does not pass.
 */
package com.fr.web.core.action2;

import com.fr.page.BaseSinglePagePrintable;
import com.fr.page.PageSetProvider;
import com.fr.page.PageXmlProvider;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportPageProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrintCMD extends ActionNoSessionCMD {
    public PrintCMD() {
    }

    public String getCMD() {
        return "print";
    }
    
    static {
        checkLicense();
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor)SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
        } else {
            res.setContentType("application/octet-stream");
            // The offset is set on the print context before any page is collected or serialized.
            float[] offset = new PrinterOffsetService().getPrinterOffset(sessionIDInfor);
            sessionIDInfor.getPrintContext().setOffset(offset);
            PageSetProvider pageSetProvider = sessionIDInfor.getPrintPreviewPageSet4Traversing();
            List<ReportPageProvider> pageList = this.collectPages(sessionIDInfor, pageSetProvider);
            OutputStream outputStream = res.getOutputStream();
            // One printable per collected page, so the array length equals the number of pages
            // kept by collectPages.
            BaseSinglePagePrintable[] pagePrintables = new BaseSinglePagePrintable[pageList.size()];

            for(int i = 0; i < pagePrintables.length; ++i) {
                ReportPageProvider rpp = (ReportPageProvider)pageList.get(i);
                // Tells the factory that constructor argument "0" has type PaperSettingProvider,
                // which matches the single argument passed in the next call.
                Map<String, Class<?>> paramTypeMap = new HashMap();
                paramTypeMap.put("0", PaperSettingProvider.class);
                // Creates the instance registered under "SinglePagePrintable" with this page's
                // paper setting as its only argument.
                pagePrintables[i] = (BaseSinglePagePrintable)StableFactory.getMarkedInstanceObjectFromClass("SinglePagePrintable", new Object[]{rpp.getReportSettings().getPaperSetting()}, paramTypeMap, BaseSinglePagePrintable.class);
            }

            // The serializer also comes from the factory, looked up by the "PageXmlOperator" mark.
            PageXmlProvider xmlOperator = (PageXmlProvider)StableFactory.getMarkedInstanceObjectFromClass("PageXmlOperator", PageXmlProvider.class);
            xmlOperator.xmlizable4SinglePage(pagePrintables, outputStream);
            outputStream.flush();
            outputStream.close();
        }
    }

    /**
     * Copies pages in order from index 0 and stops at the first null even if size() reports more.
     * For example, with size 5 and page 3 null, only pages 0 to 2 are returned.
     */
    private List collectPages(ReportSessionIDInfor sessionIDInfor, PageSetProvider pageSet) {
        List<ReportPageProvider> pageList = new ArrayList();

        for(int i = 0; i < pageSet.size(); ++i) {
            ReportPageProvider rb = pageSet.getPage(i);
            if (rb == null) {
                break;
            }

            pageList.add(rb);
        }

        return pageList;
    }

    /**
     * Fails when the license is null, or when any public method other than getJSONObject starts
     * with is, get or max, or is in whiteNames, and is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] whiteNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

            // 除getJSONObject外，is/get/max开头或列表中的方法都必须是native方法
            for (Method method : methods) {
                String name = method.getName();
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(whiteNames, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }

        }
    }
}
