package com.fr.web;

import com.fr.log.FineLoggerFactory;
import com.fr.stable.fun.Service;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads the request's {@code op} and hands the request to the service registered for it,
 * with the request's session id.
 */
public abstract class BaseServlet extends HttpServlet {

    /** Class names of the services, by the op each answers; loaded when first asked for. */
    private static final Map<String, String> SERVICE_CLASSES = new ConcurrentHashMap<String, String>();

    private static final Map<String, Service> SERVICES = new ConcurrentHashMap<String, Service>();

    /** Registers a service: the requests of its op reach it. */
    public static void registerService(Service service) {
        SERVICES.put(service.actionOP(), service);
    }

    /** Registers a service by class, for the op it answers; it is loaded when that op is first asked for. */
    static void registerService(String op, String className) {
        SERVICE_CLASSES.put(op, className);
    }

    /** The service registered for the op, or null. */
    public static Service getService(String op) throws ReflectiveOperationException {
        if (op == null) {
            return null;
        }
        Service service = SERVICES.get(op);
        String className = SERVICE_CLASSES.get(op);
        if (service == null && className != null) {
            service = (Service) Class.forName(className).newInstance();
            SERVICES.put(op, service);
        }
        return service;
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        dealWithRequest(req, res);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        dealWithRequest(req, res);
    }

    protected void dealWithRequest(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        String op = req.getParameter("op");
        Service service;
        try {
            service = getService(op);
        } catch (ReflectiveOperationException e) {
            throw new ServletException(e);
        }
        if (service == null) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND, "No service for op " + op);
            return;
        }
        try {
            service.process(req, res, op, req.getParameter("sessionID"));
        } catch (IOException | ServletException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new ServletException(e);
        }
    }
}
