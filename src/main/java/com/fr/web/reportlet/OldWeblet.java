/*
 * A TemplateReportlet that serves requests by forwarding them inside the servlet container.
 * dealWeblet dispatches to the servlet name plus a fixed view path and passes the template path as
 * a request attribute. The static factories fix that view path and attribute key for asOldFormlet,
 * asOldReportlet and asOldReportlets. bindRealReportlet lets createReport build its workbook from
 * another reportlet instead of the template path.
 */
package com.fr.web.reportlet;

import com.fr.base.ServerConfig;
import com.fr.main.TemplateWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.WebletException;
import com.fr.web.core.Reportlet;
import com.fr.web.request.ReportletRequest;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 通过servlet转发处理模板路径的weblet
 */
public class OldWeblet extends TemplateReportlet {
    /**
     * Path appended after "/" and the servlet name, for example "/view/report".
     */
    private String dispatcher;

    /**
     * Name of the request attribute that carries the template path. It is "viewlet" by default and
     * "viewlets" for asOldReportlets.
     */
    private String key;

    /**
     * When set, createReport delegates to this reportlet instead of loading the template path.
     */
    private Reportlet realReportlet;

    static {
        verifyLicense();
    }

    private OldWeblet(String tplPath, String dispatcher) {
        this(tplPath, dispatcher, "viewlet");
    }

    private OldWeblet(String tplPath, String dispatcher, String key) {
        super(tplPath);
        this.dispatcher = dispatcher;
        this.key = key;
    }

    public void setRealReportlet(Reportlet reportlet) {
        this.realReportlet = reportlet;
    }

    public static OldWeblet asOldFormlet(String tplPath) {
        return new OldWeblet(tplPath, "/view/form");
    }

    public static OldWeblet asOldReportlet(String tplPath) {
        return new OldWeblet(tplPath, "/view/report");
    }

    public static OldWeblet asOldReportlets(String tplPath) {
        return new OldWeblet(tplPath, "/view/report", "viewlets");
    }

    /**
     * Returns this, so the call can be chained after a factory method.
     */
    public OldWeblet bindRealReportlet(Reportlet realReportlet) {
        setRealReportlet(realReportlet);

        return this;
    }

    /**
     * 是否占用session
     *
     * @return 是否占用session
     */
    @Override
    public boolean isSessionOccupy() {
        return false;
    }

	@Override
	public void dealWeblet(HttpServletRequest req, HttpServletResponse resp)
			throws Exception {

		// Example: with servlet name S and asOldFormlet, the target is "/S/view/form".
		RequestDispatcher requestDispatcher = req.getRequestDispatcher("/"
				+ ServerConfig.getInstance().getServletName() + dispatcher);

		// Set before forward, so the target servlet can read the path from the same request.
		req.setAttribute(key, getTplPath());
		requestDispatcher.forward(req, resp);

	}

    @Override
    public TemplateWorkBook createReport(ReportletRequest req) throws WebletException {
        // A bound reportlet takes precedence over the template path.
        if (realReportlet != null) {
            return realReportlet.createReport(req);
        }

        return super.createReport(req);
    }

    // 检查license对象是否合法
    private static void verifyLicense() {
        // Same check as in the other reportlet classes. It throws on a missing license, or on a
        // license class with a non-native public is/get/max method or listed method other than
        // getJSONObject.
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            String[] methods = new String[]{"signature", "deadline",
                    "companyName", "projectName",
                    "templateEncryptionKey"};
            Method[] ms = l.getClass().getMethods();
            for (int i = 0; i < ms.length; i++) {
                String name = ms[i].getName();
                if (name.equals("getJSONObject")) {
                    continue;
                }
                if ((name.startsWith("is") || name.startsWith("get")
                        || name.startsWith("max") || ArrayUtils.contains(methods, name))
                        && !Modifier.isNative(ms[i].getModifiers())) {
                    // 非native的方法，都抛异常
                    throw new RuntimeException("Illegal license object "
                            + l.getClass().getName() + ".");
                }
            }
        }
    }
}
