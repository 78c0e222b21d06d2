/*
 * Imports an uploaded multi-sheet Excel file into the workbook of an existing write session and
 * answers with a short plain-text status. actionCMD checks the MultiExcelImport edition feature.
 * It then parses the JSON "config" request parameter into per-sheet settings, finds the session,
 * reads the uploaded workbook and merges it into the session's shown workbook. The "config"
 * parameter is parsed twice: once by buildExcelConfig into a CustomizeExcelConfig that goes to the
 * upload reader, and once by buildExcelTitleConfig into a sheet-to-title-line map that goes to the
 * importer. The static initializer runs checkLicense when the class loads, so a missing or
 * non-conforming license object stops class initialization before any request is served.
 */
package com.fr.web.core.action2;

import com.fr.base.CustomConfigManager;
import com.fr.io.importer.CustomizedExcelReportImporter;
import com.fr.io.importer.WriteExcelImportException;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.json.JSONUtils;
import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.log.FineLoggerFactory;
import com.fr.main.TemplateWorkBook;
import com.fr.main.workbook.WriteWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.restriction.MemoryAlarmException;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.upload.SmartFileManager;
import com.fr.web.utils.WebUtils;
import com.fr.write.web.excel.CustomizeExcelConfig;
import com.fr.write.web.excel.CustomizeSheetConfig;
import com.fr.write.web.excel.SheetDataManager;
import com.fr.write.web.excel.WebExcelUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Excel的分Sheet导入动作类
 */
public class CustomizedExcelImportCMD implements RequestCMDReceiver {
    static {
        checkLicense();
    }

    @Override
    public String getCMD() {
        return "imp_w_excel_data_customize";
    }

