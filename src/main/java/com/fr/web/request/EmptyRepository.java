/*
 * A Repository that answers without any HTTP request behind it. String accessors return empty
 * strings, the servlet request is null, the resolution is 96, the device is Device.unknown and the
 * parameter map is a fresh empty HashMap. Only the browser, the calculator and the font scale
 * yield real objects or state. fontScale is the one mutable field and starts at 1. Loading the
 * class runs the license-object check.
 */
package com.fr.web.request;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.web.BrowserProvider;
import com.fr.stable.web.Device;
import com.fr.stable.web.Repository;
import com.fr.web.Browser;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class EmptyRepository implements Repository {
    /**
     * Starts at 1 and changes only through setFontScale, separately for each instance.
     */
    private double fontScale = 1;

    static {
        verifyRepositoryLicense();
    }

    public EmptyRepository() {
    }

    public BrowserProvider getBrowser() {
        // Creates a new Browser on every call; nothing is cached.
        return new Browser();
    }

    /**
     * 检出文件
     *
     * @param t 要被检出的对象（如FileWorkBook）
     * @param e 扩展
     * @return 检出表现的内容，可能是一个URL
     */
    public String checkoutObject(Object t, String e) {
        // Ignores both arguments and returns an empty string, never null.
        return "";
    }

    /**
     * 获取Servlet相对路径
     *
     * @return Servlet相对路径
     */
    public String getServletURL() {
        return "";
    }

    /**
     * 获取sessionID
     *
     * @return sessionID
     */
    public String getSessionID() {
        return "";
    }

    /**
     * 获取HTTP请求对象
     *
     * @return HTTP请求对象
     */
    public HttpServletRequest getHttpServletRequest() {
        // Callers must handle null here, since no request is behind this repository.
        return null;
    }

    /**
     * http请求的参数
     *
     * @param name 参数名
     * @return 参数值
     */
    public String getHTTPRequestParameter(String name) {
        // Every name, whether present or not, yields an empty string rather than null.
        return "";
    }

    /**
     * 多语言转化
     *
     * @param str 多语言环境表现字符
     * @return 转化结果
     */
    public String i18n(String str) {
        // Returns an empty string for any input instead of echoing the key.
        return "";
    }

    /**
     * 获得计算器
     *
     * @return 计算器
     */
    public CalculatorProvider getCalculator() {
        // Delegates to Calculator.createCalculator on each call; nothing is held in this object.
        return Calculator.createCalculator();
    }

    /**
     * 报表分辨率
     *
     * @return 分辨率
     */
    public int getResolution() {
        // Fixed at 96, whatever the device or the font scale.
        return 96;
    }

    /**
     * 报表工作簿中绑定的参数Map
     *
     * @return 参数Map
     */
    public Map<String, Object> getReportParameterMap() {
        // A new empty map each call, so entries a caller adds never reach later callers.
        return new HashMap<String, Object>(0);
    }

    /**
     * web请求方的设备信息
     *
     * @return 设备信息
     */
    public Device getDevice() {
        return Device.unknown;
    }

    public double getFontScale() {
        return fontScale;
    }

    public void setFontScale(double fontScale) {
        this.fontScale = fontScale;
    }

    /**
     * The same license-object check as in ReportletUtils, run once when the class loads.
     */
    private static void verifyRepositoryLicense() {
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
}
