/*
 * Static helpers that read a template's declared parameters into a JSON array and build
 * EmbeddedTplReportlet objects from a name, an Actor and an optional parameter map. Loading the
 * class first runs a license-object check. If that check throws, the JVM wraps the failure in
 * ExceptionInInitializerError and none of these helpers can be used.
 */
package com.fr.web.reportlet;

import com.fr.base.Parameter;
import com.fr.web.platform.TransmitParameters;
import com.fr.io.TemplateWorkBookIO;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.log.FineLoggerFactory;
import com.fr.main.TemplateWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.stable.fun.Actor;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public class ReportletUtils {

    static {
        // Runs once, when the class initializes. If it throws, every later use of the class fails
        // with NoClassDefFoundError.
        verifyUtilsLicense();
    }

    private ReportletUtils() {
    }

    /**
     * 读取报表模板中定义的参数
     *
     * @param tplPath 报表模板
     * @return {JSONArray} 序列化的参数
     */
    public static JSONArray getTplParameters(String tplPath) {
        // Starts empty, so an unreadable template, a template without parameters and a
        // serialization error all return an empty array, never null.
        JSONArray parameterJSONArray = new JSONArray();
        Parameter[] ps = null;

        try {
            // Any exception while reading, such as a bad path, is logged and swallowed. ps then
            // stays null and the empty array is returned.
            TemplateWorkBook tpl = TemplateWorkBookIO.readTemplateWorkBook(tplPath);

            ps = tpl.getParameters();
        } catch (Exception ignore) {
            FineLoggerFactory.getLogger().error(ignore.getMessage(), ignore);
        }

        // Only a non-empty parameter array is serialized; in every other case the initial empty
        // array is returned.
        if (ArrayUtils.isNotEmpty(ps)) {
            TransmitParameters t = new TransmitParameters(ps);

            try {
                // If createJSON throws, the assignment never happens, so the caller gets the empty
                // array rather than a partial result.
                parameterJSONArray = t.createJSON();
            } catch (JSONException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }

        return parameterJSONArray;
    }

    /**
     * 创建嵌入报表对象，该对象可在模板之间调用
     *
     * @param name  报表名称
     * @param actor 执行者
     * @param map   参数map
     * @return {EmbeddedTplReportlet} 嵌入报表对象
     */
    public static EmbeddedTplReportlet createEmbeddedReportlet(String name, Actor actor, Map map) {
        return new EmbeddedTplReportlet(name, actor, map);
    }

    /**
     * 创建嵌入报表对象，该对象可在模板之间调用
     *
     * @param name  报表名称
     * @param actor 执行者
     * @return {EmbeddedTplReportlet} 嵌入报表对象
     */
    public static EmbeddedTplReportlet createEmbeddedReportlet(String name, Actor actor) {
        return new EmbeddedTplReportlet(name, actor);
    }

    /**
     * Throws when there is no license at all. Otherwise it scans every public method of the
     * license object's class, including inherited ones, and throws when any matching method is not
     * native. A method matches if its name starts with is, get or max, or appears in the list
     * below. For example, a public Java-implemented getDeadline on the license class would match
     * the get prefix, fail isNative and abort class loading.
     */
    private static void verifyUtilsLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Class lc = l.getClass();
        Method[] ms = lc.getMethods();

        // Exact names checked in addition to the three prefixes.
        String[] lms = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String mn = m.getName();
            // The single exemption: getJSONObject may be non-native even though it starts with
            // get.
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

} //ReportletUtils
