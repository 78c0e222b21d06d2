/*
 * Serves the page shown when the native print client fails to load. It fills an HTML dialog
 * template with a Windows download link, a macOS download link and a help link. Each link is
 * fetched from CloudCenter by key, with a fixed fallback address. The server print settings can
 * replace the two download links with custom ones. The static initializer checks the license
 * object once when the class loads.
 */
package com.fr.web.core.action2;

import com.fr.base.print.NativePrintAttr;
import com.fr.general.CloudCenter;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NativePrintLoadingFailedCMD extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    @Override
    public String getCMD() {
        return "native_print_loading_failed";
    }

    @Override
    public void actionCMD(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The print settings come from server configuration and not from the request, so every
        // caller gets the same page.
        Map<String, String> dataMap = buildPrintDownloadUrls(ReportUtils.getPrintSettingsFromServerConfig().getNativePrintAttr());
        // The three map entries are the values handed to the dialog template.
        WebUtils.writeOutTemplate("/com/fr/web/core/dialog/nativePrintLoadingFailed.html", response, dataMap);
    }

    private Map<String, String> buildPrintDownloadUrls(NativePrintAttr printAttr) {
        Map<String, String> params = new HashMap<String, String>();
        String winUrl = CloudCenter.getInstance().acquireUrlByKind("print.get.win.v5",
                "http://downloads.example/print_windows_5_0.exe");
        String macUrl = CloudCenter.getInstance().acquireUrlByKind("print.get.mac.v5",
                "http://downloads.example/print_macos_5_0.dmg");
        String helpUrl = CloudCenter.getInstance().acquireUrlByKind("print.help",
                "http://help.example/doc-view-2387.html");
        // Custom URLs are read only when the default download URL is switched off. A null or empty
        // custom value keeps the CloudCenter value for that platform, so a custom Windows URL with
        // a blank Mac URL mixes the two sources. The help URL is never overridden.
        if (!printAttr.isUseDefaultDownloadUrl()) {
            String customWinUrl = printAttr.getCustomDownloadUrlWin();


            if (hasContent(customWinUrl)) {
                winUrl = customWinUrl;
            }


            String customMacUrl = printAttr.getCustomDownloadUrlMac();

            if (hasContent(customMacUrl)) {
                macUrl = customMacUrl;
            }


        }
        params.put("downloadPrintSoftwareURLWin", winUrl);
        params.put("downloadPrintSoftwareURLMac", macUrl);
        params.put("printSoftwareStartHelpURL", helpUrl);

        return params;
    }

    private boolean hasContent(String url) {
        return StringUtils.isNotEmpty(url);

    }

    /**
     * Applies the same license-object check as the other commands. It runs from the static
     * initializer, so a failure makes the class fail to initialize.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();

        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] keys = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method value : methods) {
            String name = value.getName();
            if (!name.equals("getJSONObject")) {
                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name))
                        && !Modifier.isNative(value.getModifiers())) {//没有native反而是非法的
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
