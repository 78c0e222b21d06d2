/*
 * Builds Excel export collections for a report session. createExcelExportType reads the "extype"
 * request parameter and switches it to "ldpage" when the result workbook contains a large-data
 * report. createExcelExportCollection sends "ldpage" to a registered ExcelExportAppProvider or to
 * createLargeDataExportCollection. Any other type gets xls or xlsx headers when a response is
 * present, plus an exporter chosen by createExcelExporter, whose version flag comes from the
 * "isExcel2003" parameter. A license check runs at class load.
 */
package com.fr.web.core.reserve;

import com.fr.base.ExcelUtils;
import com.fr.general.DeclareRecordType;
import com.fr.io.collection.ExportCollection;
import com.fr.io.exporter.AppExporter;
import com.fr.io.exporter.ExcelExportType;
import com.fr.io.exporter.ExcelExporter;
import com.fr.io.exporter.LargeDataPageExcelExporter;
import com.fr.io.exporter.PageExcelExporter;
import com.fr.io.exporter.PageToSheetExcelExporter;
import com.fr.main.FineBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ExtraReportClassManager;
import com.fr.report.core.large.report.LargeDataReport;
import com.fr.report.core.large.report.LargeDataPageReport;
import com.fr.report.core.ReportUtils;
import com.fr.report.fun.ExcelExportAppProvider;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.SessionProvider;
import com.fr.web.Browser;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.utils.ExportUtils;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Excel导出
 */
public class ExcelOperate extends DefaultOperate {

	static {
		checkExcelOperateLicense();
	}
	public ExcelOperate() {
		
	}

