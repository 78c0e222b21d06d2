package com.fr.web.session;

import com.fr.base.ParameterMapNameSpace;
import com.fr.intelli.record.MeasureObject;
import com.fr.stable.web.PrintContext;
import com.fr.stable.web.SessionProvider;
import com.fr.stable.web.SessionSource;
import com.fr.stable.web.WebContextProvider;
import com.fr.stable.script.NameSpace;
import com.fr.stable.web.referrer.SessionReferrer;
import com.fr.web.core.SessionPoolManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's base of sessions: the web context, start time, source, referrer and
 * print settings of one session.
 */
public abstract class SessionIDInfo implements SessionProvider {

    protected WebContextProvider context;

    protected long startTime = System.currentTimeMillis();

    private final PrintContext printContext = new PrintContext();

    private SessionSource source = SessionSource.DEFAULT;

    private SessionReferrer referrer;

    /** The session's id, when set here; otherwise the id of its web context. */
    protected String sessionID;

    private volatile long lastAccessTime = System.currentTimeMillis();

    /** The session's id: the one set here, else its web context's; null before either is known. */
    @Override
    public String getSessionID() {
        if (sessionID != null) {
            return sessionID;
        }
        return context == null ? null : context.getSessionID();
    }

    /** Marks the session as used now. */
    public void updateTime() {
        lastAccessTime = System.currentTimeMillis();
    }

    @Override
    public String getWebTitle() {
        return context == null ? null : context.getTitle();
    }

    @Override
    public PrintContext getPrintContext() {
        return printContext;
    }

    @Override
    public Object getOriginalObject() {
        return null;
    }

    @Override
    public Object getResultObject() {
        return null;
    }

    public SessionSource getSource() {
        return source;
    }

    public void setSource(SessionSource source) {
        this.source = source;
    }

    public void setReferrer(SessionReferrer referrer) {
        this.referrer = referrer;
    }

    /** The record of the session's execution to keep: the base session keeps none. */
    public Object durableEntity(MeasureObject object, Object... args) {
        return null;
    }

    /**
     * A name space that answers the parameters of the session of the id; an unknown session answers none.
     */
    public static NameSpace asNameSpace(String sessionID) {
        SessionProvider session = SessionPoolManager.getSessionIDInfor(sessionID, SessionProvider.class);
        Map<String, Object> parameters = session == null ? null : session.getOriginalParameterMap();
        return ParameterMapNameSpace.create(parameters == null ? new HashMap<String, Object>() : parameters);
    }
}
