/*
 * Builds the JSON that chart hyperlinks need, in two stages. When a chart is rendered, addJSON and
 * addAutoLinkJSON write a parasMap listing each HyperLinkPara's formula key and property path, but
 * only when the link group has links. When a link is clicked, createHyperlinkArray reads the
 * sessionID and linkParas request parameters and wraps the clicked point's values in a namespace.
 * It then evaluates every formula parameter of every link, in place, against the session
 * parameters, the table data and those values, and serializes the group: per link for mobile
 * devices, otherwise through HyperlinkUtils.createJSLink. addECNameToLinkGroup and
 * addIDInfoToLinkGroup pass chart identity to links that implement HyperlinkNeedECNameProcessor.
 */
package com.fr.extended.chart;

import com.fr.base.ParameterMapNameSpace;
import com.fr.base.TableDataNameSpace;
import com.fr.base.chart.result.WebChartIDInfo;
import com.fr.base.chart.result.WebChartType;
import com.fr.chart.HyperlinkNeedECNameProcessor;
import com.fr.common.annotations.Compatible;
import com.fr.data.TableDataSource;
import com.fr.form.FormProvider;
import com.fr.general.FArray;
import com.fr.js.HyperlinkUtils;
import com.fr.js.JavaScript;
import com.fr.js.NameJavaScript;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.FormulaProvider;
import com.fr.stable.ParameterProvider;
import com.fr.stable.Primitive;
import com.fr.stable.UtilEvalError;
import com.fr.stable.script.NameSpace;
import com.fr.stable.web.Repository;
import com.fr.web.RepositoryDeal;
import com.fr.web.RepositoryHelper;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.utils.WebUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 为超链提供所需的JSON串（包括超链本身和参数的JSON串）
 * <p>
 * <p>
 * 所需的JSON串结构示例：
 * <p>
 * "hyperLink" : {
 * "parasMap" : [{"key": "area", "props" ["name"]}]
 * },
 */
public class ToHyperlinkJSONHelper {
    @Compatible
    public static void addECNameToLinkGroup(String ssid, int index, NameJavaScriptGroup jsGroup) {
        if (jsGroup != null) {
            int size = jsGroup.size();
            for (int i = 0; i < size; i ++) {
                JavaScript js = jsGroup.getNameHyperlink(i).getJavaScript();
                if (js instanceof HyperlinkNeedECNameProcessor) {
                    ((HyperlinkNeedECNameProcessor) js).dealChartIDInfo(
                            WebChartIDInfo.parseWebChartIDInfo(WebChartType.DESIGNER_CHART.toString(), index, ssid, "", ""));
                }
            }
        }
    }

    /**
     * Gives the same caller-supplied idInfo to every link that accepts one. Links of other types
     * are skipped.
     */
    public static void addIDInfoToLinkGroup(NameJavaScriptGroup jsGroup, WebChartIDInfo idInfo) {
        if (jsGroup != null) {
            int size = jsGroup.size();
            for (int i = 0; i < size; i ++) {
                JavaScript js = jsGroup.getNameHyperlink(i).getJavaScript();
                if (js instanceof HyperlinkNeedECNameProcessor) {
                    ((HyperlinkNeedECNameProcessor) js).dealChartIDInfo(idInfo);
                }
            }
        }
    }

    /**
     * 将超链参数写入{@link JSONObject}的"hyperLink"项
     *
     * @param repo          Web端访问资源的接口
     * @param jo            待处理的JSON对象
     * @param jsGroup       超链的集合
     * @param hyperLinkPara 参数对照
     */
    public static void addJSON(Repository repo, JSONObject jo, NameJavaScriptGroup jsGroup, HyperLinkPara[] hyperLinkPara) throws JSONException {
        jo.put("hyperLink", createHyperlinkParas(jsGroup, hyperLinkPara));
    }

    /**
     * 将超链参数写入{@link JSONObject}的linkName项
     *
     * @param repo          Web端访问资源的接口
     * @param linkName      超链的标识
     * @param jo            待处理的JSON对象
     * @param jsGroup       超链的集合
     * @param hyperLinkPara 超链参数
     */
    public static void addJSON(Repository repo, String linkName, JSONObject jo, NameJavaScriptGroup jsGroup, HyperLinkPara[] hyperLinkPara) throws JSONException {
        jo.put(linkName, createHyperlinkParas(jsGroup, hyperLinkPara));
    }

