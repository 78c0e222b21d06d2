/*
 * Supplies the download file name and the export collection for an export request. fileName tries
 * the request's file name parameter, then the session's "__filename__" parameter, then the
 * session's web title, and encodes the result for the requesting browser. createCollection looks
 * up an Operate for the data type, lets it prepare the response and then asks it for the
 * collection. A license check runs when the class is loaded; if it throws, the class fails to
 * initialize and cannot be used.
 */
package com.fr.web.core.reserve;

import com.fr.data.NetworkHelper;
import com.fr.io.collection.ExportCollection;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.fun.impl.AbstractExportExtension;
import com.fr.stable.ArrayUtils;
import com.fr.web.Browser;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.TemplateSessionIDInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 默认的导出扩展，处理导出，生成ExportCollection
 */
public class DefaultExportExtension extends AbstractExportExtension {

    static {
        checkExportExtensionLicense();
    }

    /**
     * 文件名称
     * 
     * @param req req
     * @return 文件名称
     */
    @Override
    public String fileName(HttpServletRequest req, TemplateSessionIDInfo sessionInfor) throws Exception {
        // The request parameter takes priority; null means it was not supplied and the session is
        // consulted next.
        String fileName = NetworkHelper.getHTTPRequestFileNameParameter(req);

        if (fileName == null) {
            fileName = (String) sessionInfor.getParameterValue("__filename__");
        }

        if (fileName == null) {
            // Last fallback: whitespace and commas in the title become underscores, so "Sales
            // Report, Q1" becomes "Sales_Report__Q1".
            fileName = sessionInfor.getWebTitle().replaceAll("\\s", "_").replaceAll(",", "_");
        }

        return Browser.resolve(req).getEncodedFileName4Download(fileName);
    }


    /**
     * 返回导出集合
     * 
     * @param req 请求
     * @param res 响应
     * @param sessionIDInfor 信息
     * @param fileName 文件名称
     * @return 集合
     */
    @Override
    public ExportCollection createCollection(HttpServletRequest req, HttpServletResponse res, ReportSessionIDInfor sessionIDInfor,
            String dataType, String fileName, boolean isAutoPaging) throws Exception {
        // The type is lower-cased before lookup, so "EXCEL" and "excel" reach the same operate;
        // dataType must not be null here.
        Operate op = ExportFactory.getOperate(dataType.toLowerCase());

        if (op != null) {
            // The operate sets response content before it builds the collection.
            op.setContent(req, res, sessionIDInfor, fileName, isAutoPaging);

            return op.newExportCollection(req, res, sessionIDInfor, fileName);
        }

        // An unknown data type yields an empty collection rather than null.
        return ExportCollection.create();
    }

    /**
     * Reflects over every public method of the license's runtime class; any method whose name
     * starts with "is", "get" or "max", or matches one of the five listed names, other than
     * getJSONObject, must be native or a RuntimeException is thrown. A null license also throws.
     */
    private static void checkExportExtensionLicense() {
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
