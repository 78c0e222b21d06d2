/*
 * Holds the URL prefixes the view controllers map to and the JSON content type they set on
 * responses. CONTENT_TYPE is built from the server charset in the static block, after the license
 * check. The path strings are compile-time constants, so reading them does not run that block.
 */
package com.fr.web.controller;

import com.fr.base.ServerConfig;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ViewRequestConstants {

	/**
	 * A blank final assigned only in the static initializer; with a server charset of UTF-8 it
	 * reads application/json;charset=UTF-8.
	 */
	public static final String CONTENT_TYPE;
	
	/**
	 * 报表路径
	 */
	public static final String REPORT_VIEW_PATH = "/view/report";
	/**
	 * Matches FormRequestService's mapping and is the path that class passes to preview.
	 */
	public static final String FORM_VIEW_PATH = "/view/form";
	
	/**
	 * 翻页路径
	 */
	public static final String REPORT_PAGE_PATH = "/view/report/{version}/page";
	
	/**
	 * 参数面板路径
	 */
	public static final String PARAMETER_PATH = "/view/para/{version}";
	
	/**
	 * 控件路径
	 */
	public static final String WIDGET_PATH = "/view/widget/{version}";
	
	/**
	 * 常用参数路径
	 */
	public static final String FAVOR_PARAMS_PATH = "/view/favor/params/{version}";
	
	/**
	 * 图表控件路径
	 */
	public static final String CHART_WIDGET_PATH = "/view/chart";

    /**
     * Same test as the controllers: a null license, or a non-native public method named with an
     * is, get or max prefix or named in the reserved list, throws.
     */
    private static void checkLicense() {
        License licenseInstance = FRCoreContext.getLicense();
        if (licenseInstance == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = licenseInstance.getClass().getMethods();

        String[] reservedMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String methodName = method.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(reservedMethods, methodName)) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + licenseInstance.getClass().getName() + ".");
                }
            }
        }
    }

    static {
        // Runs before CONTENT_TYPE is assigned; if it throws, class initialization fails and every
        // handler reading CONTENT_TYPE fails with it.
        checkLicense();
        CONTENT_TYPE = "application/json;charset=" + ServerConfig.getInstance().getServerCharset();
    }
}