    /**
     * @see com.fr.extended.chart.ToHyperlinkJSONHelper#addJSON(Repository, String, JSONObject, NameJavaScriptGroup, HyperLinkPara[])
     */
    public static void addJSON(JSONObject jo, String linkName, NameJavaScriptGroup jsGroup, HyperLinkPara[] hyperLinkPara) throws JSONException {
        jo.put(linkName, createHyperlinkParas(jsGroup, hyperLinkPara));
    }

    /**
     * @see com.fr.extended.chart.ToHyperlinkJSONHelper#addJSON(Repository, String, JSONObject, NameJavaScriptGroup, HyperLinkPara[])
     */
    public static JSONObject addAutoLinkJSON(Repository repo, NameJavaScriptGroup jsGroup, HyperLinkPara[] hyperLinkPara) throws JSONException {
        // Returns the result of createHyperlinkParas instead of storing it under a key.
        return createHyperlinkParas(jsGroup, hyperLinkPara);
    }

    /**
     * 有超链时，为每个超链参数生成key和props，放入parasMap
     */
    private static JSONObject createHyperlinkParas(NameJavaScriptGroup jsGroup, HyperLinkPara[] hyperLinkPara) throws JSONException {
        // A null array is treated as empty, so a group with links still gets "parasMap": [].
        hyperLinkPara = hyperLinkPara == null ? new HyperLinkPara[0] : hyperLinkPara;
        JSONObject parasMap = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        JSONArray jsonArr = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);

        // With a null or empty group, the method returns {} with no parasMap key.
        // ORIGINAL_CATEGORY becomes {"key":"CATEGORY","props":["options","originalCategory"]}.
        if (jsGroup != null && jsGroup.size() > 0) {
            for (HyperLinkPara para : hyperLinkPara) {
                JSONObject json = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);

                json.put("key", para.getFormulaContent());
                json.put("props", JSONFactory.createJSON(Arrays.asList(para.getProps())));

                jsonArr.put(json);
            }

