/*
 * Handles the fg_config command, which rewrites which access kinds are logged from request
 * parameters. It loads the current log config, or a new one, and clears the export, print and four
 * exe4 flags. Next it switches on each flag named in visititems, then lets the exe, exp, prt and
 * err parameters override. Finally it saves the config. The reply is the text success or, if any
 * step throws, fail after logging the error. A static license check runs when the class loads.
 */
package com.fr.web.core.action2;

import com.fr.base.ConfigManager;
import com.fr.general.ComparatorUtils;
import com.fr.general.LogConfig;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogConfigAction extends ActionNoSessionCMD {

    static{
        // Failing here makes class initialization fail, so the command cannot be served.
        checkLicense();
    }

    @Override
    public void actionCMD(HttpServletRequest req,
                          HttpServletResponse res) throws Exception {

        PrintWriter out = WebUtils.createPrintWriter(res);

        try {
        	String exe = WebUtils.getHTTPRequestParameter(req, "exe");
        	String visitItemsStr = WebUtils.getHTTPRequestParameter(req, "visititems");
        	String delimiter = WebUtils.getHTTPRequestParameter(req, "delimiter");
        	String[] visititems = new String[0];
        	if (visitItemsStr != null) {
        		// The delimiter is a regular expression, so delimiter , with export,print gives
        		// export and print; a visititems value sent without a delimiter makes split throw,
        		// which the catch below turns into a fail reply.
        		visititems = visitItemsStr.split(delimiter);
        	}

        	String exp = WebUtils.getHTTPRequestParameter(req, "exp");
        	String prt = WebUtils.getHTTPRequestParameter(req, "prt");

        	String err = WebUtils.getHTTPRequestParameter(req, "err");

            LogConfig config = ConfigManager.getProviderInstance().getLogConfig();
            // A missing stored config is replaced by a fresh one, which is saved at the end like
            // any other.
            if(config == null) {
                config = new LogConfig();
            }
            // Clearing first makes each request a full description: a flag not named in visititems
            // or set below ends up off. The edit and error flags are not cleared here.
            resetLogFlags(config);

            applyVisitItems(visititems, config);

            // Runs after the visit items so a non-blank exe wins: exe=false with visititems page
            // leaves page recording off.
            setExe4Flags(exe, config);

            // The exp and prt parameters likewise override the export and print visit items when
            // present.
            setExpFlag(exp, config);

            setPrtFlag(prt, config);

            setErrFlag(err, config);

            ConfigManager.getProviderInstance().setLogConfig(config);

            out.write("success");
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            out.write("fail");
        }


        out.flush();
        out.close();
    }

    private void setErrFlag(String err, LogConfig config) {
        if(!StringUtils.isBlank(err)) {
            config.setRecordErr(Boolean.valueOf(err));
        }
    }

    private void setPrtFlag(String prt, LogConfig config) {
        if(!StringUtils.isBlank(prt)) {
            config.setRecordPrt(Boolean.valueOf(prt));
        }
    }

    private void setExpFlag(String exp, LogConfig config) {
        if(!StringUtils.isBlank(exp)) {
            config.setRecordExp(Boolean.valueOf(exp));
        }
    }

    /**
     * Resets only export, print and the form, page, view and write flags; setExe4Flags also covers
     * edit, but this method leaves it alone.
     */
    private void resetLogFlags(LogConfig config) {
        config.setRecordExp(false);
        config.setRecordPrt(false);

        config.setRecordExe4form(false);
        config.setRecordExe4page(false);
        config.setRecordExe4view(false);
        config.setRecordExe4write(false);
    }

    private void setExe4Flags(String exe, LogConfig config) {
        if(!StringUtils.isBlank(exe)) {
            // Boolean.valueOf is true only for true in any letter case, so exe=yes sets all five
            // flags to false.
            boolean val = Boolean.valueOf(exe);
            config.setRecordExe4page(val);
            config.setRecordExe4write(val);
            config.setRecordExe4view(val);
            config.setRecordExe4form(val);
            config.setRecordExe4edit(val);
        }
    }

    /**
     * Unknown items are ignored and repeats just set the same flag again; there is no item for
     * edit.
     */
    private void applyVisitItems(String[] visititems, LogConfig config) {
        for(int i = 0; i < visititems.length; i++) {
            if(ComparatorUtils.equals(visititems[i], "export")) {
                config.setRecordExp(true);
            } else if(ComparatorUtils.equals(visititems[i], "print")) {
                config.setRecordPrt(true);
            } else if(ComparatorUtils.equals(visititems[i], "page")) {
                config.setRecordExe4page(true);
            } else if(ComparatorUtils.equals(visititems[i], "view")) {
                config.setRecordExe4view(true);
            } else if(ComparatorUtils.equals(visititems[i], "form")) {
                config.setRecordExe4form(true);
            } else if(ComparatorUtils.equals(visititems[i], "write")) {
                config.setRecordExe4write(true);
            }
        }
    }

    public String getCMD() {

        return "fg_config";
    }

    /**
     * Rejects a missing license, or a license class with a public non-native method named with is,
     * get or max, or named after a listed entry; getJSONObject is exempt.
     */
    private static void checkLicense(){
        License l = FRCoreContext.getLicense();
        if(l == null){ throw new RuntimeException("No TrialLicense or AuthorizedLicense."); }
        Method[] methods = l.getClass().getMethods();
        String[] licMethodNames = new String[]{"signature","deadline","companyName","projectName","templateEncryptionKey"};
        for(Method method : methods){
            String mName = method.getName();
            if(!mName.equals("getJSONObject") && (mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(licMethodNames,mName))
                    && !Modifier.isNative(method.getModifiers())){
                throw new RuntimeException("Illegal license object "+ l.getClass().getName() +".");
            }
        }
    }
}
