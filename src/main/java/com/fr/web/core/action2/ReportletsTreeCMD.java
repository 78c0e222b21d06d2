/*
 * Builds the template directory tree under "reportlets" as text and writes it to the response for
 * the "utils_reportlets" command. buildTreeJson lists a path, skips .svn entries, and writes
 * directories before files. Each directory holds an items array of its children, and each file
 * holds a dir value relative to reportlets. The output uses unquoted keys and single-quoted
 * strings, and the top level has no surrounding brackets.
 */
package com.fr.web.core.action2;

import com.fr.base.FRContext;
import com.fr.file.filetree.FileNode;
import com.fr.general.ComparatorUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.CodeUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportletsTreeCMD extends ActionNoSessionCMD {

    static{
        // Runs once at class load; it also runs when UtilsService first creates this command.
        verifyLicense();
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res)
            throws Exception {
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(buildTreeJson("reportlets"));
        writer.flush();
        writer.close();
    }

    public String getCMD() {
        return "utils_reportlets";
    }

    // 递归构建模板目录树，目录在前，文件在后
    private static StringBuffer buildTreeJson(String reportletsPath) {
        StringBuffer sb = new StringBuffer();

        FileNode[] fileNodes = null;

        try {
            // A listing error is logged and handled like an empty directory, which yields an empty
            // buffer.
            fileNodes = FRContext.getFileNodes().list(reportletsPath);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        if (fileNodes == null || fileNodes.length == 0) {
            return sb;
        }

        StringBuffer dirSb = new StringBuffer();
        StringBuffer fileSb = new StringBuffer();

        for (int i = 0; i < fileNodes.length; i++) {
            FileNode fileNode = fileNodes[i];
            // Strips "reportlets" and one separator, e.g. "reportlets/sales/a.cpt" becomes
            // "sales/a.cpt"; this is computed before the .svn check, for every node.
            String dir = fileNode.getEnvPath().substring(
                    "reportlets".length() + 1);

            if (ComparatorUtils.equals(fileNode.getName(), ".svn")) {
                continue;
            }

            StringBuffer ssb = null;

            if (fileNode.isDirectory()) {
                ssb = dirSb;
            } else {
                ssb = fileSb;
            }

            // Commas go only between entries of the same group; the two groups are joined further
            // down.
            if (ssb.length() > 0) {
                ssb.append(',');
            }

            ssb.append('{');
            // Names are JavaScript-encoded, while dir values are JavaScript-encoded and then
            // CJK-encoded.
            ssb.append("text:'").append(CodeUtils.javascriptEncode(fileNode.getName())).append('\'');
            if (!fileNode.isDirectory()) {
                ssb.append(',');
                ssb.append("dir:'").append(CodeUtils.cjkEncode(CodeUtils.javascriptEncode(dir))).append('\'');
            } else if (fileNode.isDirectory()) {
                ssb.append(',');
                // Recurses with the directory's own env path; an empty directory gives items:[].
                ssb.append("items:").append('[').append(
                        ReportletsTreeCMD.buildTreeJson(fileNode.getEnvPath()))
                        .append(']');
            }

            ssb.append('}');
        }

        sb.append(dirSb);
        // Adds the joining comma only when both groups have entries, so the list never starts or
        // ends with a comma.
        if (dirSb.length() > 0 && fileSb.length() > 0) {
            sb.append(',');
        }
        sb.append(fileSb);
        return sb;
    }



    // 许可证对象的取值方法必须为native，否则视为非法
    private static void verifyLicense() {
        License license= FRCoreContext.getLicense();

        if(license == null){
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        // Public methods with getter-like names must be native, getJSONObject excepted, or loading
        // this class fails.
        Method[] methods = license.getClass().getMethods();

        String[] exceptionList = new String[]{
                "signature","deadline",
                "companyName","projectName",
                "templateEncryptionKey"
        };

        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String methodName = method.getName();

            if (methodName.equals("getJSONObject")){
                continue;
            }

            if((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(exceptionList, methodName))
                    && !Modifier.isNative(method.getModifiers())){
                throw new RuntimeException("Illegal license object "
                        + license.getClass().getName() + ".");
            }
        }
    }

}
