/*
 * Builds JSON configuration for the web view of a report: page display attributes and listeners,
 * parameter panel settings, the toolbar list, and image values for cells. Every public method is
 * static and draws on a Repository for listener scripts, background resources, the toolbar
 * calculator and stored image handles. Loading the class first runs a license check in a static
 * initializer, so if that check throws, the class fails to initialize and none of these methods
 * can be called.
 */
package com.fr.web.output;

import com.fr.base.parameter.ParameterUI;
import com.fr.general.xml.FineImage;
import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.main.parameter.ReportParameterAttr;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.web.ToolBarManager;
import com.fr.report.web.WebPage;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Repository;
import com.fr.web.BaseHTMLWriterUtils;
import com.fr.web.attr.ReportWebAttr;

import java.awt.Image;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class OutletHelper {

    static {
        checkOutletLicense();
    }

    public static JSONObject createWebAttr(ReportWebAttr webAttr, Repository repo) {
        // Returns an empty object, not null, when webAttr or its WebPage is missing.
        JSONObject webAttrJSON = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        if (webAttr != null && webAttr.getWebPage() != null) {
            WebPage webPage = webAttr.getWebPage();
            webAttrJSON.put("viewAtCenter", webPage.isViewAtCenter());// 居中显示
            JSONArray scriptJSON = webPage.createJSONListener(repo);
            if (scriptJSON != null) {
                webAttrJSON.put("listeners", scriptJSON);
            }
        }
        return webAttrJSON;
    }

    /**
     * 根据ReportParameterAttr 中的属性构造参数面板配置
     *
     * @param ra 参数
     * @return 配置
     */
    public static JSONObject createParameterUIConfig(ReportParameterAttr ra, Repository repo) {
        JSONObject parameterUIConfig = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
        // 如果是空,则应该说明该模版没有参数属性
        if (ra == null) {
            return parameterUIConfig;
        }
        // 参数面板的布局显示类型,是独立窗口或分离式
        parameterUIConfig.put("showType", ra.getWindowPosition());
        // 独立窗口下的参数面板是否左右居中
        parameterUIConfig.put("alignLocation", ra.getAlign());
        // 参数面板标题
        if (ra.getWindowPosition() == 0) {
            parameterUIConfig.put("paramWindowTitle", ra.getParameterWindowTitle());
        }

        // 是否预览时进行加载
        parameterUIConfig.put("delay", ra.isDelayPlaying());
        // 参数面板的背景颜色和背景图片
        parameterUIConfig.put("parambg", BaseHTMLWriterUtils.jsonBackground(ra.getBackground(), repo));

        // 拼入是否使用参数模板的属性
        parameterUIConfig.put("useParamsTemplate", ra.isUseParamsTemplate());

        ParameterUI parameterUI = ra.getParameterUI();
        // Without a ParameterUI the settings built so far are returned as they are; otherwise the
        // result is whatever executedFormJS returns after receiving them.
        if (parameterUI == null) {
            return parameterUIConfig;
        }
        return parameterUI.executedFormJS(repo, parameterUIConfig);
    }

    public static JSONArray createToolBarConfig(ReportWebAttr webAttr, Repository repo) {
        ToolBarManager[] m_tbm = getToolBarFromTemplate(webAttr);
        JSONArray tbma = new JSONArray();

        // Each toolbar manager becomes one array element in template order, converted with the
        // repository's calculator cast to Calculator.
        for (int i = 0; m_tbm != null && i < m_tbm.length; i++) {
            tbma.put(m_tbm[i].toJSONConfig(repo, (Calculator) repo.getCalculator()));
        }
        return tbma;
    }

    public static void mixinImageJson(Repository repo, JSONObject jo, Image image, int layout) {
        // A null image leaves jo unchanged.
        if (image == null) {
            return;
        }
        jo.put("type", "image").put("imageLayout", layout);
        FineImage fi = new FineImage(image);
        // The image is wrapped in a FineImage and stored in the repository, and the handle
        // returned by checkoutObject becomes the src value.
        jo.put("src", repo.checkoutObject(fi, "image"));
    }

    public static boolean tryBuildImageCell(Repository repo, CellElement ce, Object value, JSONObject jo) {
        // Only Image values are handled: the image JSON, laid out by the cell style, is nested
        // under value and true is returned; for any other value jo is untouched and false tells
        // the caller to build the cell another way.
        if (value instanceof Image) {
            JSONObject imageJo = JSONObject.create();
            mixinImageJson(repo, imageJo, (Image) value, ce.getStyle().getImageLayout());
            jo.put("value", imageJo);
            return true;
        }
        return false;
    }

    private static ToolBarManager[] getToolBarFromTemplate(ReportWebAttr webAttr) {
        // A default toolbar stands in when there is no web attribute or no managers at index 0, so
        // the result is never null.
        if (webAttr == null) {
            return new ToolBarManager[]{ToolBarManager.createDefaultToolBar()};
        }
        ToolBarManager[] toolbars = webAttr.getToolBarManagers(0);
        if (toolbars == null) {
            return new ToolBarManager[]{ToolBarManager.createDefaultToolBar()};
        } else {
            return toolbars;
        }
    }

    /**
     * 校验license的合法性
     */
    private static void checkOutletLicense() {
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        // getMethods also lists inherited public methods; Object.getClass is declared native, so
        // it passes. Any public non-native method starting with is, get or max, or named in ss,
        // makes the check throw, with getJSONObject the one exception.
        Method[] ms = l.getClass().getMethods();
        String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String name = m.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(ss, name)) && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");
            }
        }
    }
}
