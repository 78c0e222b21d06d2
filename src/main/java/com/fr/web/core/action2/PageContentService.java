/*
 * Dispatches "page_content" requests to one of two receivers, the HTML report action or the mobile
 * JSON action, according to the command, with "html" as the default. Class initialization runs the
 * license-object check, which throws if the license is missing or its accessor methods are not
 * native.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.Service;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 分发页面内容请求，默认命令为html
 */
public class PageContentService implements Service {
    
    /**
     * The candidate handlers handed to the dispatcher. Each service instance builds its own
     * two-element array.
     */
    private RequestCMDReceiver[] receivers = new RequestCMDReceiver[]{
            new HtmlReportAction(),
            new MobileJsonAction()
    };
    
    /**
     * 构造函数
     */
    public PageContentService() {
    }
    
    @Override
    public String actionOP() {
        return "page_content";
    }
    
    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String sessionID, String cmd) throws Exception {
       // Hands the command, both receivers and the "html" fallback to the dispatcher, which does
       // the actual routing.
       WebActionsDispatcher.dealForActionDefaultCmd(req, res, cmd, receivers, "html");
    }

    static {
        checkLicense();
    }

    /**
     * Throws on a null license, or if any public method other than getJSONObject that starts with
     * is, get or max, or is listed in whiteNames, is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] whiteNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

            // 除getJSONObject外，is/get/max开头或列表中的方法都必须是native方法
            for (Method method : methods) {
                String name = method.getName();
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(whiteNames, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }

        }
    }
}
