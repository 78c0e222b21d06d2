/*
 * Serves the "write" op by handing each request to the receiver in its fixed list whose command
 * equals the request's "cmd" parameter. The session id this service is given is passed along to
 * that receiver. When the cmd is absent or matches no receiver, nothing runs and no answer is
 * written.
 */
package com.fr.web.core.action2;

import com.fr.stable.fun.impl.NoOPService;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Service of the "write" op (the write panel): runs the write-report, stash and Excel import
 * actions by the request's cmd, with the session id.
 */
public class WriteService extends NoOPService {

    /**
     * The receivers are built once per service instance and are shared by all its requests. The
     * lookup returns the first receiver whose getCMD matches, so if two receivers shared a cmd,
     * only the earlier one in this order would ever run.
     */
    private RequestCMDReceiver[] receivers = new RequestCMDReceiver[]{
            new WritePresentAction(),
            new ReportContentHtmlWriter(),
            new ReadByJsonCMD(),
            new EditorConfigCMD(),
            new SheetPositionCMD(),
            new SaveWriteContentAction(),
            new CalWriteCellAction(),
            new AppendReportDataAction(),
            new AppendWDataCMD(),
            new DeleteRcDataAction(),
            new DeleteWDataCMD(),
            new UndeleteDataAction(),
            new RefreshWorkDataAction(),
            new WriteVerifyCMD(),
            new SubmitWriteReportAction(),
            new WriteShortcutsAction(),
            new StashAction(),
            new ClearStashAction(),
            new ImportWorkbookAction(),
            new CustomizedExcelImportCMD(),
            new ExcelSheetDataAction(),
            new CacheExcelCMD(),
            new CleanExcelCacheReceiver()
    };

    @Override
    public String actionOP() {
        // This op name is what the service is picked by.
        return "write";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // The dispatcher reads "cmd" from the request itself and ignores null entries in the
        // array.
        WebActionsDispatcher.dealForActionCMD(req, res, sessionID, receivers);
    }
}
