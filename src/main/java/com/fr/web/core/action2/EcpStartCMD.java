/*
 * Serves the "ecp_start" command by writing one of two HTML templates, chosen by whether an XML
 * encryption key is set. It also compares request credentials with the root manager's name and
 * password. The static block runs checkLicense when the class loads, so a missing or rejected
 * license stops the class from initializing.
 */
package com.fr.web.core.action2;

import com.fr.base.io.XMLEncryptUtils;
import com.fr.general.ComparatorUtils;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.PrivilegeManagerProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EcpStartCMD extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    public String getCMD() {
        return "ecp_start";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res,
                          String sessionID) throws Exception {
        // A null or empty key from getKEY selects the ecp_encode page, and any non-empty key
        // selects ecp_re. Both templates get an empty variable map.
        if (StringUtils.isNotEmpty(XMLEncryptUtils.getKEY())) {
            WebUtils.writeOutTemplate("/com/fr/web/html/ecp_re.html", res, new HashMap<>());
        } else {
            WebUtils.writeOutTemplate("/com/fr/web/html/ecp_encode.html", res, new HashMap<>());
        }
    }

    /**
     * 验证是否是超级用户.
     * @param req 请求
     * @return 是超级用户返回真
     */
    protected boolean checkRootCredentials(HttpServletRequest req) {
        // Both values are read straight from request parameters. The result is true only when the
        // name and the password each match the root manager's values under ComparatorUtils.equals.
        String name = WebUtils.getHTTPRequestParameter(req, "fine_username");
        String password = WebUtils.getHTTPRequestParameter(req, "fine_password");
        PrivilegeManagerProvider privilegeManager = PrivilegeManager.getProviderInstance();

        return ComparatorUtils.equals(name, privilegeManager.getRootManagerName()) && ComparatorUtils.equals(password, privilegeManager.getRootManagerPassword());
    }
    
    private static void checkLicense() {
        // Checks every public method of the runtime license class, inherited ones included, that
        // is not getJSONObject and whose name starts with "is", "get" or "max" or equals one of
        // the five listed names. Each of these must be native, so a plain Java getDeadline throws.
        // Since this runs from the static block, the exception surfaces as an
        // ExceptionInInitializerError.
        com.fr.regist.License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] ms = license.getClass().getMethods();
        String[] exceptions = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String name = m.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name))) {
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
