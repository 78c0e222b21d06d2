package com.fr.graph.g2d.canvas;

/**
 * Stand-in for the maker's script engine that runs the chart scripts on the server. No script
 * engine is here: a built painter refuses to run functions.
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

        private final java.util.List<String> scripts = new java.util.ArrayList<String>();

        /** Notes the scripts to load. */
        public Builder loadAndExecute(String[] paths) {
            scripts.addAll(java.util.Arrays.asList(paths));
            return this;
        }

        public CanvasPainter build() {
            return new CanvasPainter() {
                @Override
                public Object executeFunction(String name, Object[] args) {
                    throw new UnsupportedOperationException("No script engine to run " + name + " of " + scripts);
                }
            };
        }
    }
}