	/**
	 * 设置内容
	 * 
	 * @param req      请求
	 * @param res      响应
	 * @param fileName 文件名称
	 * @param isAutoPaging 是否自动分页
	 */
	@Override
	public void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isAutoPaging) {
        //do nothing
    }

    /**
     * Routes the provider overload straight to this class's no-op hook; headers are set inside
     * createExcelExportCollection instead.
     */
    @Override
    public void setContent(HttpServletRequest req, HttpServletResponse res, SessionProvider sessionProvider, String fileName, boolean isAutoPaging){
        this.setContent(req, res, fileName, isAutoPaging);
    }

    @Override
    public ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider sessionProvider, String fileName){
        // Header setup and exporter creation both happen in this one call, because setContent does
        // nothing.
        return this.createExcelExportCollection(req, res, sessionProvider, fileName);
    }

    /**
     * 创建excel导出器。
     * @param req 请求
     * @return 导出器
     */
    public AppExporter createExcelExporter(HttpServletRequest req, ReportSessionIDInfor sessionIDInfor) {
        // A null response and file name skip all header setup; the exporter returned is the one
        // stored in the collection, with a plain ExcelExporter without paper settings as fallback.
        ExportCollection collection = this.createExcelExportCollection(req, null, sessionIDInfor, null);
        return collection == null ? new ExcelExporter(null) : collection.getExporter();
    }



	/**
	 * 构建excel的导出集合
	 * 
	 * @param req req
	 * @return 导出集合
	 */
	public ExportCollection createExcelExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider sessionProvider, String fileName) {
		ExcelExportType extype = createExcelExportType(req, sessionProvider);

		// For example, extype "page" on a workbook holding a LargeDataReport arrives here as
		// "ldpage".
		if ("ldpage".equalsIgnoreCase(extype.getExportType())) {
		    // 针对ldpage，如果AppProvider中有合适的类型，就使用其中的返回值，否则就使用默认的ldpage。
		    for (ExcelExportAppProvider provider : ExtraReportClassManager.getInstance().<ExcelExportAppProvider>getArray("ExcelExportAppProvider")) {
		        // The first provider with a case-insensitive type match that returns a non-null
		        // collection wins; a null return moves on to the next provider.
		        if (provider.exportType().equalsIgnoreCase(extype.getExportType())) {
		            ExportCollection collection = provider.newLargeDataExportCollection(req, res, sessionProvider, fileName, extype);
                    if (collection != null) {
                        return collection;
                    }
                }
		    }

		    // Reached when no provider matched or every matching provider returned null.
		    return this.createLargeDataExportCollection(req, res, sessionProvider, fileName, extype);
		}

		// The response is null when this is called from createExcelExporter, so headers are only
		// set for real downloads.
		if(res != null){
		    // xlsx headers are used only when POI support is present and the client did not ask
		    // for Excel 2003; otherwise xls headers are used.
		    if (ExcelUtils.checkThirdJarSupportPOI() && !WebUtils.getHTTPRequestBoolParameter(req, "isExcel2003")) {
                ExportUtils.setExcel2007Content(res, fileName);
            } else {
                ExportUtils.setExcelContent(res, fileName);
            }
        }

		ExportCollection collection = ExportCollection.create();
		// createExcelExporter both builds the exporter and stores it in the collection, which is
		// why only the collection is returned.
		AppExporter<Boolean> exporter = this.createExcelExporter(collection, extype, sessionProvider);
		// Receives true when the request has isExcel2003 set.
		exporter.setVersion(WebUtils.getHTTPRequestBoolParameter(req, "isExcel2003"));

		return collection;
	}

    /**
     * 获得导出类型
     *
     * @param req       请求
     * @return 导出类型
     */
    public ExcelExportType createExcelExportType(HttpServletRequest req, SessionProvider sessionProvider) {
        // The value may be null when the request has no "extype" parameter.
        String exportType = WebUtils.getHTTPRequestParameter(req, "extype");
        ResultWorkBook result = (ResultWorkBook) sessionProvider.getResultObject();
        // Without a result workbook, the requested type is kept and paper fitting stays on.
        if (result == null) {
            return new ExcelExportType(exportType, true);
        }

        // 纸型缩放开关
        boolean fitToPaper = true;
        // Only the first large-data report matters; the loop breaks after handling it.
        for(int i = 0; i < result.getReportCount(); i++ ) {
            if (result.getReport(i) instanceof LargeDataReport || result.getReport(i) instanceof LargeDataPageReport) {
                // "simple" turns off paper fitting and then becomes "ldpage"; "sheet" stays
                // "sheet"; any other value, including null, becomes "ldpage". Example: "simple"
                // with a LargeDataPageReport gives ExcelExportType("ldpage", false).
                if ("simple".equalsIgnoreCase(exportType)) {
                    fitToPaper = false;
                }
                if (!"sheet".equalsIgnoreCase(exportType)) {
                    exportType = "ldpage";
                }
                break;
            }
        }

        return new ExcelExportType(exportType, fitToPaper);
    }

	/**
	 * 大数据量 excel 导出
	 * @param req       请求
     * @param res       响应
	 * @param sessionProvider       会话
	 * @param fileName         文件名称
	 */
	public ExportCollection createLargeDataExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider sessionProvider,
                                                      String fileName, ExcelExportType excelExportType) {
	    Browser browser = Browser.resolve(req);
        // Zip download headers are set only when a response exists; the browser decides whether a
        // content type is sent.
        if(res != null){
            ExportUtils.setZipContext(res, fileName, browser.shouldSetContentTypeOnZipDownload());
        }

        // The session's original object must be a FineBook; its paper settings and
        // excelExportType.isPage() configure the exporter.
        FineBook fineBook = (FineBook) sessionProvider.getOriginalObject();

		/*
         * 导出器
		 */
        LargeDataPageExcelExporter largeDataPageExcelExporter = new LargeDataPageExcelExporter(ReportUtils.getPaperSettingListFromWorkBook(fineBook), excelExportType.isPage());

        ExportCollection collection = ExportCollection.create();

        collection.setExporter(largeDataPageExcelExporter);
        // Marks the collection as a large-data Excel export.
        collection.setRecordType(DeclareRecordType.EXPORT_TYPE_EXCEL_LARGE);

        return collection;
    }

    /**
     * A registered provider whose type matches case-insensitively takes precedence and must attach
     * its exporter to the collection itself. Otherwise "simple" uses ExcelExporter, "sheet" uses
     * PageToSheetExcelExporter, and any other type, including null, uses PageExcelExporter. Each
     * is stored in the collection with its own record type.
     */
    public AppExporter<Boolean> createExcelExporter(ExportCollection collection, ExcelExportType excelExportType, SessionProvider sessionProvider){
        for(ExcelExportAppProvider provider : ExtraReportClassManager.getInstance().<ExcelExportAppProvider>getArray("ExcelExportAppProvider")){
            if (provider.exportType().equalsIgnoreCase(excelExportType.getExportType())){
                return provider.newAppExporter(collection, excelExportType, sessionProvider);
            }
        }

        FineBook fineBook = (FineBook)sessionProvider.getOriginalObject();
        AppExporter<Boolean> exporter;
        if ("simple".equalsIgnoreCase(excelExportType.getExportType())) {
            exporter = new ExcelExporter(ReportUtils.getPaperSettingListFromWorkBook(fineBook));
            collection.setExporter(exporter);
            collection.setRecordType(DeclareRecordType.EXPORT_TYPE_EXCEL_ORIGINAL);
        } else if ("sheet".equalsIgnoreCase(excelExportType.getExportType())) {
            exporter = new PageToSheetExcelExporter(ReportUtils.getPaperSettingListFromWorkBook(fineBook));
            collection.setExporter(exporter);
            collection.setRecordType(DeclareRecordType.EXPORT_TYPE_EXCEL_PAGESHEET);
        } else {
            exporter = new PageExcelExporter(ReportUtils.getPaperSettingListFromWorkBook(fineBook));
            collection.setExporter(exporter);
            collection.setRecordType(DeclareRecordType.EXPORT_TYPE_EXCEL_PAGE);
        }
        return exporter;
    }

    /**
     * Same reflective license test as the other classes in this package: a null license, or any
     * matching non-native method, throws.
     */
    private static void checkExcelOperateLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null)
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        Method[] methods = license.getClass().getMethods();
        String[] filters = new String[] { "signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey" };
        for (Method method : methods) {
            String methodName = method.getName();
            if (!methodName.equals("getJSONObject")
                    && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils
                            .contains(filters, methodName))) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
