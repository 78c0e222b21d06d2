/*
 * Maps export format names such as "pdf", "excel" or "image" to Operate objects, each of which
 * sets the HTTP response content for a file name and builds an ExportCollection holding the
 * matching exporter and record type. The map is filled once, in the static initializer, after the
 * license check has passed. Plugin entries from ExportOperateProvider are added after the built-in
 * ones, so a plugin whose markType equals a built-in key replaces that entry. Callers fetch an
 * Operate by format through getOperate.
 */
package com.fr.web.core.reserve;

import com.fr.data.NetworkHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.DateUtils;
import com.fr.general.DeclareRecordType;
import com.fr.io.collection.ExportCollection;
import com.fr.io.exporter.AppExporter;
import com.fr.io.exporter.CPTExporter;
import com.fr.io.exporter.CSVExporter;
import com.fr.io.exporter.HTMLExporter;
import com.fr.io.exporter.ImageExporter;
import com.fr.io.exporter.SVGExporter;
import com.fr.io.exporter.TextExporter;
import com.fr.io.exporter.WordExporter;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.log.LogUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ExtraReportClassManager;
import com.fr.report.fun.ExportOperateProvider;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.SessionProvider;
import com.fr.web.Browser;
import com.fr.web.core.action2.PrinterOffsetService;
import com.fr.web.core.utils.ExportUtils;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExportFactory {

    private static final String FORMAT_EXCEL = "excel";
    private static final String FORMAT_EXCEL_03 = "excel03";
    private static final String FORMAT_HTML = "html";
    private static final String FORMAT_TEXT = "text";
    private static final String FORMAT_WORD = "word";
    private static final String FORMAT_PDF = "pdf";
    private static final String FORMAT_SVG = "svg";
    private static final String FORMAT_CSV = "csv";
    private static final String FORMAT_IMAGE = "image";
    private static final String FORMAT_CPT = "cpt";

    /**
     * Written only inside the static initializer below; afterwards getOperate only reads it.
     */
    private static final Map<String, Operate> OPERATE_MAP;

    static {
        // Runs before the map is built; if it throws, class initialization fails and the class
        // cannot be used at all, including getOperate.
        checkLicense();
        OPERATE_MAP = new HashMap<String, Operate>();
        // The PDF entry is the only one whose exporter depends on the session: newExportCollection
        // sets the print flag and offset before choosing the exporter.
        OPERATE_MAP.put(FORMAT_PDF, new DefaultOperate() {
            @Override
            public void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isUtil) {
                ExportUtils.setPDFContent(res, fileName, isUtil);
            }

            @Override
            public ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider session, String frm) {
                ExportCollection collection = ExportCollection.create();
                collection.setExporter(getPDFExporter(req, session));
                collection.setRecordType(DeclareRecordType.EXPORT_TYPE_PDF);
                return collection;
            }

            private AppExporter getPDFExporter(HttpServletRequest req, SessionProvider session) {
                // Only the exact string "true" turns print mode on; a missing parameter or any
                // other value gives false.
                boolean isPdfPrint = ComparatorUtils.equals(WebUtils.getHTTPRequestParameter(req, "isPDFPrint"), "true");
                // ExportService.dealWithExport sets this "genpdfprint" attribute back to false
                // after the export returns.
                session.setAttribute("genpdfprint", isPdfPrint);
                if (isPdfPrint) {
                    // Print information is recorded only in print mode, not for a plain PDF
                    // download.
                    LogUtils.recordPrintInformation(session.getRelativePath(), session.getOriginalParameterMap(), DeclareRecordType.PRINT_TYPE_PDF, session);

                    // Browser不为IE的时候，往后台打印日志
                    if(!Browser.resolve(req).isIE()) {
                        FineLoggerFactory.getLogger().error(InterProviderFactory.getProvider().getLocText("Fine-Engine_Error_Code_PdfPrint"));
                    }
                }

                // The printer offset is read in both modes, but a plain export gets a fresh
                // float[2], which is {0, 0}, so an offset is applied only when printing.
                float[] offset = new PrinterOffsetService().getPrinterOffset(session);
                session.getPrintContext().setOffset(isPdfPrint ? offset : new float[2]);

                return PDFExporterFactory.getPDFExporter(isPdfPrint);
            }
        });
        // Both Excel keys use the ExcelOperate type, each with its own instance.
        OPERATE_MAP.put(FORMAT_EXCEL, new ExcelOperate());
        OPERATE_MAP.put(FORMAT_EXCEL_03, new ExcelOperate());
        OPERATE_MAP.put(FORMAT_WORD, new DefaultOperate() {
            @Override
            public void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isUtil) {
                ExportUtils.setWordConetent(res, fileName);
            }

            @Override
            public ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider session, String fileName) {
                ExportCollection collection = ExportCollection.create();
                collection.setExporter(new WordExporter());
                collection.setRecordType(DeclareRecordType.EXPORT_TYPE_WORD);
                return collection;
            }
        });
        OPERATE_MAP.put(FORMAT_SVG, new DefaultOperate() {
            @Override
            public void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isUtil) {
                ExportUtils.setSVGContext(res, fileName);
            }

            @Override
            public ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider session, String fileName) {
                ExportCollection collection = ExportCollection.create();
                collection.setExporter(new SVGExporter());
                collection.setRecordType(DeclareRecordType.EXPORT_TYPE_SVG);
                return collection;
            }
        });
        OPERATE_MAP.put(FORMAT_TEXT, new DefaultOperate() {
            @Override
            public void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isUtil) {
                ExportUtils.setTextContext(res, fileName);
            }

            @Override
            public ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider session, String fileName) {
                ExportCollection collection = ExportCollection.create();
                collection.setExporter(new TextExporter());
                collection.setRecordType(DeclareRecordType.EXPORT_TYPE_TEXT);
                return collection;
            }
        });
        OPERATE_MAP.put(FORMAT_CSV, new DefaultOperate() {
            @Override
            public void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isUtil) {
                ExportUtils.setCSVContext(res, fileName);
            }

            @Override
            public ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider session, String fileName) {
                ExportCollection collection = ExportCollection.create();
                collection.setExporter(new CSVExporter());
                collection.setRecordType(DeclareRecordType.EXPORT_TYPE_CSV);
                return collection;
            }
        });
        OPERATE_MAP.put(FORMAT_IMAGE, new DefaultOperate() {
            @Override
            public void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isUtil) {
                // The header type and the exporter type (below) both come from getImageExportType,
                // so the declared content matches the image that is written.
                ExportUtils.setImageContext(res, fileName, getImageExportType(req).getTypeString());
            }

            @Override
            public ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider session, String fileName) {
                ExportCollection collection = ExportCollection.create();
                DeclareRecordType exportType = getImageExportType(req);
                collection.setExporter(new ImageExporter(exportType.getTypeString(), 96));
                collection.setRecordType(exportType);
                return collection;
            }

            private DeclareRecordType getImageExportType(HttpServletRequest req) {
                // An extype value that equals one of these type strings, ignoring case, selects
                // that entry; a missing or unmatched value falls back to index 0, PNG.
                DeclareRecordType[] exportType = new DeclareRecordType[]{
                        DeclareRecordType.EXPORT_TYPE_IMAGE_PNG,
                        DeclareRecordType.EXPORT_TYPE_IMAGE_JPG,
                        DeclareRecordType.EXPORT_TYPE_IMAGE_GIF,
                        DeclareRecordType.EXPORT_TYPE_IMAGE_BMP,
                        DeclareRecordType.EXPORT_TYPE_IMAGE_WBMP};
                int index = 0;
                String type = WebUtils.getHTTPRequestParameter(req, "extype");
                if (type != null) {
                    for (int i = 0; i < exportType.length; i++) {
                        if (type.equalsIgnoreCase(exportType[i].getTypeString())) {
                            index = i;
                            break;
                        }
                    }
                }
                return exportType[index];
            }
        });
        OPERATE_MAP.put(FORMAT_CPT, new DefaultOperate() {
            @Override
            public void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isUtil) {
                // Without a file name parameter in the request, the current date is appended after
                // a '/', and every '/' is then turned into '_'. For example, "sales" becomes
                // "sales_" followed by the formatted date, with any slashes in the name or the
                // date also replaced.
                if (StringUtils.isEmpty(NetworkHelper.getHTTPRequestFileNameParameter(req))) {
                    fileName = (fileName + "/" + DateUtils.DATEFORMAT1.format(new Date())).replaceAll("/", "_");
                }
                ExportUtils.setCPTContext(res, fileName);
            }

            @Override
            public ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider session, String fileName) {
                ExportCollection collection = ExportCollection.create();
                collection.setExporter(new CPTExporter());
                collection.setRecordType(DeclareRecordType.EXPORT_TYPE_CPT);
                return collection;
            }
        });
        OPERATE_MAP.put(FORMAT_HTML, new DefaultOperate() {
            @Override
            public void setContent(HttpServletRequest req, HttpServletResponse res, String fileName, boolean isUtil) {
                ExportUtils.setHTMLContext(res, fileName);
            }

            @Override
            public ExportCollection newExportCollection(HttpServletRequest req, HttpServletResponse res, SessionProvider session, String fileName) {
                ExportCollection collection = ExportCollection.create();
                collection.setExporter(new HTMLExporter());
                collection.setRecordType(DeclareRecordType.EXPORT_TYPE_HTML);
                return collection;
            }
        });

        // The raw cast is needed because getArray's declared element type is not
        // ExportOperateProvider; entries added here overwrite built-in keys.
        Set<ExportOperateProvider> extraOperates = (Set<ExportOperateProvider>) (Set) ExtraReportClassManager.getInstance().getArray("ExportOperateProvider");
        for (ExportOperateProvider operateProvider : extraOperates) {
            OPERATE_MAP.put(operateProvider.markType(), operateProvider.operate());
        }
    }

    /**
     * HashMap lookup, so the match is case-sensitive and an unknown or null format returns null.
     */
    public static Operate getOperate(String format) {
        return OPERATE_MAP.get(format);
    }

    /**
     * Throws when no license is loaded. It then scans every public method of the license class,
     * inherited ones included, and throws for any non-native method whose name starts with "is",
     * "get" or "max" or is one of the listed names; only getJSONObject is exempt. Object's
     * getClass and hashCode pass because they are native.
     */
    private static void checkLicense() {
        License license  = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods(); 
        String[] norms = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject") 
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(norms, name)) 
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
