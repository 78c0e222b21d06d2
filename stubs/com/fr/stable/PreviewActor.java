package com.fr.stable;

import com.fr.report.stable.fun.Actor;
import com.fr.web.core.ReportSessionIDInfor;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's preview of a report page by an actor: the page is made by the actor
 * it wraps.
 */
public class PreviewActor {

    private final Actor actor;

    public PreviewActor(Actor actor) {
        this.actor = actor;
    }

    /** The values of the page template, from the actor. */
    public Map createContext4Tpl(HttpServletRequest req, ReportSessionIDInfor sessionIDInfor) {
        return actor.createContext4Tpl(req, sessionIDInfor);
    }

    /** Writes the page, by the actor. */
    public void flushHtml(HttpServletRequest req, HttpServletResponse res, Map context, ReportSessionIDInfor sessionIDInfor) throws Exception {
        actor.flushHtml(req, res, context, sessionIDInfor);
    }
}
