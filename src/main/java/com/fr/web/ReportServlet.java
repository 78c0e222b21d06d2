/*
 * A servlet that first lets a cluster redirect interceptor decide whether a request should be
 * handled here, then hands it to the base servlet. init must run before service, because the
 * interceptor is created there. When the interceptor returns false, the request is logged and not
 * handled here. If the interceptor throws, the error is logged and the request is handled locally.
 * Loading the class runs the license check.
 */
package com.fr.web;

import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.cluster.ReportClusterRedirectInterceptor;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportServlet extends BaseServlet {

    private ReportClusterRedirectInterceptor reportClusterRedirectInterceptor;

    static {
        checkReportServletLicense();
    }

    @Override
    public void init() throws ServletException {
        reportClusterRedirectInterceptor = new ReportClusterRedirectInterceptor();
        // Marks the interceptor as working for this report servlet.
        reportClusterRedirectInterceptor.setReportServlet(true);
    }

    @Override
    public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
        if (req instanceof HttpServletRequest) {
            try {
                // A false result stops handling here after a debug log. null is passed as the
                // third argument.
                if(!reportClusterRedirectInterceptor.preHandle((HttpServletRequest) req, (HttpServletResponse) res, null)) {
                    FineLoggerFactory.getLogger().debug("ReportServlet cluster redirect {} {}", new Object[]{((HttpServletRequest) req).getRequestURI(), ((HttpServletRequest) req).getQueryString()});
                    return;
                }
            } catch (Exception e) {
                //由于出错,无法集群跳转
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }

        // Non-HTTP requests skip the interceptor entirely and go straight to the base service.
        super.service(req, res);
    }

    private static void checkReportServletLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] forbidMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")) {
                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(forbidMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }

}
