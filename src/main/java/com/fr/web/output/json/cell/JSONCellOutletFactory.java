/*
 * Static registry that maps an outlet type and an API version to an array of build-action classes,
 * and creates fresh instances from it. When the requested version has nothing registered for a
 * type, createCellBuildActions falls back to the classes of the latest API version. All callers
 * share one static map, and refresh empties it.
 */
package com.fr.web.output.json.cell;

import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.output.json.JSONOutlet;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class JSONCellOutletFactory {
    static {
        checkJSONCellOutletFactoryLicense();
    }

    /**
     * The outer key is the outlet type and the inner key is the API version; class arrays are
     * stored as passed in.
     */
    private static Map<JSONOutlet.JsonOutletType, Map<JSONOutlet.ApiVersion, Class[]>> apiMap = new HashMap<JSONOutlet.JsonOutletType, Map<JSONOutlet.ApiVersion, Class[]>>();

    private JSONCellOutletFactory() {
    }

    /**
     * 按照输出类型和api版本注册CellBuildAction的类
     */
    public static void registerBuildActions(JSONOutlet.JsonOutletType type, JSONOutlet.ApiVersion api, Class[] builderClasses) {
        // Registering again for the same type and version replaces the earlier array, and other
        // versions of that type are kept.
        Map<JSONOutlet.ApiVersion, Class[]> map = apiMap.get(type);

        if (map == null) {
            map = new HashMap<JSONOutlet.ApiVersion, Class[]>();
        }

        map.put(api, builderClasses);

        apiMap.put(type, map);
    }

    public static CellBuildAction[] createCellBuildActions(JSONOutlet.JsonOutletType type, JSONOutlet.ApiVersion api) {
        Map<JSONOutlet.ApiVersion, Class[]> map = apiMap.get(type);

        // An unregistered type gives an empty array rather than null.
        if (map == null) {
            return new CellBuildAction[0];
        }

        Class[] builderArr = map.get(api);
        //如果当前为空，那么尝试使用最后的api
        if (builderArr == null) {
            FineLoggerFactory.getLogger().debug("user last api." + "the api version is " + api.toInteger());
            builderArr = map.get(JSONOutlet.ApiVersion.getLastVersion());
        }

        if (builderArr == null) {
            FineLoggerFactory.getLogger().debug("can not find suitable build Actions." + "the api version is " + api.toInteger());
            return new CellBuildAction[0];
        }

        int size = builderArr.length;
        CellBuildAction[] actionArr = new CellBuildAction[size];

        // Each call creates new instances through the no-argument constructor, so outlets never
        // share action objects. A class that fails to instantiate is logged and leaves a null in
        // its slot, so the array length always equals the number of registered classes.
        for (int i = 0; i < size; i++) {
            try {
                actionArr[i] = (CellBuildAction) builderArr[i].newInstance();
            } catch (Exception ex) {
                FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
            }
        }

        return actionArr;
    }

    /**
     * After refresh, every create call returns an empty array until classes are registered again.
     */
    public static void refresh() {
        apiMap.clear();
    }
    
    /**
     * Same license check as the build actions.
     */
    private static void checkJSONCellOutletFactoryLicense(){
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        //获取此license的所有方法
        Method[] methods = license.getClass().getMethods();
        //以is、get、max开头或在指定名单中的非native方法（getJSONObject除外），则抛出异常
        String[] publicMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String str = m.getName();
            if (!str.equals("getJSONObject") && ((str.startsWith("is") || str.startsWith("get") || str.startsWith("max") || ArrayUtils.contains(publicMethods, str)) && !Modifier.isNative(m.getModifiers()))) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
