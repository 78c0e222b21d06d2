/*
 * Serves two HTTP endpoints under a versioned path: one reads and one stores favourite query
 * parameters for a report template. Each endpoint takes the session ID from the request and hands
 * the request, response and that ID to its own command receiver. Per their annotations, both
 * endpoints need a cookie login token and template authorisation. Before any instance exists, the
 * static initializer checks the license object and throws if it is missing or fails the
 * native-method test, which makes class initialisation fail.
 */
package com.fr.web.controller;

import com.fr.data.NetworkHelper;
import com.fr.decision.webservice.annotation.LoginStatusChecker;
import com.fr.decision.webservice.annotation.TemplateAuth;
import com.fr.decision.webservice.bean.template.TemplateProductType;
import com.fr.decision.webservice.v10.login.TokenResource;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.enhancement.params.template.QueryFavoriteParamsAction;
import com.fr.report.enhancement.params.template.SaveFavoriteParamsAction;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.third.springframework.stereotype.Controller;
import com.fr.third.springframework.web.bind.annotation.RequestMapping;
import com.fr.third.springframework.web.bind.annotation.RequestMethod;
import com.fr.third.springframework.web.bind.annotation.ResponseBody;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Controller(value = "favoriteParamsService")
@RequestMapping(value = "/view/favor/params/{version}")
public class FavoriteParamsService {

    /**
     * Each controller instance has one receiver per endpoint, and every request to that endpoint
     * shares it.
     */
    private RequestCMDReceiver queryFavoriteParamsAction = new QueryFavoriteParamsAction();
    private RequestCMDReceiver saveFavoriteParamsAction = new SaveFavoriteParamsAction();

    static {
        // Runs once when the class is initialised. A RuntimeException thrown here fails class
        // initialisation, so the controller cannot be created.
        checkFavoriteParamsLicense();
    }

    @RequestMapping(
            value = "/query",
            method = RequestMethod.GET
    )
    @ResponseBody
    @TemplateAuth(
            product = TemplateProductType.FINE_REPORT
    )
    @LoginStatusChecker(
            tokenResource = TokenResource.COOKIE
    )
    public void queryFavoriteParams(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // The session ID is read from the request parameters and passed on unchecked. The receiver
        // looks the session up itself.
        String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);
        queryFavoriteParamsAction.actionCMD(req, res, sessionID);
    }

    @RequestMapping(
            value = "/save",
            method = RequestMethod.POST
    )
    @ResponseBody
    @TemplateAuth(
            product = TemplateProductType.FINE_REPORT
    )
    @LoginStatusChecker(
            tokenResource = TokenResource.COOKIE
    )
    public void saveFavoriteParams(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);
        saveFavoriteParamsAction.actionCMD(req, res, sessionID);
    }

    // 校验许可证对象：其取值类方法必须为 native，否则视为非法
    private static void checkFavoriteParamsLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] keys = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] methodList = methods;
            int length = methods.length;

            for (int i = 0; i < length; ++i) {
                Method method = methodList[i];
                String name = method.getName();
                // A public method fails when three things hold: its name is not getJSONObject, the
                // name starts with is, get or max or equals one of the five keys, and the method
                // is not native. For example, a non-native getDeadline throws. The inherited
                // getClass passes because Object declares it native, and toString passes because
                // it matches no rule.
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + '.');
                }
            }

        }
    }
}
