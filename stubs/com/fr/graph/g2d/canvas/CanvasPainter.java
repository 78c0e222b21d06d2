package com.fr.graph.g2d.canvas;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's script engine that runs the chart scripts on the server: hands the
 * scripts on to Rhino. It draws nothing.
 */
public interface CanvasPainter {

    /** Runs the script function with the arguments. */
    Object executeFunction(String name, Object[] args);

    /** A builder of a painter with the default settings. */
    static Builder newDefaultBuilder() {
        return new Builder();
    }

    /** Collects the scripts to load and builds the painter. */
    class Builder {

        private final List<String> scripts = new ArrayList<String>();

        /** Notes the scripts to load, class-path resources, run in this order. */
        public Builder loadAndExecute(String[] paths) {
            scripts.addAll(Arrays.asList(paths));
            return this;
        }

        /** A painter whose scope has run the scripts. */
        public CanvasPainter build() {
            final Scriptable scope;
            Context cx = Context.enter();
            try {
                cx.setLanguageVersion(Context.VERSION_ES6);
                scope = cx.initStandardObjects();
                for (String path : scripts) {
                    InputStream in = CanvasPainter.class.getResourceAsStream(path);
                    if (in == null) {
                        throw new IllegalStateException("No script " + path);
                    }
                    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        cx.evaluateReader(scope, reader, path, 1, null);
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            } finally {
                Context.exit();
            }
            return new CanvasPainter() {
                @Override
                public Object executeFunction(String name, Object[] args) {
                    Context cx = Context.enter();
                    try {
                        cx.setLanguageVersion(Context.VERSION_ES6);
                        Object function = scope.get(name, scope);
                        if (!(function instanceof Function)) {
                            throw new IllegalArgumentException("No script function " + name);
                        }
                        Object result = ((Function) function).call(cx, scope, scope, args);
                        return Context.jsToJava(result, Object.class);
                    } finally {
                        Context.exit();
                    }
                }
            };
        }
    }
}
