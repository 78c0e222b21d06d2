/*
 * Builds JSON for backgrounds, cell styles and widget icons, and shapes mobile output by the
 * integer request parameter fine_api_v_json. Desktop background requests go through
 * BackgroundUtils.jsonBackground. Mobile requests serialise the background directly and then strip
 * either the src or the image key by version, with versions below 2 treated as the old Base64 API.
 * createStyleJson and mixInIconJson reuse the background builders, so styles and icons follow the
 * same version rules. The class has only static methods, and its static initialiser runs the
 * shared license check.
 */
package com.fr.web.output;

import com.fr.base.Icon;
import com.fr.base.Style;
import com.fr.base.background.BackgroundUtils;
import com.fr.base.background.ImageFileBackground;
import com.fr.form.ui.WidgetInfoConfig;
import com.fr.form.ui.WidgetManager;
import com.fr.general.Background;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Repository;
import com.fr.web.utils.WebUtils;

import java.awt.Dimension;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.jetbrains.annotations.NotNull;

public final class BaseOutletHelper {

    static {
        checkLicense();
    }

    /**
     * 移动端按请求中fine_api_v_json的版本输出底图：旧版本去掉src，新版本去掉image
     *
     * @param repo 请求
     * @param background 底图
     * @return 符合请求版本的底图
     */
    public static JSONObject createBackgroundJson(@NotNull Repository repo, @NotNull Background background) {
        // Passes a null cell size, so the background is serialised without cell dimensions.
        return createBackgroundJson(repo, background, null);
    }

    public static JSONObject createBackgroundJson(@NotNull Repository repo, @NotNull Background background, Dimension cellDimension) {
        // On mobile, version 1 keeps image and drops src, while version 2 or higher keeps src and
        // drops image when both are present.
        if (repo.getDevice().isMobile()) {
            return createBackgroundJsonByVersion(repo, background, cellDimension,
                    WebUtils.getHTTPRequestIntParameter(repo.getHttpServletRequest(), "fine_api_v_json"));
        }
        return BackgroundUtils.jsonBackground(background, repo);
    }

    public static JSONObject createBackgroundJsonCompatibleBase64InUrl(@NotNull Repository repo, @NotNull Background background) {
        return createBackgroundJsonCompatibleBase64InUrl(repo, background, null);
    }

    public static JSONObject createBackgroundJsonCompatibleBase64InUrl(@NotNull Repository repo, @NotNull Background background, Dimension cellDimension){
        if (repo.getDevice().isMobile()) {
            // Read once, so the same version drives both this branch and the key stripping below.
            int versionNumber = WebUtils.getHTTPRequestIntParameter(repo.getHttpServletRequest(), "fine_api_v_json");
            // Old versions skip key stripping entirely and get the desktop form, unlike
            // createBackgroundJson, which strips src for them.
            if (isOldBase64Api(versionNumber)) {
                return BackgroundUtils.jsonBackground(background, repo);
            } else {
                return createBackgroundJsonByVersion(repo, background, cellDimension, versionNumber);
            }
        }
        return BackgroundUtils.jsonBackground(background, repo);
    }

    private static boolean isOldBase64Api(int versionNumber) {
        // Versions 0, 1 and any negative value count as old, and 2 is the first new version.
        return 2 > versionNumber;
    }

    private static JSONObject createBackgroundJsonByVersion(@NotNull Repository repo, @NotNull Background background, Dimension cellDimension, int versionNumber) {
        // The cell-size overload is used only when a size was given.
        JSONObject jsonObject = cellDimension == null ? background.toJSONObject(repo) : background.toJSONObject(repo, cellDimension);
        // Keys are stripped only when an image entry exists, so other backgrounds pass through
        // unchanged.
        if (jsonObject.has("image")) {
            if (isOldBase64Api(versionNumber)) {
                jsonObject.remove("src");
            } else if (jsonObject.has("src") && jsonObject.has("image")) {
                jsonObject.remove("image");
            }
        }
        return jsonObject;
    }

    public static JSONObject createStyleJson(Style style, Repository repo, Dimension cellDimension) {
        if (style == null) {
            // Returns the shared EMPTY constant rather than a new object.
            return JSONObject.EMPTY;
        }
        JSONObject styleJson = style.toJSONObject(repo, cellDimension);
        Background background = style.getBackground();
        if (background != null) {
            // Replaces any background key from style.toJSONObject with the version-aware form
            // sized to the cell.
            styleJson.put("background", BaseOutletHelper.createBackgroundJson(repo, background, cellDimension));
        }
        return styleJson;
    }

    public static void mixInIconJson(String iconName, @NotNull Repository repo, @NotNull JSONObject jsonObject) {
        // A null or empty icon name leaves jsonObject untouched.
        if (StringUtils.isEmpty(iconName)) {
            return;
        }
        if (repo.getDevice().isMobile()) {
            try {
                Icon icon = WidgetManager.getProviderInstance().getIconManager().getIcon(iconName);
                // A null lookup result adds no icon key.
                if (icon != null) {
                    // Old versions get the desktop background form of the icon image, and newer
                    // ones get the stripped form through createBackgroundJson, which reads the
                    // version parameter again.
                    if (2 > WebUtils.getHTTPRequestIntParameter(repo.getHttpServletRequest(), "fine_api_v_json")) {
                        jsonObject.put("icon", BackgroundUtils.jsonBackground(new ImageFileBackground(icon.getImage()), repo));
                    } else {
                        jsonObject.put("icon", BaseOutletHelper.createBackgroundJson(repo, new ImageFileBackground(icon.getImage())));
                    }
                }
            } catch (CloneNotSupportedException e) {
                // The exception is logged and no icon key is added, because the put comes last in
                // the try block.
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        } else {
            // Desktop clients get the icon's CSS info resolved against the servlet URL instead of
            // image data.
            jsonObject.put("icon", WidgetInfoConfig.getInstance().getIconManager().getCssInfo(iconName, repo.getServletURL()));
        }
    }

    /**
     * 校验当前许可证对象：其取值方法必须为native实现，否则视为非法
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // Accessor-style methods, meaning is, get or max prefixes or names in ss, must be
            // native, except getJSONObject.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(ss, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
