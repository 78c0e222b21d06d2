/*
 * Decorates another Reportlet. createReport delegates to the wrapped reportlet and wraps a
 * non-null workbook in a WebClassTemplateWorkBook tagged with the class path. Session creation
 * passes straight through to the wrapped reportlet. The constructor sets both the wrapped
 * reportlet and the path, and setTplPath later replaces only the path. Loading the class runs the
 * license-object check first.
 */
package com.fr.web.reportlet;

import com.fr.main.TemplateWorkBook;
import com.fr.main.impl.WebClassTemplateWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.SessionProvider;
import com.fr.web.WebletException;
import com.fr.web.core.Reportlet;
import com.fr.web.request.ReportletRequest;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 网络包装Reportlet
 */
public class WebClassReportlet extends Reportlet {

    /**
     * Does the real work. If it is null, createReport and createSessionIDInfor throw
     * NullPointerException.
     */
    private Reportlet reportlet;
    private String classPath;

    static {
        verifyWebClassLicense();
    }

    public WebClassReportlet(String path, Reportlet reportlet) {
        this.classPath = path;
        this.reportlet = reportlet;
    }

    /**
     * 设置类路径
     *
     * @param tage 类路径
     */
    public void setTplPath(String tage) {
        this.classPath = tage;
    }

    /**
     * Parameters are neither stored here nor forwarded to the wrapped reportlet.
     */
    public void setParameterMap(Map parameterMap) {
        // do nothing
    }

    /**
     * 产生报表的对象
     *
     * @param r 操作reportlet请求对象
     * @return 模板工作簿
     */
    public TemplateWorkBook createReport(ReportletRequest r) throws WebletException {
        TemplateWorkBook book = reportlet.createReport(r);
        // A null workbook from the wrapped reportlet is returned as null, without a wrapper.
        if (book != null) {
            return new WebClassTemplateWorkBook(classPath, book);
        }
        return null;
    }

    /**
     * 产生存储在Session中的SessionIDInfor实例
     *
     * @param req       http请求对象
     * @param targetURL 目标URL
     * @param JSPName   参数map
     * @return 存储有sessionID信息的实例
     */
    public SessionProvider createSessionIDInfor(HttpServletRequest req, String targetURL, Map<String, Object> JSPName) throws WebletException {
        // Not wrapped, so classPath has no effect on the session info returned.
        return reportlet.createSessionIDInfor(req, targetURL, JSPName);
    }

    /**
     * The same license-object check as in ReportletUtils; it throws on a missing license or on a
     * non-native matching method.
     */
    private static void verifyWebClassLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Class lc = l.getClass();
        Method[] ms = lc.getMethods();

        String[] lms = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String mn = m.getName();
            if (mn.equals("getJSONObject")) {
                continue;
            }
            if (mn.startsWith("is") || mn.startsWith("get") || mn.startsWith("max") || ArrayUtils.contains(lms, mn)) {
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal" + " " + "license" + " " + "object" + " " + lc.getName() + ".");
                }
            }
        }
    }

} //WebClassReportlet
