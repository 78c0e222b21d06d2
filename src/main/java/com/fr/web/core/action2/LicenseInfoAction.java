/*
 * Renders the license information page for the "info" command. It fills a value map for the
 * reg.html template and writes the result to the response. The map first holds version rows from
 * VersionInfoTableData, then pairs of entries for each license item. For each item, a "...Key"
 * entry carries the localized label and the bare name carries the value. Each limit is mapped to a
 * localized "unlimited" or "none" text when it holds its sentinel value.
 */
package com.fr.web.core.action2;

import com.fr.base.version.VersionInfoTableData;
import com.fr.general.data.DataModel;
import com.fr.locale.InterProviderFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LicenseInfoAction extends ActionNoSessionCMD{

    static {
        // Static initializers run in textual order, so this check runs before unlimitedText and
        // noneText are looked up.
        checkLicense();
    }

    /**
     * 获取license信息页面
     */
    public static final String infoCmd = "info";
    /**
     * Used both as the column index of a version row's name and as the "unlimited" sentinel for
     * the user-level limits.
     */
    private static final int zero = 0;
    /**
     * Column index of a version row's value.
     */
    private static final int one = 1;
    /**
     * Resolved once at class initialization, so the text stays in the locale that was current at
     * that time.
     */
    private static final String unlimitedText = InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Item_Unlimited");
    /**
     * Shown for the company and contract IDs when they are empty, where "unlimited" would not fit.
     */
    private static final String noneText = InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Item_None");

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        VersionInfoTableData versionInfoTableData = new VersionInfoTableData();
        DataModel dataModel = versionInfoTableData.createDataModel(Calculator.createCalculator());

        HashMap values = new HashMap();
        int rowCount = dataModel.getRowCount();
        // Each version row becomes one template value. Hyphens are removed from the name because
        // it is used as a map key; for example, a row named "a-b" with value "x" is stored as "ab"
        // -> "x".
        for (int i = 0; i < rowCount; i++){
            // String.valueOf turns a null name into the key "null" rather than throwing.
            values.put(String.valueOf(dataModel.getValueAt(i, zero)).replaceAll("-", StringUtils.EMPTY), dataModel.getValueAt(i, one));
        }

        License license = FRCoreContext.getLicense();
        values.put("jarDateKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Jar_Date"));
        values.put("jarVersionKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Jar_Version"));
        values.put("registerVersionKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Register_Version"));
        values.put("deadlineKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Deadline"));
        int maxDataConnectionLevel = license.maxDataConnectionLevel();
        values.put("maxDataConnectionLevelKey",InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Data_Connection_Level"));
        // Integer.MAX_VALUE is the "unlimited" sentinel for data connections; any other value,
        // including 0, is shown as a number.
        values.put("maxDataConnectionLevel", maxDataConnectionLevel == Integer.MAX_VALUE ? unlimitedText : maxDataConnectionLevel);
        int maxConcurrencyLevel = license.maxConcurrencyLevel();
        values.put("maxConcurrencyLevelKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Concurrency_Level"));
        values.put("maxConcurrencyLevel", maxConcurrencyLevel == Integer.MAX_VALUE ? unlimitedText : maxConcurrencyLevel);
        String mac = license.getMacAddress();
        values.put("macKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Mac"));
        values.put("mac", StringUtils.isEmpty(mac) ? unlimitedText : mac);
        String uuid = license.getUUID();
        values.put("uuidKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_UUID"));
        values.put("uuid", StringUtils.isEmpty(uuid) ? unlimitedText : uuid);
        String appName = license.getAppName();
        values.put("appNameKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_App_Name"));
        values.put("appName", StringUtils.isEmpty(appName) ? unlimitedText : appName);
        int maxDecisionUserLevel = license.maxDecisionUserLevel();
        values.put("maxDecisionUserLevelKey",InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Decision_User_Level"));
        // For user levels, 0 means unlimited, unlike the MAX_VALUE sentinel used for connections
        // and concurrency. For example, 0 shows as the unlimited text, while 50 shows as 50.
        values.put("maxDecisionUserLevel", maxDecisionUserLevel == zero ? unlimitedText : maxDecisionUserLevel);
        int maxMobileUserLevel = license.maxMobileUserLevel();
        values.put("maxMobileUserLevelKey",InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Mobile_User_Level"));
        values.put("maxMobileUserLevel", maxMobileUserLevel == zero ? unlimitedText : maxMobileUserLevel);
        // The BI and spider limits come from the license's JSON object, and -1 is their
        // "unlimited" sentinel.
        int biMaker = license.getJSONObject().optInt("BI_MAKER");
        values.put("biMakerKey",InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_BI_Maker"));
        values.put("biMaker", biMaker == -1 ? unlimitedText : biMaker);
        int biUser = license.getJSONObject().optInt("BI_USER");
        values.put("biUserKey",InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_BI_User"));
        values.put("biUser", biUser == -1 ? unlimitedText : biUser);
        int spiderDistributedNodes = license.getJSONObject().optInt("SPIDER_DISTRIBUTED_NODES");
        values.put("spiderDistributedNodesKey",InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Spider_Distributed_Nodes"));
        values.put("spiderDistributedNodes", spiderDistributedNodes == -1 ? unlimitedText : spiderDistributedNodes);
        String appContent = license.getAppContent();
        values.put("appContentKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_App_Content"));
        values.put("appContent", StringUtils.isEmpty(appContent) ? unlimitedText : appContent);
        int maxReportletLevel = license.maxReportletLevel();
        values.put("maxReportletLevelKey",InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Reportlet_Level"));
        // The reportlet limit uses the same Integer.MAX_VALUE sentinel as connections and
        // concurrency.
        values.put("maxReportletLevel", maxReportletLevel == Integer.MAX_VALUE ? unlimitedText : maxReportletLevel);
        String companyId = license.getJSONObject().optString("COMPANYID");
        values.put("companyIdKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Company_Id"));
        // Empty identifiers are shown as noneText, not as unlimited.
        values.put("companyId", StringUtils.isEmpty(companyId) ? noneText : companyId);
        String ctrId = license.getJSONObject().optString("CTR_ID");
        values.put("ctrIdKey", InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_License_Ctr_Id"));
        values.put("ctrId", StringUtils.isEmpty(ctrId) ? noneText : ctrId);
        // The template receives both the version-row keys and the license keys in the same map, so
        // a version row whose stripped name equals a license key is overwritten by the license
        // value.
        WebUtils.writeOutTemplate("/com/fr/web/core/tpl/reg.html", res, values);
    }

    public String getCMD() {
        // Exposed as the public constant infoCmd.
        return infoCmd;
    }
    /**
     * Throws a RuntimeException on a null license, or on any public method matching the is/get/max
     * prefixes or the listed names that is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense."); //$NON-NLS-1$
        }
        Method[] methods =license.getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(Method m : methods) {
            String name = m.getName();
            if(name.equals("getJSONObject")){
                continue;
            }
            if(!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(names, name)){
                continue;
            }
            if (!Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
