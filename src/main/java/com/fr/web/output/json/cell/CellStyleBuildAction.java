/*
 * Converts the cell's style to JSON through BaseOutletHelper, using the shared repository and cell
 * dimension, and adds it under "style" only when the result has at least one field. The same
 * license check runs when the class loads.
 */
package com.fr.web.output.json.cell;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.core.NodeVisitor;
import com.fr.web.output.BaseOutletHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class CellStyleBuildAction extends AbstractCellBuildAction {
    static {
        checkCellStyleBuildActionLicense();
    }

    @Override
    public void buildDataTo(NodeVisitor nodeVisitor, JSONObject outputJson) throws JSONException {
        JSONObject styleJSON = BaseOutletHelper.createStyleJson(cell.getStyle(), getRepository(), getCellDimension());

        // An empty style object is skipped, so cells whose style yields nothing carry no "style"
        // key.
        if (styleJSON.length() != 0) {
            outputJson.put("style", styleJSON);
        }
    }

    /**
     * Same license check as the other build actions.
     */
    private static void checkCellStyleBuildActionLicense(){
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
