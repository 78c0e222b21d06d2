/*
 * Singleton creator for template paths written in square brackets. Each such path becomes a
 * GroupTemplateReportlet, built with an Actor chosen from the op parameter, the request's session
 * parameters and a page-numbering flag. Requests that pass the inherited old-style check get an
 * OldWeblet instead, bound to a group reportlet only for op=getSessionID.
 */
package com.fr.web.reportlet;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.stable.fun.Actor;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.AbstractWebletCreator;
import com.fr.stable.web.PathMarkerImpl;
import com.fr.stable.web.TemplatePathMarker;
import com.fr.stable.web.TemplatePathNode;
import com.fr.stable.web.Weblet;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 和模板路径是"[...]"相关的creator
 *
 */

public class GroupReportletCreator extends AbstractWebletCreator {

	public static final GroupReportletCreator KEY;

	private GroupReportletCreator() {
	}

	/**
	 * 判断模板路径是否形如"[...]"
	 */
	public boolean match(String tplPathString) {
		// For example "[a.cpt;b.cpt]" matches, "a.cpt" does not, and an empty string fails
		// startsWith; a null path would throw.
		return tplPathString.startsWith("[") && tplPathString.endsWith("]");
	}
	
	public TemplatePathMarker[] queryPathMarker() {
		return new TemplatePathMarker[]{PathMarkerImpl.VIEWLETS, PathMarkerImpl.REPORTLETS};
	}


	/**
	 * 根据request，对模板路径进行处理，返回与本请求有关的Weblet
	 *
	 */
	public Weblet createWebletByRequest(HttpServletRequest req,HttpServletResponse res) {
		TemplatePathNode node=this.queryPath(req);
		String tplPathString=node.getPath();
		// 没有传__cumulatepagenumber__时按累加处理
		boolean cumulatePageNum = !"false".equals(WebUtils.getHTTPRequestParameter(req, "__cumulatepagenumber__"));
		Actor ac = this.createActor(req);
		if(this.oldWebletOrServletCheck(req, node)){
			if("getSessionID".equals(WebUtils.getHTTPRequestParameter(req, "op"))){
				GroupTemplateReportlet result=new GroupTemplateReportlet(tplPathString,ac,WebUtils.parameters4SessionIDInfor(req), cumulatePageNum);
				// The old-style wrapper is kept for getSessionID, but bound to a real group
				// reportlet so that a session can be built.
				return OldWeblet.asOldReportlets(tplPathString).bindRealReportlet(result);

			}
			return OldWeblet.asOldReportlets(tplPathString);
		}
		return new GroupTemplateReportlet(tplPathString,ac,WebUtils.parameters4SessionIDInfor(req), cumulatePageNum);

	}

	/**
	 * 获取action
	 * @param request http头
	 * @return action
	 */
	private Actor createActor(HttpServletRequest request) {
		String opString = WebUtils.getHTTPRequestParameter(request, "op");
		if ("getSessionID".equals(opString)) {
			opString = WebUtils.getHTTPRequestParameter(request, "op_");
		}
		// op=getSessionID defers to op_, and an empty value falls back to "page"; for example,
		// op=getSessionID with an empty op_ gives the "page" actor.
		opString = StringUtils.isNotEmpty(opString) ? opString : "page";
		return ActorFactory.getActor(opString);
	}

	/**
	 * 校验授权对象：其取值方法必须是本地方法
	 */
	private static void validateLicense() {
		License license = FRCoreContext.getLicense();
		if (license == null) {
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		Method[] methods = license.getClass().getMethods();
		String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
		for (Method method : methods) {
			String name = method.getName();
			if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
					|| name.startsWith("max") || ArrayUtils.contains(ss, name))
					&& !Modifier.isNative(method.getModifiers())) {
				throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
			}
		}
	}

    static {
    	validateLicense();
    	// Created after the license check, so a failure there leaves KEY unset and the class
    	// unusable.
    	KEY = new GroupReportletCreator();
    }    
}
