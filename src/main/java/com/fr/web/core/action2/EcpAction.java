/*
 * Serves the "ecp" op. It validates the login token read from the cookie and dispatches the cmd to
 * a fixed set of receivers only when the logged-in user belongs to the "super-user-custom-role"
 * custom role. A failed token check is passed to the request interceptor's invalid-login handler,
 * after which processing continues with no client, so nothing is dispatched. The start command
 * passed to the dispatcher depends on whether templates are encoded.
 */
package com.fr.web.core.action2;

import com.fr.base.io.XMLEncryptUtils;
import com.fr.data.NetworkHelper;
import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.mobile.terminal.TerminalHandler;
import com.fr.decision.webservice.bean.authentication.LoginClientBean;
import com.fr.decision.webservice.interceptor.handler.PreHandlerFactory;
import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.decision.webservice.v10.login.LoginStatusValidator;
import com.fr.decision.webservice.v10.login.TokenResource;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.Service;
import com.fr.stable.web.Device;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EcpAction implements Service {
    /**
     * The dispatcher chooses among these receivers by cmd.
     */
    private RequestCMDReceiver[] receivers = new RequestCMDReceiver[]{
            new EcpEncodeAction(),
            new EcpReencodeAction(),
            new EcpBackupAction(),
            new FileTreeAction(),
            new EcpStartCMD(),
            new EcpCommandReceiver(),
            new EcpRestartAction(),
            new EcpDecodeCMD(),
            new EcpErrorAction()
    };

    static {
        // If the license check throws, class initialization fails and the service cannot be used.
        checkLicense();
    }

    @Override
    public String actionOP() {
        return "ecp";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse resp, String op, String cmd) throws Exception {
        // Stays null when token validation throws.
        LoginClientBean clientBean = null;
        try {
            Device device = NetworkHelper.getDevice(req);
            LoginStatusValidator loginStatusValidator = new LoginStatusValidator(true, TokenResource.COOKIE);
            clientBean = LoginService.getInstance().loginStatusValid(loginStatusValidator.getTokenResource().getToken(req), TerminalHandler.getTerminal(req, device));
        } catch (Exception e) {
            // Execution continues after the handler; the null client then fails isSuperUser.
            PreHandlerFactory.getInstance().getRequestInterceptorAction(req).dealLoginInvalidStatus(req, resp, e);
        }

        if (this.isSuperUser(clientBean)) {
            // Passes the start command to the dispatcher together with the cmd and the receivers.
            WebActionsDispatcher.dealForActionDefaultCmd(req, resp, cmd, this.receivers, this.getStartCMD());
        }

    }

    private String getStartCMD() {
        // Encoded templates give "ecp_re_start"; otherwise "ecp_start".
        return XMLEncryptUtils.isCptEncoded() ? "ecp_re_start" : "ecp_start";
    }

    /**
     * A missing client or any exception from the role lookup is treated as not a super user.
     */
    private boolean isSuperUser(LoginClientBean loginClient) {
        if (null == loginClient) {
            return false;
        } else {
            try {
                return AuthorityContext.getInstance().getUserController().isUserInCustomRole(loginClient.getUserId(), "super-user-custom-role");
            } catch (Exception e) {
                return false;
            }
        }
    }

    // Rejects license objects whose accessor methods are not native.
    private static final void checkLicense() {
        // A missing license throws before any method is inspected.
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] availableMethods = license.getClass().getMethods();
            String[] exceptions = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] methodsToCheck = availableMethods;
            int methodCount = availableMethods.length;

            for (int index = 0; index < methodCount; ++index) {
                Method method = methodsToCheck[index];
                String name = method.getName();
                if (!name.equals("getJSONObject")) {
                    // Public methods named is*, get*, max* or in the exceptions list must be
                    // native, apart from getJSONObject. For example, a non-native getSignature
                    // throws.
                    if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name)) && !Modifier.isNative(method.getModifiers())) {
                        throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                    }
                }
            }

        }
    }

}
