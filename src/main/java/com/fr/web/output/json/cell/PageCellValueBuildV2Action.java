/*
 * Extends the parent's cell value building so that, once the parent has filled the JSON object,
 * the repository, the cell and the real value are also passed to OutletHelper.tryBuildImageCell.
 * Initializing the class runs validateLicense from the static block. If the current License is
 * missing, or has a public method matching the name test that is not native, a RuntimeException
 * escapes class initialization and the class cannot be used.
 */
package com.fr.web.output.json.cell;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.core.NodeVisitor;
import com.fr.web.output.OutletHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class PageCellValueBuildV2Action extends PageCellValueBuildAction {


    public PageCellValueBuildV2Action() {

    }

    @Override
    public void buildRealValue(NodeVisitor nv, JSONObject cjo) throws JSONException {
        // The parent runs first so the image step works on whatever realValue and cjo hold after
        // it.
        super.buildRealValue(nv, cjo);
        OutletHelper.tryBuildImageCell(this.getRepository(), this.getCell(), this.realValue, cjo);
    }

    /**
     * 校验授权对象：其取值方法必须是本地方法
     */
    private static void validateLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(ss, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }

    static {
        validateLicense();
    }    
}
