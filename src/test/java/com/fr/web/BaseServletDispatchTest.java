/*
 * Checks that a request naming op "test_op" reaches the Service registered for that op, and that
 * the Service's dispatch runs only the receiver whose cmd the request names, with the request's
 * session id. The test registers the Service first, builds a request that answers only parameter
 * lookups, then calls dealWithRequest. Receivers write into the shared ran buffer, and the test
 * compares that buffer with the expected text.
 */
package com.fr.web;

import static org.junit.Assert.assertEquals;

import com.fr.stable.fun.Service;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class BaseServletDispatchTest {

    /**
     * Collects "cmd@sessionID" from each receiver call, so one matching call gives exactly one
     * entry.
     */
    private final StringBuilder ran = new StringBuilder();

    /** A receiver that records its cmd and the session id it was given. */
    private RequestCMDReceiver receiver(final String cmd) {
        return new RequestCMDReceiver() {
            public String getCMD() {
                return cmd;
            }

            public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) {
                ran.append(cmd).append('@').append(sessionID);
            }

            public void actionCMD(HttpServletRequest req, HttpServletResponse res) {
                // The two-argument form passes a null session id, which would record as
                // "cmd@null".
                actionCMD(req, res, null);
            }
        };
    }

    /** The op reaches its service, and the dispatcher runs the receiver whose cmd the request names. */
    @Test
    public void opReachesServiceAndCmdItsReceiver() throws Exception {
        final RequestCMDReceiver[] receivers = {receiver("first"), receiver("second")};
        BaseServlet.registerService(new Service() {
            public String actionOP() {
                return "test_op";
            }

            public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
                WebActionsDispatcher.dealForActionCMD(req, res, sessionID, receivers);
            }
        });
        final Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("op", "test_op");
        parameters.put("cmd", "second");
        parameters.put("sessionID", "42");
        // Every method except getParameter answers null; getParameter("cmd") gives "second".
        HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HttpServletRequest.class}, (proxy, method, args) ->
                        "getParameter".equals(method.getName()) ? parameters.get(args[0]) : null);

        // The response is null; these receivers never touch it.
        new BaseServlet() {
        }.dealWithRequest(req, null);

        // "second" comes from the cmd parameter and "42" from sessionID; any call to "first" would
        // add text and fail this.
        assertEquals("second@42", ran.toString());
    }
}
