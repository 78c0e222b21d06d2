/*
 * Serialises the cell's named hyperlink group into a "hyperlink" array. Each entry is the JSON
 * that the hyperlink's script builds against the shared repository, with the hyperlink's name
 * added to it. getRepository reads the assist, so the assist must be set before buildDataTo runs.
 */
package com.fr.web.output.json.cell;

import com.fr.js.NameJavaScript;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.core.NodeVisitor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class CellNameHyperlinkGroupBuildAction extends AbstractCellBuildAction {
    static {
        checkCellNameHyperlinkGroupBuildActionLicense();
    }

    @Override
    public void buildDataTo(NodeVisitor nodeVisitor, JSONObject outputJson) throws JSONException {
        NameJavaScriptGroup nameHyperlinkGroup = cell.getNameHyperlinkGroup();

        // A cell with no group writes no key at all, while an empty group writes an empty array.
        if (nameHyperlinkGroup != null) {
            JSONArray hyperlinkJA = new JSONArray();
            int size = nameHyperlinkGroup.size();

            for (int i = 0; i < size; i++) {
                NameJavaScript nameHyperlink = nameHyperlinkGroup.getNameHyperlink(i);

                // The name is put after the script's own fields, so it replaces any "name" field
                // those fields already contain.
                JSONObject hyperlinkObject = nameHyperlink.getJavaScript().createJSONObject(getRepository());
                hyperlinkObject.put("name", nameHyperlink.getName());
                hyperlinkJA.put(hyperlinkObject);
            }

            outputJson.put("hyperlink", hyperlinkJA);
        }
    }

    /**
     * Same license check as the other build actions.
     */
    private static void checkCellNameHyperlinkGroupBuildActionLicense(){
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
