/*
 * Writes one report sheet as a complete HTML page. renderSheet takes sheet 0 of the session's
 * report and builds a SheetPage provider for it through StableFactory. It then lays the sheet out
 * into a div tree with HTMLOutlet and a form cell writer, keeping any frozen column and row. The
 * page is streamed as the simple_sheet.html template, then the tree, then the closing tags. The
 * license check runs on class initialization.
 */
package com.fr.web.core.action2;

import com.fr.base.TemplateUtils;
import com.fr.page.ReportPageProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.report.ResultReport;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.output.html.HTMLOutlet;
import com.fr.web.output.html.chwriter.FormCellWriter;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Simple sheet renderer.
 */
public class SimpleSheetRenderer {

    static {
        checkLicense();
    }

    public static void renderSheet(ReportSessionIDInfor sessionIDInfor, HttpServletRequest req, HttpServletResponse res, Map params) throws Exception {
        // Only the first sheet is rendered; this index is used for the report, the cell writer and
        // the sheet name alike.
        int sheetIndex = 0;
        ResultReport rs = sessionIDInfor.getReport2Show(sheetIndex);

        Map paraMap = new HashMap();
        // Maps argument position "0" to ResultReport.class to go with the one-element argument
        // array passed to StableFactory below.
        paraMap.put("0", ResultReport.class);
        ReportPageProvider resultWorkBook = (ReportPageProvider) StableFactory.getMarkedInstanceObjectFromClass("SheetPage", new Object[]{rs}, paraMap, ReportPageProvider.class);

        ColumnRow cr = null;
        // Both the settings and the frozen value are checked, because either one may be null. The
        // outlet then receives null, which means nothing is frozen.
        if (rs.getReportSettings() != null && rs.getReportSettings().getWriteFrozenColumnRow() != null) {
            cr = rs.getReportSettings().getWriteFrozenColumnRow();
        }

        Tag root = new Tag("div").cls("formContentDIV");

        Repository writeRep = new ReportRepositoryDeal(req, sessionIDInfor, 96);
        // The same repository is given to both the cell writer and the outlet, so cells and layout
        // share one request and session context.
        HTMLOutlet outlet = new HTMLOutlet(resultWorkBook, new FormCellWriter(writeRep, sheetIndex, resultWorkBook.getReportSettings()), writeRep);
        outlet.setFrozenColumnRow(cr);
        outlet.setShowHeaderAndFooter(true);
        // The outlet fills the root div with the sheet's content.
        outlet.out(root);

        if (writeRep.getBrowser().shouldWrapCenter()) {
            // The div is nested in a center tag only when the browser needs it. From here on, root
            // refers to the outer tag, so the form below is added there.
            root = new Tag("center").sub(root);
        }
        String sheetName = sessionIDInfor.getReportName(sheetIndex);
        // The form is named after the sheet, for example "form-Sheet1" for a sheet named Sheet1.
        root.sub(new Tag("form").attr("name", "form-" + sheetName).cls("form-submit"));
        PrintWriter pw = WebUtils.createPrintWriter(res);
        // The template is written first and must leave body and html open, because the lines after
        // the tree close both.
        TemplateUtils.dealWithTemplate("/com/fr/web/core/simple_sheet.html", pw, params);
        root.writeHtml(pw);
        pw.println("</body>");
        pw.println("</html>");
        pw.flush();
        pw.close();
    }
    /**
     * Throws if the license is null, or if any public is*, get* or max* method, or one of the
     * listed names, is not native; getJSONObject is skipped.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense."); //$NON-NLS-1$
        }
        Method[] methods =license.getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(Method m : methods) {
            String name = m.getName();
            if(name.equals("getJSONObject")){
                continue;
            }
            if(!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(names, name)){
                continue;
            }
            if (!Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