            parasMap.put("parasMap", jsonArr);
        }

        return parasMap;
    }

    /**
     * 创建超链的JSONArray
     *
     * @param jsGroup 超链组（自定义的有动作的超链组）
     * @param req     请求
     * @return 超链的JSONArray
     */
    public static JSONArray createHyperlinkArray(NameJavaScriptGroup jsGroup, HttpServletRequest req) {
        if (jsGroup != null) {
            // The session is found from the request's sessionID. linkParas is the JSON object of
            // values sent for the clicked point.
            TemplateSessionIDInfo info = (TemplateSessionIDInfo) SessionPoolManager.getSessionIDInfor(WebUtils.getHTTPRequestParameter(req, "sessionID"), TemplateSessionIDInfo.class);
            Repository repo = new RepositoryDeal(req, info, 96);
            JSONObject linkParas = new JSONObject(WebUtils.getHTTPRequestParameter(req, "linkParas"));
            return createHyperlinkArray(jsGroup, repo, linkParas.getMap());
        }
        return null;
    }

    /**
     * 根据paraM创建数据命名空间
     */
    private static ParameterMapNameSpace createDataNameSpace(Map<String, Object> paraM) {
        // List values become FArray so that formulas see them as arrays. For example,
        // {"SERIES":"s1","CATEGORYARRAY":["A","B"]} keeps "s1" as it is and wraps the list. Other
        // values are copied unchanged.
        Iterator<Map.Entry<String, Object>> iter = paraM.entrySet().iterator();
        Map<String, Object> dataM = new HashMap<String, Object>();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            if (entry.getValue() instanceof List) {
                List<Object> value = (List<Object>) entry.getValue();
                FArray fArray = new FArray(value);
                dataM.put(entry.getKey(), fArray);
            } else {
                dataM.put(entry.getKey(), entry.getValue());
            }
        }
        return ParameterMapNameSpace.create(dataM);
    }

    /**
     * 创建超链
     */
    private static JSONArray createHyperlinkArray(NameJavaScriptGroup jsGroup, Repository repo, Map<String, Object> linkParas) {
        if (jsGroup != null) {
            // The parameters are evaluated before serialization because evaluation stores each
            // result on the link's own parameters, which the JSON then carries.
            ParameterMapNameSpace dataNs = createDataNameSpace(linkParas);
            int size = jsGroup.size();
            for (int i = 0; i < size; i++) {
                NameJavaScript nameJs = jsGroup.getNameHyperlink(i);
                JavaScript js = nameJs.getJavaScript();
                if (js != null) {
                    dealParameter4Hyperlink(js.getParameterizedConfig(), repo, dataNs);
                }
            }
            // 手机端处理图表超链
            if (repo.getDevice().isMobile()) {
                return hyperlinkGroupToJSONInMobile(jsGroup, repo);
            } else {
                return HyperlinkUtils.createJSLink(jsGroup, repo);
            }
        }

        return null;
    }

    /**
     * 针对移动端hyperlink处理
     */
    public static JSONArray hyperlinkGroupToJSONInMobile(NameJavaScriptGroup jsGroup, Repository repo) throws JSONException {
        JSONArray jsonArray = JSONArray.create();
        if (jsGroup != null) {
            int size = jsGroup.size();
            for (int i = 0; i < size; i++) {
                NameJavaScript nameJs = jsGroup.getNameHyperlink(i);
                JavaScript js = nameJs.getJavaScript();
                // Each link serializes itself, and the link's name is added under "name".
                JSONObject jsonObj = js.createJSONObject(repo);
                jsonObj.put("name", nameJs.getName());
                jsonArray.put(jsonObj);
            }
        }
        return jsonArray;
    }

    /**
     * Only FormulaProvider values are evaluated; other parameters are left as they are. Each
     * formula gets a new Calculator whose namespaces are pushed in this order: session parameters,
     * table data, then the click namespace ns. The table data source is also set as an attribute.
     */
    public static void dealParameter4Hyperlink(ParameterProvider[] ppArray, Repository repo, NameSpace ns) {
        if (ppArray == null) {
            return;
        }
        for (int i = 0; i < ppArray.length; i++) {
            Object value = ppArray[i].getValue();
            if (value instanceof FormulaProvider) {
                TemplateSessionIDInfo info = RepositoryHelper.getSessionIDInfor(repo);

                Calculator c = Calculator.createCalculator();
                c.pushNameSpace(ParameterMapNameSpace.create(info.getParameterMap4Execute()));
                c.pushNameSpace(TableDataNameSpace.getInstance());
                c.pushNameSpace(ns);
                c.setAttribute(TableDataSource.KEY, info.getTableDataSource());
                try {
                    Object fValue = ((FormulaProvider) value).evalValue(c);
                    // A null or Primitive.NULL result falls back to evalFromDefaultValue. Whatever
                    // that returns is stored with setResult.
                    if (fValue == null || fValue == Primitive.NULL) {
                        fValue = evalFromDefaultValue(fValue, info, c, ((FormulaProvider) value).getPureContent());
                    }
                    ((FormulaProvider) value).setResult(fValue);
                } catch (Exception e) {
                    // Any failure is wrapped and rethrown, which stops evaluation of the remaining
                    // parameters. The finally block pops ns in either case.
                    throw new RuntimeException("error happens at calculating hyperlink formula", e);
                } finally {
                    c.removeNameSpace(ns);
                }
            }
        }
    }

    /**
     * Applies only when the table data source is a FormProvider. In that case it pushes the widget
     * default values and re-evaluates the formula's pure text. Otherwise it returns the original
     * null value unchanged.
     */
    private static Object evalFromDefaultValue(Object value, TemplateSessionIDInfo info, Calculator calculator, String pureContent) throws UtilEvalError {
        TableDataSource ds = info.getTableDataSource();
        if (ds instanceof FormProvider) {
            ParameterMapNameSpace wns = ParameterMapNameSpace.create(((FormProvider) ds).getWidgetDefaultValueMap());
            calculator.pushNameSpace(wns);

            return calculator.evalValue(pureContent);
        }
        return value;
    }
}
