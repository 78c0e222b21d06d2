/*
 * Turns a reportlet name into a Reportlet. Names that look like template paths become
 * TemplateReportlet, and other names are loaded as classes and wrapped in WebClassReportlet.
 * getInstance creates one shared instance lazily, and the static initializer runs the same license
 * check as the other reportlet classes.
 */
package com.fr.web.reportlet;

import com.fr.general.GeneralUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.Reportlet;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class NormalReportletGenerator implements ReportletGenerator{

    private static NormalReportletGenerator instance = null;

    static {
        verifyLicense();
    }

    public static NormalReportletGenerator getInstance() {
        // Created on the first call. The private constructor keeps getInstance the only way to
        // obtain one.
        if (instance == null) {
            instance = new NormalReportletGenerator();
        }
        return instance;
    }

    private NormalReportletGenerator() {

    }

    @Override
    public Reportlet generate(String reportletName) {
        Reportlet reportlet = null;
        // Example: "a/b.cpt", "x\\y" and "Sales.CPTX" are treated as templates, because the suffix
        // test ignores case. "demo.MyReportlet" is loaded as a class.
        if(reportletName.contains("/") || reportletName.contains("\\")
                || reportletName.toLowerCase().endsWith(".cpt") || reportletName.toLowerCase().endsWith(".cptx")){
            // 包含路径标记或以模板后缀结尾，认为name是模板名，创建模板
            reportlet = new TemplateReportlet(reportletName);
        } else {
            // 否则按类名创建Reportlet
            try {
                Class<?> reportletClass = GeneralUtils.classForName(reportletName);
                // 只实例化Reportlet的子类
                if (!Reportlet.class.isAssignableFrom(reportletClass)) {
                    return null;
                }
                // Needs an accessible no-argument constructor, and failures end up in the catch
                // below.
                Object ob = reportletClass.newInstance();
                if (!(ob instanceof Reportlet)) {
                    return null;
                }
                reportlet = new WebClassReportlet(reportletName, (Reportlet) ob);
            } catch (Exception ex) {
                FineLoggerFactory.getLogger().error(this.getClass().getName() + ":" + ex.getMessage());
                // Any load or instantiation failure is logged and yields null instead of a
                // reportlet.
                return null;
            }
        }
        return reportlet;
    }

    // 检查license对象是否合法
    private static void verifyLicense() {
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
