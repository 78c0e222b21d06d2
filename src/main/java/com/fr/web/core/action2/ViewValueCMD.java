/*
 * For the "viewvalue" command, maps a dictionary widget's value to its display text, or display
 * text back to its value, and returns the result as JSON. A non-blank __value__ takes precedence
 * over __text__. A model/view pair becomes an object with val and text. A non-dictionary producer
 * or any exception yields "{}". Class initialization runs the license-object check.
 */
package com.fr.web.core.action2;

import com.fr.data.Dictionary;
import com.fr.data.act.Producer;
import com.fr.form.ui.DictionaryContainer;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.web.JSONReportUtils;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 根据模块id或者值获取代码值
 * <p>
 * 只处理带数据字典的控件
 */
public class ViewValueCMD extends AbstractWidgetProducerAction {
    public ViewValueCMD() {
    }

    static {
        checkLicense();
    }

    @Override
    protected String produceContent(HttpServletRequest req, HttpServletResponse res, TemplateSessionIDInfo sessionIDInfor, Producer producer) throws JSONException {
        // A producer without a dictionary has nothing to look up, so an empty JSON object is
        // returned.
        if (!(producer instanceof DictionaryContainer)) {
            return "{}";
        }
        // 获取要刷新的控件的value
        String value = WebUtils.getHTTPRequestParameter(req, "__value__");
        String text = WebUtils.getHTTPRequestParameter(req, "__text__");
        DictionaryContainer container = (DictionaryContainer) producer;

        Calculator calculator = sessionIDInfor.createSessionCalculator(req, res);
        JSONObject jo = new JSONObject();
        Object object = null;
        try {
            // When __value__ is not blank, __text__ is never consulted.
            if (StringUtils.isNotBlank(value)) {
                object = container.getViewValue(value, calculator, sessionIDInfor, req);
            } else if (StringUtils.isNotBlank(text)) {
                object = container.getModuleValue(text, calculator, sessionIDInfor, req);
            }
            if (object != null) {
                // A model/view pair produces {"value":{"val":model,"text":view}}, while any other
                // result is stored directly under "value".
                if (object instanceof Dictionary.MV) {
                    JSONObject result = JSONObject.create();
                    result.put("val", (Object) ((Dictionary.MV)object).getModel());
                    result.put("text", (Object) ((Dictionary.MV)object).getView());

                    jo.put("value", result);
                } else {
                    jo.put("value", object);
                }
            } else {
                // When nothing was found, an empty-string parameter is echoed back as "value",
                // with value checked before text. If neither equals the empty string, no key is
                // added and the reply is {}.
                if (ComparatorUtils.equals("", value)) {
                    jo.put("value", value);
                } else if (ComparatorUtils.equals("", text)) {
                    jo.put("value", text);
                }
            }
        } catch (Exception e) {
            return "{}";
        }
        return JSONReportUtils.objToJSONString(jo);

    }

    /**
     * CMD命令
     *
     * @return 命令
     */
    @Override
    public String getCMD() {
        return "viewvalue";
    }

    /**
     * Throws for a null license, or for any public method except getJSONObject that starts with
     * is, get or max, or is listed in whiteNames, and is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] whiteNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

            // 除getJSONObject外，is/get/max开头或列表中的方法都必须是native方法
            for (Method method : methods) {
                String name = method.getName();
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(whiteNames, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }

        }
    }
}
