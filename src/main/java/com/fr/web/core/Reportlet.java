/*
 * Abstract base for reportlets: a subclass supplies the workbook through createReport, and
 * createSessionIDInfor combines it with the request's actor, browser and title into a session
 * object. The steps run in a fixed order: build the report from the parameter map, pick the actor,
 * create the session info, merge workflow parameters into it, build the web context, then attach
 * the source and referrer. The referrer is also stored in SessionReferrerContext. Request handling
 * is handed to ReportletDealWith, and class loading runs the license check first.
 */
package com.fr.web.core;

import com.fr.main.TemplateWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.stable.fun.Actor;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.AbstractWeblet;
import com.fr.stable.web.SessionProvider;
import com.fr.stable.web.referrer.SessionReferrer;
import com.fr.web.Browser;
import com.fr.web.WebletException;
import com.fr.web.core.reserve.ReportletDealWith;
import com.fr.web.request.AbstractReportletRequest;
import com.fr.web.request.ReportletRequest;
import com.fr.web.session.SessionReferrerContext;
import com.fr.web.utils.WebUtils;
import com.fr.write.WorkflowHandlerFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class Reportlet extends AbstractWeblet {

    static {
        checkLicense();
    }

    public SessionProvider createSessionIDInfor(HttpServletRequest request,
                                        String sessionID, Map<String, Object> parameterMap) throws WebletException {
        // 获得报表
        TemplateWorkBook report = createReport(AbstractReportletRequest.getInstance(parameterMap));
        // The reportletTitle request parameter is passed to WebContext as the HTML render type,
        // while the relative URL comes from the request's report title.
        String html_render_type = WebUtils.getHTTPRequestParameter(request, "reportletTitle");
        String relativeURL = WebUtils.getReportTitleFromRequest(request);
        
        //得到actor
        Actor actor = createActor(request);

        //添加一些上下文信息.
        String browser = Browser.resolve(request).toString();
        WebContext context = new WebContext(sessionID, browser, html_render_type);
        ReportSessionIDInfor sessionIDInfor = new ReportSessionIDInfor(parameterMap, report, relativeURL, actor);
        // Workflow parameters are merged before buildWebContext, so the web context is built from
        // the session with those parameters already applied.
        applyWorkflowPara(request, sessionIDInfor);
        TemplateSessionIDInfo info = sessionIDInfor.buildWebContext(context);
        
        info.setSource(source());
        
        SessionReferrer sessionReferrer = referrer(request);
        // The referrer is set on the ReportSessionIDInfor, while the source is set on the
        // TemplateSessionIDInfo that buildWebContext returned and that this method returns.
        sessionIDInfor.setReferrer(sessionReferrer);
        SessionReferrerContext.setSessionReferrer(sessionReferrer);
        
        return info;
    }
    
    private void applyWorkflowPara(HttpServletRequest request,
                                   ReportSessionIDInfor sessionIDInfo) {
        // The workflow handler sees a repository over this request and the new session; a null or
        // empty result leaves the session parameters untouched.
        Map<String, Object> pms = WorkflowHandlerFactory.getHandler().mixProcessParameters(request, new ReportRepositoryDeal(request, sessionIDInfo));
        if (pms != null && !pms.isEmpty()) {
            sessionIDInfo.applyParameter(pms);
        }
    }

    /**
     * The op parameter names the actor, and op=getSessionID defers to op_, so
     * op=getSessionID&op_=write picks "write". __bypagesize__ equal to "false" in any case forces
     * "nopage" whatever op says, and an empty or absent op falls back to "page".
     */
    protected Actor createActor(HttpServletRequest request) {
        String showBook = WebUtils.getHTTPRequestParameter(request, "op");
        if ("getSessionID".equals(showBook)) {
            showBook = WebUtils.getHTTPRequestParameter(request, "op_");
        }
        if ("false".equalsIgnoreCase(WebUtils.getHTTPRequestParameter(request, "__bypagesize__"))) {
            return ActorFactory.getActor("nopage");
        }
        return ActorFactory.getActor(StringUtils.isNotEmpty(showBook) ? showBook : "page");
    }

    public abstract TemplateWorkBook createReport(ReportletRequest req) throws WebletException;
    
    
    /**
     * 描述Session是否需要被占用
     * */
    public boolean isSessionOccupy(){
        return true;
    }
    
    /**
     * No-op hook that subclasses may override; the same holds for setParameterMap below.
     */
    public void setTplPath(String path){
    }
    
    public void setParameterMap(Map<String, Object> parameterMap) {
    }
    
    
    public void dealWeblet(HttpServletRequest req,
                           final HttpServletResponse res) throws Exception {
        ReportletDealWith.dealWithReportlet(req, res, this);
    }
    
    /**
     * Throws if no license is loaded, or if any public method of the license class that is not
     * native starts with is, get or max or matches one of the five names, getJSONObject excepted.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();

        String[] unSerializableFieldNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String name = method.getName();
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(unSerializableFieldNames, name)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
