package com.fr.decision.web;

import com.fr.log.FineLoggerFactory;
import com.fr.third.springframework.web.bind.annotation.PathVariable;
import com.fr.third.springframework.web.bind.annotation.RequestMapping;
import com.fr.third.springframework.web.bind.annotation.RequestMethod;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the decision platform's dispatcher servlet: calls the controller method whose
 * {@code @RequestMapping} path (the class's path, then the method's) matches the request's path
 * under the servlet. The controllers are named, one class a line or comma, by the init parameter
 * {@code controllers}; their mappings are read without initialising them, and each is made on
 * the first request it answers.
 */
public class ControllerDispatcherServlet extends HttpServlet {

    private final List<Handler> handlers = new ArrayList<Handler>();

    private final Map<Class<?>, Object> controllers = new ConcurrentHashMap<Class<?>, Object>();

    @Override
    public void init() throws ServletException {
        String names = getInitParameter("controllers");
        if (names == null) {
            return;
        }
        for (String name : names.split("[,\\s]+")) {
            if (name.length() == 0) {
                continue;
            }
            try {
                addHandlers(Class.forName(name, false, ControllerDispatcherServlet.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                FineLoggerFactory.getLogger().error("Controller " + name + " not available: " + e.getMessage());
            }
        }
    }

    private void addHandlers(Class<?> type) {
        RequestMapping typeMapping = type.getAnnotation(RequestMapping.class);
        String[] prefixes = typeMapping == null || typeMapping.value().length == 0 ? new String[]{""} : typeMapping.value();
        for (Method method : type.getMethods()) {
            RequestMapping mapping = method.getAnnotation(RequestMapping.class);
            if (mapping == null) {
                continue;
            }
            String[] paths = mapping.value().length == 0 ? new String[]{""} : mapping.value();
            for (String prefix : prefixes) {
                for (String path : paths) {
                    handlers.add(new Handler(type, method, prefix + path, mapping.method()));
                }
            }
        }
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        String path = req.getPathInfo() == null ? "/" : req.getPathInfo();
        Handler best = null;
        Map<String, String> bestVariables = null;
        for (Handler handler : handlers) {
            Map<String, String> variables = handler.match(path, req.getMethod());
            if (variables != null && (best == null || handler.compareTo(best) < 0)) {
                best = handler;
                bestVariables = variables;
            }
        }
        if (best == null) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND, "No handler for " + path);
            return;
        }
        try {
            // Whatever the controller method returns is dropped here, while Spring MVC, whose
            // @RequestMapping this reads, writes or renders a handler's return value.
            best.method.invoke(controller(best.type), arguments(best.method, req, res, bestVariables));
        } catch (InvocationTargetException e) {
            throw failure(e.getCause());
        } catch (LinkageError e) {
            // a controller whose class failed to initialise (as its licence check does with no licence)
            throw failure(e);
        } catch (ReflectiveOperationException e) {
            throw failure(e);
        }
    }

    /** A servlet failure with the message of the innermost cause. */
    private static ServletException failure(Throwable e) {
        Throwable cause = e;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return new ServletException(cause.getMessage(), e);
    }

    private Object controller(Class<?> type) throws ReflectiveOperationException {
        Object controller = controllers.get(type);
        if (controller == null) {
            controller = type.newInstance();
            controllers.put(type, controller);
        }
        return controller;
    }

    private static Object[] arguments(Method method, HttpServletRequest req, HttpServletResponse res, Map<String, String> variables) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i].isAssignableFrom(HttpServletRequest.class) && ServletRequest.class.isAssignableFrom(types[i])) {
                args[i] = req;
            } else if (types[i].isAssignableFrom(HttpServletResponse.class) && ServletResponse.class.isAssignableFrom(types[i])) {
                args[i] = res;
            } else {
                // Any parameter that is not the request, the response or a @PathVariable stays
                // null here, while Spring MVC also binds @RequestParam, @RequestBody and other
                // arguments.
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof PathVariable) {
                        args[i] = variables.get(((PathVariable) annotation).value());
                    }
                }
            }
        }
        return args;
    }

    /** A controller method and the path pattern it answers. */
    private static final class Handler implements Comparable<Handler> {

        private final Class<?> type;
        private final Method method;
        private final String[] segments;
        private final RequestMethod[] httpMethods;
        private final int wildcards;
        private final int variables;

        Handler(Class<?> type, Method method, String pattern, RequestMethod[] httpMethods) {
            this.type = type;
            this.method = method;
            this.segments = split(pattern);
            this.httpMethods = httpMethods;
            int w = 0;
            int v = 0;
            for (String segment : segments) {
                if ("**".equals(segment)) {
                    w++;
                } else if ("*".equals(segment) || segment.startsWith("{")) {
                    v++;
                }
            }
            this.wildcards = w;
            this.variables = v;
        }

        /** The path variables where the path and HTTP method match, else null. */
        Map<String, String> match(String path, String httpMethod) {
            if (httpMethods.length > 0) {
                boolean answered = false;
                for (RequestMethod m : httpMethods) {
                    answered |= m.name().equalsIgnoreCase(httpMethod);
                }
                if (!answered) {
                    return null;
                }
            }
            Map<String, String> found = new HashMap<String, String>();
            return match(segments, 0, split(path), 0, found) ? found : null;
        }

        private static boolean match(String[] pattern, int p, String[] path, int s, Map<String, String> found) {
            if (p == pattern.length) {
                return s == path.length;
            }
            String segment = pattern[p];
            if ("**".equals(segment)) {
                for (int rest = s; rest <= path.length; rest++) {
                    if (match(pattern, p + 1, path, rest, found)) {
                        return true;
                    }
                }
                return false;
            }
            if (s == path.length) {
                return false;
            }
            // A variable must fill a whole segment, and everything inside the braces is its key,
            // so "{id:\d+}" stores under "id:\d+" with no regex check, unlike Spring's path
            // matching.
            if (segment.startsWith("{") && segment.endsWith("}")) {
                found.put(segment.substring(1, segment.length() - 1), path[s]);
            } else if (!"*".equals(segment) && !segment.equals(path[s])) {
                return false;
            }
            return match(pattern, p + 1, path, s + 1, found);
        }

        private static String[] split(String path) {
            List<String> parts = new ArrayList<String>();
            for (String part : path.split("/")) {
                if (part.length() > 0) {
                    parts.add(part);
                }
            }
            return parts.toArray(new String[0]);
        }

        /** The more specific pattern first: fewer ** , then fewer variables, then more segments. */
        @Override
        public int compareTo(Handler other) {
            if (wildcards != other.wildcards) {
                return wildcards - other.wildcards;
            }
            if (variables != other.variables) {
                return variables - other.variables;
            }
            return other.segments.length - segments.length;
        }
    }
}
