/*
 * Creates the weblet for template requests. The superclass's queryPath resolves the request path,
 * and old-style requests are forwarded through OldWeblet. The rest become TemplateReportlet, with
 * an "ext=x" parameter switching to the path with "x" appended. Embedded use accepts only paths
 * that match the CPT extension. The single instance KEY is built in the static initializer only
 * after the license check passes.
 */
package com.fr.web.reportlet;

import com.fr.base.extension.FileExtension;
import com.fr.data.NetworkHelper;
import com.fr.general.ComparatorUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.AbstractWebletCreator;
import com.fr.stable.web.PathMarkerImpl;
import com.fr.stable.web.TemplatePathMarker;
import com.fr.stable.web.TemplatePathNode;
import com.fr.stable.web.Weblet;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportletCreator extends AbstractWebletCreator {

    public static final ReportletCreator KEY;

    static {
        verifyLicense();
        // Created after verifyLicense, so a failed check leaves the class uninitialised and KEY is
        // never built.
        KEY = new ReportletCreator();
    }

    private ReportletCreator() {

    }

    @Override
    public TemplatePathMarker[] queryPathMarker() {
        // Both the viewlet and the reportlet path markers are served by this creator.
        return new TemplatePathMarker[]{PathMarkerImpl.VIEWLET, PathMarkerImpl.REPORTLET};
    }

    @Override
    public FileExtension suffix() {
        return FileExtension.CPT;
    }

    public Weblet createWebletByRequest(HttpServletRequest req, HttpServletResponse resp) {
        TemplatePathNode node = queryPath(req);
        String tplPath = node.getPath();

        // 旧式请求走servlet转发
        if (oldWebletOrServletCheck(req, node)) {
            return OldWeblet.asOldReportlet(tplPath);
        }
        // Example: path "a.cpt" with ext=x becomes "a.cptx". Any other ext value keeps the path
        // unchanged.
        if (ComparatorUtils.equals(NetworkHelper.getHTTPRequestParameter(req, "ext"), "x")) {
            return new TemplateReportlet(tplPath + "x");
        }
        return new TemplateReportlet(tplPath);
    }

    @Override
    public Weblet createEmbeddedWeblet(String tplPath, Map<String, Object> parameterMap) {
        // Null or non-CPT paths return null. Matching paths get an EmbeddedTplReportlet that runs
        // with the "page" actor and the given parameters.
        return tplPath != null && matchReportTpl(tplPath)
                ? new EmbeddedTplReportlet(tplPath, ActorFactory.getActor("page"), parameterMap) : null;
    }

    private boolean matchReportTpl(String tplPath) {
        return FileExtension.CPT.matchExtension(tplPath);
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
