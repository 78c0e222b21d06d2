/*
 * Renders the initial HTML page of a report preview for an existing session. It builds a template
 * context from the session's actor and adds the locale, the script and style snippets contributed
 * by registered placeholders, and, when AMD is enabled, the rendered main config and entry script.
 * It then asks the actor to write the page. A missing session ends the request with no output. A
 * license check runs at class load.
 */
package com.fr.web.core.action2;

import com.fr.base.TemplateUtils;
import com.fr.base.entity.AMDConstants;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ExtraReportClassManager;
import com.fr.stable.ArrayUtils;
import com.fr.stable.PreviewActor;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.JavaScriptPlaceHolder;
import com.fr.stable.fun.StylePlaceHolder;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InitPageAction extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        ReportSessionIDInfor info = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // An unknown or expired session returns quietly, with no error page and no body written.
        if (info == null) {
            return;
        }

        // The context map is produced from the request and session; every later step adds keys to
        // this same map before flushing.
        PreviewActor actor = new PreviewActor(info.getActor());
        Map context = actor.createContext4Tpl(req, info);

        // The locale stored as a session parameter takes precedence; only when it is empty is the
        // request's fr_locale used, and that value is put even when it is null.
        String __fr_locale__ = (String) info.getParameterValue("fr_locale");
        if(StringUtils.isNotEmpty(__fr_locale__)){
            context.put("__fr_locale__", __fr_locale__);
        }else{
            context.put("__fr_locale__", WebUtils.getHTTPRequestParameter(req, "fr_locale"));
        }

    	String pageScript = collectPageScript();
    	// The PageScript key is added only when some placeholder contributed text, so templates
    	// see it as absent rather than empty.
    	if (StringUtils.isNotEmpty(pageScript)) {
    		context.put("PageScript", pageScript);
    	}

    	String pageStyle = collectPageStyle();
    	// PageStyle follows the same rule: it is left out when the collected CSS is empty.
    	if(StringUtils.isNotEmpty(pageStyle)) {
    		context.put("PageStyle", pageStyle);
    	}

        // 支持AMD时渲染主配置与入口脚本
        if (AMDConstants.isSupportAMD()) {
            // Both templates are rendered from the context filled so far, so locale, script and
            // style must be put before these calls for the templates to see them.
            context.put("mainConfig", TemplateUtils.renderTemplate("/com/fr/web/main_config.js", context));
            context.put("entry", TemplateUtils.renderTemplate("/com/fr/web/core/tpl/page.entry.tpl", context));
        }

        try {
            // An IOException while writing is logged and swallowed; any other exception reaches
            // the caller.
            actor.flushHtml(req, res, context, info);
        } catch (IOException exception) {
            FineLoggerFactory.getLogger().error(exception.getMessage(), exception);
        }
    }

    /**
     * 收集页面中所有的js内容
     * @return 收集到的js内容
     */
    private static String collectPageScript() {
    	StringBuilder builder = new StringBuilder();
    	// The raw double cast adapts the untyped registry result; each entry's content is appended
    	// with no separator, in the set's iteration order.
    	Set<JavaScriptPlaceHolder> set = (Set<JavaScriptPlaceHolder>) (Set) ExtraReportClassManager.getInstance()
    			.getArray("JavaScriptPlaceHolder");

		// With no registered placeholders the loop adds nothing and the result is the empty
		// string.
		for (JavaScriptPlaceHolder placeHolder : set) {
			builder.append(placeHolder.placeHolderContent());
		}

    	return builder.toString();
    }

    /**
     * 收集页面中所有的css内容
     * @return css内容
     */
    private static String collectPageStyle() {
    	StringBuilder builder = new StringBuilder();

    	// Same approach as the script collection, reading the StylePlaceHolder entries and joining
    	// their content directly.
    	Set<StylePlaceHolder> set = (Set<StylePlaceHolder>) (Set) ExtraReportClassManager.getInstance()
    			.getArray("StylePlaceHolder");
    	for(StylePlaceHolder placeHolder : set) {
    		builder.append(placeHolder.placeHolderContent());
    	}

    	return builder.toString();
    }

    public String getCMD(){
        return "pw_init_page";
    }

    /*
     * 校验license对象: 除getJSONObject外, is/get/max开头及指定名称的方法必须是native方法
     */
    private static void checkLicense() {
		License license = FRCoreContext.getLicense();
    	if (license == null) {
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	}
        Method[] methods = license.getClass().getMethods();
        String[] expiredKeys1 = new String [] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(int i = 0; i < methods.length; i++){
        	String methodName = methods[i].getName();
        	// A method fails when it is not getJSONObject, starts with is, get or max or is a
        	// listed name, and is not native.
        	boolean expired = !"getJSONObject".equals(methodName) && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(expiredKeys1, methodName)) && !Modifier.isNative(methods[i].getModifiers());
        	
        	
        	if(!expired){
        		continue;
        	}
        	throw new RuntimeException("Illegal license object "+license.getClass().getName()+"." );
        }
	}
}
