package com.fr.form.stable;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's choice of the way a form is shown. Only the default way is part of
 * this build.
 */
public final class FormActorFactory {

    private FormActorFactory() {
    }

    /** The way the request asks the form be shown: the default one here. */
    public static FormActor getActor(HttpServletRequest req) {
        return DefaultFormActor.getInstance();
    }
}