    @Override
    public void actionCMD(HttpServletRequest req,
                          HttpServletResponse res,
                          String sessionID) throws Exception {
        // The edition check sits outside the try block, so RegistEditionException reaches the
        // caller instead of being logged and swallowed by the outer catch.
        if (!VT4FR.MultiExcelImport.isSupport()) {
            throw new RegistEditionException(VT4FR.MultiExcelImport);
        }

        // A null session ID returns at once and writes nothing to the response.
        if (sessionID == null) {
            return;
        }
        try {
            // This map hands the session ID and the parsed sheet settings to
            // customizedDealWithUploadExcel under these two keys.
            Map<String, Object> sessionMap = new HashMap<String, Object>();
            sessionMap.put("sessionID", sessionID);

            // If "config" is not a JSON array, parsing throws here. The outer catch only logs that
            // exception, so the client gets an empty body.
            CustomizeExcelConfig excelConfig = buildExcelConfig(req);
            sessionMap.put("excelConfig", excelConfig);

            ReportSessionIDInfor sessionIDInfor = SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
            if (sessionIDInfor == null) {
                ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
                return;
            }

            PrintWriter pw = null;

            pw = WebUtils.createPrintWriter(res);

            TemplateWorkBook book;
            try {
                // If reading the upload throws ExcelUploadException, that exception's message
                // becomes the whole response body and the method returns at once.
                book = WebExcelUtils.customizedDealWithUploadExcel(req, res, sessionMap);
            } catch (WebExcelUtils.ExcelUploadException e) {
                pw.write(e.getMessage());
                pw.flush();
                pw.close();
                return;
            }

            try {
                // The global custom configuration decides whether widget checks apply during the
                // import; the value is passed as the last argument of importExcel2Book.
                boolean is2BeCheck = CustomConfigManager.getInstance().isCheckWidget();
                CustomizedExcelReportImporter excelImport = new CustomizedExcelReportImporter();
                // 保存一份导入的标题行单元格配置
                Map<String, String> excelTitleConfig = buildExcelTitleConfig(req);
                excelImport.setExcelTitleConfig(excelTitleConfig);


                // Merges the uploaded book into the session's shown workbook, cast to
                // WriteWorkBook, using the session's context book and its execution parameter map.
                excelImport.importExcel2Book((WriteWorkBook) sessionIDInfor.getWorkBook2Show(),
                        sessionIDInfor.getContextBook(), book, sessionIDInfor.getParameterMap4Execute(),
                        is2BeCheck);

                // Possible bodies are "success", "Error: <message>" for import errors,
                // "Error:<message>" with no space for memory alarms, and "wrong" for any other
                // exception.
                pw.write("success");
            } catch (WriteExcelImportException wei) {
                FineLoggerFactory.getLogger().error(wei.getMessage(), wei);
                pw.write("Error: " + wei.getMessage());
            } catch (MemoryAlarmException alarm) {
                FineLoggerFactory.getLogger().error(alarm.getMessage(), alarm);
                pw.write("Error:" + alarm.getMessage());
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
                pw.write("wrong");
            } finally {
                // 清理上传的文件和缓存的sheet数据
                SmartFileManager.getInstance().removeFile(sessionID);
                // These cleanup steps run after success and after every caught failure, so the
                // upload and its cached sheet data keyed by this session ID do not outlive the
                // request.
                SheetDataManager.getInstance().removeDataByKey(sessionID);
                pw.flush();
                pw.close();
            }

        } catch (Exception e) {
            // Failures before the writer is created, such as a bad config or session lookup
            // errors, are only logged and leave the response body empty.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    @Override
    public void actionCMD(HttpServletRequest req,
                          HttpServletResponse response) throws Exception {
    }

    /**
     * 根据 请求参数 构建Excel的一些配置
     *
     * @param request 请求
     * @return 配置
     */
    private CustomizeExcelConfig buildExcelConfig(HttpServletRequest request) throws JSONException {
        String config = WebUtils.getHTTPRequestParameter(request, "config");
        JSONArray jsonArray = (JSONArray) JSONUtils.jsonDecode(config);

        CustomizeExcelConfig excelConfig = new CustomizeExcelConfig();
        // Each array element describes one sheet. For example,
        // [{"sheetName":"Sheet1","titleLine":"1","dataLine":"2","excludeCols":"[0,3]"}] yields one
        // sheet config that drops columns 0 and 3.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject sheetConfig = jsonArray.getJSONObject(i);
            String sheetName = sheetConfig.optString("sheetName");
            String titleLine = sheetConfig.optString("titleLine");
            String dataLine = sheetConfig.optString("dataLine");
            String excludeCols = sheetConfig.optString("excludeCols");
            //需要去除的列的索引
            int[] exclude = new int[0];
            // excludeCols is itself a JSON array held in a string. When it is empty, exclude stays
            // a zero-length array and no column is dropped.
            if (StringUtils.isNotEmpty(excludeCols)) {
                JSONArray jsonArr = new JSONArray(excludeCols);
                exclude = new int[jsonArr.length()];
                for (int j = 0; j < jsonArr.length(); j++) {
                    exclude[j] = jsonArr.getInt(j);
                }
            }
            CustomizeSheetConfig CustomizeSheetConfig = new CustomizeSheetConfig(sheetName, titleLine, dataLine, exclude);
            excelConfig.cacheConfig(CustomizeSheetConfig);
        }
        return excelConfig;
    }

    /**
     * 构建Excel的标题配置
     *
     * @param request 请求
     * @return 配置
     */
    private Map<String, String> buildExcelTitleConfig(HttpServletRequest request) throws JSONException {
        String config = WebUtils.getHTTPRequestParameter(request, "config");
        JSONArray jsonArray = (JSONArray) JSONUtils.jsonDecode(config);

        Map<String, String> excelConfig = new HashMap<String, String>();
        // Entries are keyed by sheet name, so when two elements share a name the later titleLine
        // replaces the earlier one.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject sheetConfig = jsonArray.getJSONObject(i);
            String sheetName = sheetConfig.optString("sheetName");
            String titleLine = sheetConfig.optString("titleLine");
            //缓存标题行
            excelConfig.put(sheetName, titleLine);
        }
        return excelConfig;
    }

    /**
     * Inspects every public method of the license's runtime class, inherited ones included. Each
     * method named with an is, get or max prefix, or named in keys, must be native, except
     * getJSONObject. Object's getClass is native, so it passes. Any other match throws
     * RuntimeException. Because the static initializer calls this method, such a failure becomes
     * an ExceptionInInitializerError and leaves the class unusable.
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
