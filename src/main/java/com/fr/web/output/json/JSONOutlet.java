/*
 * Base class for outlets that turn report output into a JSONObject. Each instance holds a
 * repository and a cell outlet that is built once, in the constructor. createJSONCellOutlet reads
 * the fine_api_v_json request parameter and resolves it to an ApiVersion. It then asks
 * JSONCellOutletFactory for the cell build actions that match the subclass's jsonOutletType and
 * that version. Before any instance exists, the static initializer checks the global license.
 */
package com.fr.web.output.json;

import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.db.constant.IntegerType;
import com.fr.stable.web.Repository;
import com.fr.web.output.AbstractOutlet;
import com.fr.web.output.json.cell.CellBuildAction;
import com.fr.web.output.json.cell.JSONCellOutlet;
import com.fr.web.output.json.cell.JSONCellOutletFactory;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class JSONOutlet extends AbstractOutlet<JSONObject> {

    static {
        // Runs once, when the class is initialized. A RuntimeException thrown here surfaces as an
        // ExceptionInInitializerError, so no outlet of this or any subclass can be created.
        verifyLicense();
    }

    private Repository repo;

    private JSONCellOutlet cellOutlet;

    public abstract JsonOutletType jsonOutletType();

    public JSONOutlet(Repository repo){
        this.repo = repo;
        // repo must be assigned before this call, because createJSONCellOutlet reads the HTTP
        // request through getRepo(). The call also invokes the abstract jsonOutletType() while the
        // subclass is still being constructed, so implementations must not depend on their own
        // fields.
        cellOutlet = createJSONCellOutlet();
        cellOutlet.setRepository(repo);
    }

    public Repository getRepo() {
        return repo;
    }

    public void setRepo(Repository repo) {
        this.repo = repo;
    }

    public JSONCellOutlet getCellOutlet() {
        return cellOutlet;
    }

    /**
     * Without a repository, the requested number is ignored and the newest version is used. With
     * one, the number is looked up, and unknown numbers also fall back to the newest: 1 gives
     * IMAGE_URL, 7 gives IMAGE_URL_2.
     */
    public ApiVersion resolveApiVersion(int version){
        return getRepo() != null ? ApiVersion.fromInteger(version) : ApiVersion.getLastVersion();
    }

    public static enum JsonOutletType{
        Page,Write
    }

    public static enum ApiVersion implements IntegerType {
        ORIGINAL(0), IMAGE_URL(1), IMAGE_URL_2(2);

        private int value;
        private ApiVersion(int version) {
            this.value = version;
        }

        @Override
        public int toInteger() {
            return value;
        }

        public static ApiVersion fromInteger(int version){
            for (ApiVersion value : values()) {
                if (value.value == version) {
                    return value;
                }
            }
            return getLastVersion();
        }

        /**
         * Picks the constant with the largest value rather than the last one declared. With the
         * current constants this is IMAGE_URL_2 (2).
         */
        public static ApiVersion getLastVersion(){
            ApiVersion max = ORIGINAL;
            for (ApiVersion value : values()) {
                if (value.value > max.value) {
                    max = value;
                }
            }
            return max;
        }
    }

    public JSONCellOutlet createJSONCellOutlet(){
        JSONCellOutlet cellOutlet = new JSONCellOutlet();
        // The request value defaults to ORIGINAL (0) when the parameter is absent.
        int version = WebUtils.getHTTPRequestIntParameter(getRepo().getHttpServletRequest(), "fine_api_v_json",
                ApiVersion.ORIGINAL.toInteger());
        CellBuildAction[] beforeReplace = JSONCellOutletFactory.createCellBuildActions(jsonOutletType(), resolveApiVersion(version));
        // A null action array leaves the cell outlet with no added put actions.
        if (beforeReplace != null) {
            for (CellBuildAction beforeReplaceAction : beforeReplace) {
                cellOutlet.addCellPutAction(beforeReplaceAction);
            }
        }
        return cellOutlet;
    }

    // Rejects license objects whose accessors are not native implementations
    private static void verifyLicense(){
        License license = FRCoreContext.getLicense();
        if(license == null){
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // getMethods returns all public methods, including inherited ones, so methods from
        // superclasses are checked too.
        Method[] methods = license.getClass().getMethods();
        String[] LicenseMethods = {"signature","deadline","companyName","projectName", "templateEncryptionKey" };
        for (Method m: methods){
            String methodName = m.getName();
            // getJSONObject is exempt even though it starts with get.
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            // Any public method whose name starts with is, get or max, or that equals one of the
            // five listed names, must be declared native. Otherwise class initialization fails.
            if ((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(LicenseMethods, methodName))
                    && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
