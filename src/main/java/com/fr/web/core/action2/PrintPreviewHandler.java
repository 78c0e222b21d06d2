/*
 * Singleton ReportHtmlHandler for print preview, built in the static block after the license
 * check. getPrintPreviewPage either returns the session's page directly or, for a single-sheet
 * request, maps a sheet-local page number onto the session's combined page list. It then renumbers
 * a copy of that page so the sheet shows its own current and total pages. writeContent sizes the
 * container to the page and writes it with header and footer shown, using the print cell writer.
 */
package com.fr.web.core.action2;

import com.fr.cache.list.IntList;
import com.fr.log.FineLoggerFactory;
import com.fr.page.ReportPageProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.output.html.HTMLOutlet;
import com.fr.web.output.html.chwriter.PageCellWriter;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;

public class PrintPreviewHandler extends ReportHtmlHandler {

    private static PrintPreviewHandler instance;
    static {
    	checkLicense();
    	// Created after checkLicense, so if the check fails no instance is made and the class
    	// fails to initialize.
    	instance = new PrintPreviewHandler();
    }
    protected PrintPreviewHandler(){
    }
    
    public static PrintPreviewHandler getInstance(){
        return instance;
    }
    
    @Override
    protected ReportPageProvider getPrintPreviewPage(HttpServletRequest req, ReportSessionIDInfor sessionIDInfor, int nowpage) {
        // Only the value "TRUE" in any case selects single-sheet mode; a missing parameter means
        // false.
        boolean needPage = "TRUE".equalsIgnoreCase(WebUtils.getHTTPRequestParameter(req, "__singlesheet__"));
        // 单独打印一个sheet时, 当前页和总页数按该sheet自身的页数重新计算
        if(needPage){
        	// Integer.parseInt throws NumberFormatException when reportIndex is missing or not a
        	// number.
        	int reportIndex = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "reportIndex"));
			
            IntList chain = sessionIDInfor.getPrintPageSetChainPageInfo();
            
            int totalPageOfThisWorksheet = 0;//只有一个sheet的总页数
            
            // chain holds each sheet's starting offset in the combined page list. A sheet's count
            // is the next offset minus its own; the last sheet's count is the total minus its
            // offset. For example, chain [0,3,7] with 10 pages gives sheet 1 a count of 7-3=4 and
            // sheet 2 a count of 10-7=3.
            if(chain.size() > reportIndex + 1) {
            	totalPageOfThisWorksheet = chain.get(reportIndex + 1) - chain.get(reportIndex);
            } else {
            	totalPageOfThisWorksheet = sessionIDInfor.getPrintPageCount() - chain.get(reportIndex);
            }
           	
           	// Clamps from above only. A request for page 6 of a 4-page sheet becomes page 4.
           	if(nowpage > totalPageOfThisWorksheet){
           		nowpage = totalPageOfThisWorksheet;
           	}
           
            // Converts the sheet-local page to the combined index. Page 2 of sheet 1 with chain
            // [0,3,7] gives 2+3=5.
            ReportPageProvider page = sessionIDInfor.getPrintPreviewReportPage(nowpage + chain.get(reportIndex));
            
            try {       	
            	// The renumbering below changes a copy, not the page object returned by the
            	// session.
            	page = (ReportPageProvider)page.clone();
            } catch (CloneNotSupportedException cloneNotSupportedException) {
            	FineLoggerFactory.getLogger().error(cloneNotSupportedException.getMessage(), cloneNotSupportedException);
            	// When cloning fails, the error is logged and null is returned instead of a page.
            	return null;
            }
            
            page.setCurrentPageNumber(nowpage);
            page.setTotalPages(totalPageOfThisWorksheet);
            
            return page;
        } else {
        	return sessionIDInfor.getPrintPreviewReportPage(nowpage);
        }
    }
    
    @Override
    protected PageCellWriter createCellWriter(Repository repository, int nowpage, ReportSettingsProvider reportAttr) {
        return PageCellWriter.createPageCellWriterForPrint(repository, nowpage, reportAttr);
    }
    
    @Override
    protected void writeContent(Tag container, ReportPageProvider page, PageCellWriter cellWriter, boolean isSimplePreview,  boolean isWriteScrollBar, boolean alwaysHiddenPageBg, Repository repository) throws Exception{
        // The container is sized to the page's web width and height in pixels.
        container.cls("contentDIV")
            .css("width", page.getWebPageWidth() + "px")
            .css("height", page.getWebPageHeight() + "px");
        HTMLOutlet outlet = new HTMLOutlet(page, cellWriter, repository);
        outlet.setShowHeaderAndFooter(true);
        outlet.out(container);
    }

    /**
     * Throws if there is no License. It also throws if the license class has a public non-native
     * method named is*, get*, max* or one of the ns names, excluding getJSONObject.
     */
    private static void checkLicense() {
        License ll = FRCoreContext.getLicense();
        if (ll == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Class<?> lc = ll.getClass();
        Method[] ms = lc.getMethods();
        String[] ns = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for(Method m : ms) {
            String n = m.getName();
            if (!n.equals("getJSONObject") &&
                    (n.startsWith("is") || n.startsWith("get") || n.startsWith("max") || ArrayUtils.contains(ns, n)) &&
                    !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ll.getClass().getName() + ".");
            }
        }
    }
    
}
