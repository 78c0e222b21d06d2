/*
 * Handles a database commit request by loading a commit script, either from the template session
 * or from XML in the request, and running each of its database manipulations through one formula
 * calculator. The reply is a JSON object that may carry a callback function. Requests with the
 * same sessionID run one at a time: they synchronize on a shared reference-counted object held in
 * sessionLocks, which is dropped when its last holder releases it. Within one request, connections
 * are reused per database name. If any manipulation throws, all of them are rolled back, and they
 * are committed in a finally block. The outcome, any error text and the last feedback are then
 * passed as parameters into a callback script supplied by the client.
 */
package com.fr.web.core.action2;

import com.fr.base.BaseFormula;
import com.fr.base.Parameter;
import com.fr.base.ParameterMapNameSpace;
import com.fr.data.DBFeedback;
import com.fr.data.NetworkHelper;
import com.fr.data.core.db.DBUtils;
import com.fr.data.impl.NameDatabaseConnection;
import com.fr.general.GeneralUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.js.Commit2DBJavaScript;
import com.fr.js.JavaScript;
import com.fr.json.JSONFunction;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.security.function.RestrictScriptKey;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.ParameterProvider;
import com.fr.stable.StringUtils;
import com.fr.stable.UtilEvalError;
import com.fr.stable.fun.impl.NoSessionIDOPService;
import com.fr.web.RepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.session.SessionIDInfo;
import com.fr.web.utils.WebUtils;
import com.fr.write.DBCommitWrapper;
import com.fr.write.DBManipulation;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DbCommitAction extends NoSessionIDOPService {
    /**
     * Set only by getInstance; the class initializer leaves it null after the license check
     * passes.
     */
    private static DbCommitAction instance;
    public static final String XML_CONF_PARAM = "xmlconf";
    public static final String JS_CONF_ID_PARAM = "jsConfId";
    public static final String SESSION_ID_PARAM = "sessionID";
    /**
     * Maps a sessionID to its ReferenceCounter and is only touched under
     * synchronized(sessionLocks). An entry exists only while at least one request for that id is
     * between acquireSession and releaseSession. HashMap accepts a null key, so all requests
     * without a sessionID share one counter.
     */
    private Map sessionLocks = new HashMap();

    static {
        // A RuntimeException thrown here fails class initialization, so every later use of the
        // class fails as well.
        checkLicense();
        instance = null;
    }

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static DbCommitAction getInstance() {
        if (instance == null) {
            instance = new DbCommitAction();
        }

        return instance;
    }

    public String actionOP() {
        return "dbcommit";
    }

    /**
     * Locks per session rather than globally: two commits for session "a" run one after the other,
     * while commits for "a" and "b" run in parallel. The release sits in finally so the count
     * drops even when doCommit throws.
     */
    public void process(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String sessionID = WebUtils.getHTTPRequestParameter(req, "sessionID");
        ReferenceCounter referenceCounter = this.acquireSession(sessionID);

        try {
            // The map lock is not held here, so a request waiting on another commit does not block
            // acquire or release for other sessions.
            synchronized(referenceCounter) {
                this.doCommit(req, res);
            }
        } finally {
            this.releaseSession(sessionID, referenceCounter);
        }

    }

    /**
     * The decrement and the removal share the map lock. For example, with two holders at count 2,
     * the first release leaves 1 and keeps the entry, and the second brings it to 0 and removes
     * it. A later request then creates a fresh counter.
     */
    private void releaseSession(String sessionID, ReferenceCounter referenceCounter) {
        synchronized(this.sessionLocks) {
            referenceCounter.decrement();
            if (referenceCounter.getCount() == 0) {
                this.sessionLocks.remove(sessionID);
            }

        }
    }

    /**
     * Get-or-create and increment happen under one lock. This keeps the count above zero from the
     * moment a thread acquires until it releases, so releaseSession cannot remove a counter that
     * is still about to be used.
     */
    private ReferenceCounter acquireSession(String sessionID) {
        ReferenceCounter referenceCounter = null;
        synchronized(this.sessionLocks) {
            referenceCounter = (ReferenceCounter)this.sessionLocks.get(sessionID);
            if (referenceCounter == null) {
                referenceCounter = new ReferenceCounter();
                this.sessionLocks.put(sessionID, referenceCounter);
            }

            referenceCounter.increment();
            return referenceCounter;
        }
    }

    /**
     * Writes no response at all when loadScript returns null. Otherwise the calculator's
     * namespaces are stacked in order: session-related ones from createRepositoryDeal, then the
     * request's session parameters, then the optional feedback map.
     */
    private void doCommit(HttpServletRequest req, HttpServletResponse res) throws Exception {
        Commit2DBJavaScript javaScript = this.loadScript(req);
        if (javaScript != null) {
            Calculator calculator = Calculator.createCalculator();
            // The RestrictScriptKey attribute stays set for the whole commit and is removed in the
            // finally block below.
            calculator.setAttribute(RestrictScriptKey.KEY, Boolean.valueOf(true));
            RepositoryDeal callback = this.createRepositoryDeal(req, calculator);
            ParameterMapNameSpace nameSpace4SID = ParameterMapNameSpace.create(WebUtils.parameters4SessionIDInfor(req));
            calculator.pushNameSpace(nameSpace4SID);
            Map nameSpace4FeedbackMap = this.parseFeedbackMap(req, calculator);
            boolean committed = true;
            JSONObject submitInfo = new JSONObject();
            // Overwritten by each manipulation that runs, so only the feedback of the last one
            // reaches the callback; with three manipulations, the third one's feedback is kept.
            DBFeedback fb = null;
            // Keyed by database name, so two manipulations on the same name reuse one connection,
            // and rollback and commit cover every connection opened here.
            Map connections = new HashMap();

            try {
                try {
                    // An unparseable location compares equal to ColumnRow.ERROR below, and the
                    // locator is then left as it is.
                    ColumnRow startCR = ColumnRow.valueOf(WebUtils.getHTTPRequestParameter(req, "location"));

                    for(int i = 0; i < javaScript.getDBManipulation().size(); ++i) {
                        if (startCR != ColumnRow.ERROR) {
                            // The locator is reset to the same start cell before each
                            // manipulation.
                            calculator.getLocator().update(startCR);
                        }

                        DBManipulation manipulation = javaScript.getDBManipulation().get(i);
                        // Null entries and entries without a DML config are skipped and leave fb
                        // unchanged.
                        if (manipulation != null && manipulation.getDmlConfig() != null) {
                            String dbName = manipulation.getDBName(calculator);
                            Connection conn = this.getConnection(dbName, connections);
                            calculator.putConnection(dbName, conn);
                            connections.put(dbName, conn);
                            fb = DBCommitWrapper.commit2dbAndFeedback(calculator, manipulation, conn);
                        }
                    }
                } catch (Exception ex) {
                    FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
                    // On the first exception the remaining manipulations are skipped and every
                    // connection opened so far is rolled back; failinfo carries the exception
                    // message.
                    Iterator entries = connections.entrySet().iterator();

                    while(entries.hasNext()) {
                        Map.Entry entry = (Map.Entry)entries.next();
                        DBUtils.rollback((Connection)entry.getValue());
                    }

                    committed = false;
                    submitInfo.put("failinfo", ex.getMessage());
                }
            } finally {
                try {
                    // Runs on success and after a rollback alike. A commit failure also marks the
                    // request as not committed and replaces any earlier failinfo.
                    DBUtils.commitConnections(connections);
                } catch (Exception commitEx) {
                    committed = false;
                    submitInfo.put("failinfo", commitEx.getMessage());
                }

                // Clears the restriction flag, the session-parameter namespace and any feedback
                // attribute from the calculator once the commit is finished.
                calculator.removeAttribute(RestrictScriptKey.KEY);
                calculator.removeNameSpace(nameSpace4SID);
                calculator.removeAttribute(DBFeedback.KEY);
            }

            // Stays empty when the request carries no callback script, so the body is then just an
            // empty JSON object.
            JSONObject resultJO = new JSONObject();
            this.writeCallback(req, resultJO, nameSpace4FeedbackMap, committed, submitInfo, fb, callback);
            PrintWriter writer = WebUtils.createPrintWriter(res);
            writer.write(resultJO.toString());
            writer.flush();
            writer.close();
        }
    }

    /**
     * The script stored in the template session under jsConfId takes precedence. The xmlconf
     * parameter is parsed as XML only when no session script is found, and null is returned when
     * neither is present.
     */
    private Commit2DBJavaScript loadScript(HttpServletRequest req) {
        String jsConfId = WebUtils.getHTTPRequestParameter(req, "jsConfId");
        Commit2DBJavaScript javaScript = null;
        if (StringUtils.isNotEmpty(jsConfId)) {
            String sessionId = WebUtils.getHTTPRequestParameter(req, "sessionID");
            TemplateSessionIDInfo si = (TemplateSessionIDInfo)SessionPoolManager.getSessionIDInfor(sessionId, TemplateSessionIDInfo.class);
            if (si != null) {
                javaScript = (Commit2DBJavaScript)si.getAttribute(jsConfId);
            }
        }

        if (javaScript == null) {
            String xmlConf = NetworkHelper.getHTTPRequestEncodeParameter(req, "xmlconf", true);
            if (xmlConf != null) {
                javaScript = (Commit2DBJavaScript)GeneralXMLTools.readStringAsXMLable(xmlConf);
            }
        }

        return javaScript;
    }

    /**
     * Reuses the connection already opened for this name; otherwise opens a new one through the
     * named database connection.
     */
    private Connection getConnection(String name, Map<String, Connection> connections) throws Exception {
        return connections.containsKey(name) ? connections.get(name) : (new NameDatabaseConnection(name)).createConnection();
    }

    /**
     * Returns null when the sessionID has no template session. For report sessions the sheet
     * number and report parameters go onto the calculator first, and the session's own namespace
     * is pushed last.
     */
    private RepositoryDeal createRepositoryDeal(HttpServletRequest req, Calculator calculator) {
        String sessionID = WebUtils.getHTTPRequestParameter(req, "sessionID");
        TemplateSessionIDInfo si = (TemplateSessionIDInfo)SessionPoolManager.getSessionIDInfor(sessionID, TemplateSessionIDInfo.class);
        RepositoryDeal callback = null;
        if (si != null) {
            callback = new RepositoryDeal(req, si);
            if (si instanceof ReportSessionIDInfor) {
                ReportSessionIDInfor nameSpace = (ReportSessionIDInfor)si;
                this.setUpReportAttributes(req, calculator, nameSpace);
            }

            calculator.pushNameSpace(SessionIDInfo.asNameSpace(sessionID));
        }

        return callback;
    }

    /**
     * Returns null when feedbackMap is absent or empty. Otherwise its JSON entries are pushed as a
     * namespace so the manipulations can read them, and the same map is handed on to the callback.
     */
    private Map<String, Object> parseFeedbackMap(HttpServletRequest req, Calculator calculator) {
        String feedbackMapStr = WebUtils.getHTTPRequestParameter(req, "feedbackMap");
        Map nameSpace4FeedbackMap = null;
        if (StringUtils.isNotEmpty(feedbackMapStr)) {
            JSONObject feedbackMapObj = new JSONObject(feedbackMapStr);
            nameSpace4FeedbackMap = feedbackMapObj.toMap();
            ParameterMapNameSpace nameSpace4Feedback = ParameterMapNameSpace.create(nameSpace4FeedbackMap);
            calculator.pushNameSpace(nameSpace4Feedback);
        }

        return nameSpace4FeedbackMap;
    }

    /**
     * sheetNum is stored as the raw request string and is null when the parameter is missing.
     */
    private void setUpReportAttributes(HttpServletRequest req, Calculator calculator, ReportSessionIDInfor nameSpace) {
        String sNum = WebUtils.getHTTPRequestParameter(req, "sheetNum");
        calculator.setAttribute(Calculator.SHEET_NUMBER_KEY, sNum);
        nameSpace.setUpAttribute4dbCommit(calculator);
        calculator.pushNameSpace(ParameterMapNameSpace.create(nameSpace.getParameterMap4Execute()));
    }

    /**
     * The success flag always goes into submitInfo, but the result gets a callback only when the
     * callback parameter parses to a script. Parameter maps are added in order: submit info, the
     * client feedback map, then the database feedback map.
     */
    private void writeCallback(HttpServletRequest req, JSONObject resultJO, Map feedbackMap, boolean committed, JSONObject submitInfo, DBFeedback fb, RepositoryDeal callback) throws Exception {
        String callBackScriptStr = NetworkHelper.getHTTPRequestEncodeParameter(req, "callback", true);
        JavaScript javaScript = (JavaScript)GeneralXMLTools.readStringAsXMLable(callBackScriptStr);
        submitInfo.put("success", committed);
        if (javaScript != null) {
            this.prepareScript(javaScript, submitInfo, callback);
            if (feedbackMap != null) {
                javaScript.addParameterMap(feedbackMap);
            }

            JSONFunction function;
            // With feedback present, the script is marked for recalculation and the feedback JSON
            // is also sent as oldres.
            if (fb != null) {
                javaScript.addParameterMap(fb.getFeedbackMap());
                javaScript.setShouldRecalculate(true);
                // The generated function takes one argument, res; the device comes from the
                // repository deal and is null without a template session.
                function = new JSONFunction(new String[]{"res"}, javaScript.createJS(callback), callback != null ? callback.getDevice() : null);
                resultJO.put("callback", function).put("oldres", fb.toJSON().toString());
            } else {
                function = new JSONFunction(new String[]{"res"}, javaScript.createJS(callback), callback != null ? callback.getDevice() : null);
                resultJO.put("callback", function);
            }
        }

    }

    /**
     * Adds fr_submitinfo both as a parameter map and as one extra Parameter at the end of the
     * array. With two parameters, the new array has length 3 and fr_submitinfo sits at index 2.
     */
    private void prepareScript(JavaScript j, JSONObject submitInfo, RepositoryDeal callback) {
        Map submitInfoMap = new HashMap();
        submitInfoMap.put("fr_submitinfo", submitInfo);
        if (j != null) {
            j.addParameterMap(submitInfoMap);
            ParameterProvider[] extended = new ParameterProvider[j.getParameters().length + 1];
            int count = j.getParameters().length;

            for(int index = 0; index < count; ++index) {
                extended[index] = j.getParameters()[index];
            }

            extended[count] = new Parameter("fr_submitinfo", submitInfo);
            j.setParameters(extended);
        }

        // Evaluates against a fresh calculator that holds the report parameters, when a session
        // exists, and the submit info.
        ParameterProvider[] parameters = j != null ? j.getParameters() : new Parameter[0];
        Calculator calculator = Calculator.createCalculator();
        if (callback != null) {
            calculator.pushNameSpace(ParameterMapNameSpace.create(callback.getReportParameterMap()));
        }

        calculator.pushNameSpace(ParameterMapNameSpace.create(submitInfoMap));

        for(int index = 0; index < parameters.length; ++index) {
            Object value = parameters[index].getValue();
            // Only formulas whose text mentions fr_submitinfo are evaluated, and their result is
            // stored on the formula. An evaluation error leaves that formula's result as it was.
            if (value instanceof BaseFormula && this.referencesSubmitInfo(parameters[index])) {
                try {
                    ((BaseFormula)value).setResult(((BaseFormula)value).evalValue(calculator));
                } catch (UtilEvalError ignored) {
                }
            }
        }

    }

    /**
     * Matches case-insensitively anywhere in the value's text, so "=FR_SUBMITINFO.success" counts.
     */
    private boolean referencesSubmitInfo(ParameterProvider pp) {
        return GeneralUtils.objectToString(pp.getValue()).toLowerCase().contains("fr_submitinfo");
    }

    // Rejects license objects whose accessor methods are not native.
    private static final void checkLicense() {
        // A missing license fails at once, before any method is inspected.
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            // getMethods returns public methods, inherited ones included; Object.getClass passes
            // because it is native.
            Method[] availableMethods = license.getClass().getMethods();
            String[] exceptions = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] methodsToCheck = availableMethods;
            int methodCount = availableMethods.length;

            for(int index = 0; index < methodCount; ++index) {
                Method method = methodsToCheck[index];
                String name = method.getName();
                // getJSONObject is the one name exempt from the check.
                if (!name.equals("getJSONObject")) {
                    // A method is checked when its name starts with is, get or max, or appears in
                    // the exceptions list. For example, a non-native public getDeadline throws,
                    // while toString is not checked.
                    if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name)) && !Modifier.isNative(method.getModifiers())) {
                        throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                    }
                }
            }

        }
    }
}
