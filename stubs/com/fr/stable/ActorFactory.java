package com.fr.stable;

import com.fr.report.stable.fun.Actor;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's actor factory. The actors are pieces of the report engine, which
 * this build does not carry, so none is found.
 */
public final class ActorFactory {

    private ActorFactory() {
    }

    /** The actor of that type: the report engine's, which this build does not carry. */
    public static Actor getActor(String type) {
        throw new UnsupportedOperationException("No report actor \"" + type + "\" in this build.");
    }

    /** The actor the request asks for by its "op" parameter. */
    public static Actor getActor(HttpServletRequest req) {
        return getActor(req == null ? null : req.getParameter("op"));
    }

    /** The actor the request asks for by its "op" parameter; the given actor when it asks for none. */
    public static Actor getActor(HttpServletRequest req, Actor defaultActor) {
        String op = req == null ? null : req.getParameter("op");
        return op == null || op.length() == 0 ? defaultActor : getActor(op);
    }
}
