/*
 * Streams one print-preview page of a report session as XML. actionCMD looks up the session and
 * collects the pages of its traversal page set up to the first missing page. It picks the
 * requested page index, wrapped by the page count, and has the "PageXmlOperator" instance write
 * that page to the response stream. shouldReadReportSettings supplies the flag passed with the
 * page. The static initializer runs the license check when the class loads.
 */
package com.fr.web.core.action2;

import com.fr.page.PageSetChainProvider;
import com.fr.page.PageSetProvider;
import com.fr.page.PageXmlProvider;
import com.fr.page.ReportPageProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.utils.WebUtils;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrintIndexPageCMD extends ActionNoSessionCMD {
    static {
        checkLicense();
    }

    @Override
    public String getCMD() {
        return "printIndexPage";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {

        // The session is looked up as TemplateSessionIDInfo, but the later cast requires it to be
        // a ReportSessionIDInfor.
        TemplateSessionIDInfo sessionIDInfo = SessionPoolManager.getSessionIDInfor(sessionID, TemplateSessionIDInfo.class);

        if (sessionIDInfo == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        // pageIndex is used as a zero-based index into the collected page list.
        int curPageIndex = WebUtils.getHTTPRequestIntParameter(req, "pageIndex");
        ReportSessionIDInfor sessionInfors = (ReportSessionIDInfor) sessionIDInfo;
        PageSetProvider pageSetTraversed = sessionInfors.getPrintPreviewPageSet4Traversing();
        List<ReportPageProvider> pageList = collectPages(sessionInfors, pageSetTraversed);
        int pageNum = pageList.size();
        // An empty list or a negative index is rejected before the modulo step, which would
        // otherwise divide by zero or produce a negative index.
        if (pageNum == 0 || curPageIndex < 0) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", pageIndex: \"" + curPageIndex + "\" not exist.");
            return;
        }
        // 页索引超出页数时按页数回绕
        curPageIndex %= pageNum;
        OutputStream ou = res.getOutputStream();
        final PageXmlProvider pageXmlOperator = StableFactory
                .getMarkedInstanceObjectFromClass("PageXmlOperator", PageXmlProvider.class);
        // With 5 collected pages, a request for index 7 serves index 2, which is the third page.
        pageXmlOperator.xmlizable(pageList.get(curPageIndex), ou, shouldReadReportSettings(pageSetTraversed, req));

        ou.flush();
        ou.close();
    }

    /**
     * Returns false only when "noreadreportsettings" is non-blank and the page set holds just the
     * main report. That is the case when it is not a chain, when its chain info is null, or when
     * the chain info has exactly one entry. Any non-blank value, even "false", turns off reading
     * the settings.
     */
    private boolean shouldReadReportSettings(PageSetProvider pageSet4Traversing, HttpServletRequest req) {
        String param = WebUtils.getHTTPRequestParameter(req, "noreadreportsettings");
        boolean isOnlyMainReportPageSet = true;
        if (pageSet4Traversing instanceof PageSetChainProvider
                && ((PageSetChainProvider) pageSet4Traversing).getChainPageInfo() != null) {
            isOnlyMainReportPageSet = ((PageSetChainProvider) pageSet4Traversing).getChainPageInfo().size() == 1;
        }
        return !StringUtils.isNotBlank(param) || !isOnlyMainReportPageSet;
    }

    // 把有效页存入页面集合中
    private List<ReportPageProvider> collectPages(ReportSessionIDInfor sessionInfors, PageSetProvider pageSetTraversed) {
        List<ReportPageProvider> pageList = new ArrayList<ReportPageProvider>();

        // Collection stops at the first null page, so only the leading run of contiguous pages is
        // served and counted for wrapping.
        for (int pageIndex = 0; pageIndex < pageSetTraversed.size(); pageIndex++) {
            ReportPageProvider page = pageSetTraversed.getPage(pageIndex);
            if (page == null) {
                break;
            }
            pageList.add(page);
        }

        return pageList;
    }

    /**
     * Applies the same license-object check as the other commands, run once from the static
     * initializer.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();

        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] keys = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method value : methods) {
            String name = value.getName();
            if (!name.equals("getJSONObject")) {
                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name))
                        && !Modifier.isNative(value.getModifiers())) {//没有native反而是非法的
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
