/*
 * A reportlet that reads its template from a classpath resource and runs it with a fixed Actor.
 * Each createReport call opens the resource and parses a new WorkBook. createSessionIDInfor merges
 * the stored extra parameters into the session's parameter map before the parent builds the
 * session, and the license check runs when the class is initialized.
 */
package com.fr.web.reportlet;

import com.fr.general.IOUtils;
import com.fr.main.TemplateWorkBook;
import com.fr.main.impl.WorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.stable.fun.Actor;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.SessionProvider;
import com.fr.web.WebletException;
import com.fr.web.request.ReportletRequest;
import com.fr.web.session.SessionLocalManager;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 内建模板
 *
 */
public class EmbeddedTplReportlet extends FixedPolicyReportlet {

	/**
	 * Resource path, resolved through IOUtils relative to this class each time a report is built.
	 */
	private String tplPath;
	/**
	 * Extra parameters merged into every session this reportlet creates.
	 */
	private Map<String, Object> parameterMap;
	/**
	 * 构造函数，初始pm
	 *
	 */
	public EmbeddedTplReportlet(String tplPath, Actor Action) {
        // Without a map the reportlet starts with an empty HashMap, so the merge in
        // createSessionIDInfor has a map to copy from.
        this(tplPath, Action, new HashMap<String, Object>());
	}
    public EmbeddedTplReportlet(String tplPath, Actor Action, Map<String, Object> parameterMap) {
        super(Action);
        this.setTplPath(tplPath);
        this.setParameterMap(parameterMap);
    }


	/**
	 * 构建session信息
	 * @param request 请求
	 * @throws WebletException web异常
	 */
	public SessionProvider createSessionIDInfor(HttpServletRequest request, String sessionID, Map<String, Object> parameterMap0) throws WebletException {
        // Copies the stored parameters into the caller's map, overwriting entries with the same
        // key, before the parent sees it.
        parameterMap0.putAll(this.getParameterMap());
		return super.createSessionIDInfor(request, sessionID, parameterMap0);
	}

	/**
	 * 生成Report.与SessionIDInfor不同，每次都会创建新的Report对象.
	 * 
	 * @return 报表
	 * @throws WebletException web异常
	 */
	 public TemplateWorkBook createReport(ReportletRequest req) throws WebletException {

        try {
            InputStream in = IOUtils.getResourceAsStream(this.tplPath, EmbeddedTplReportlet.class);
            WorkBook workbook;
            try{
                workbook = new WorkBook();
                // A parse failure is wrapped by SessionLocalManager and rethrown, then wrapped
                // again below as a WebletException.
                workbook.readStream(in);
            } catch (Exception e) {
                throw SessionLocalManager.createLogPackedException(e);
            } finally {
                // Runs whether or not parsing succeeded, so the stream is closed on both paths.
                in.close();
            }

            return workbook;

        } catch (Exception e) {
            throw new WebletException(e.getMessage(), e);
        }

	 }

	/**
	 * 设置对应的模板路径
	 *
	 */
	public void setTplPath(String tplPath) {
		this.tplPath = tplPath;
	}

	@Override
	public void setParameterMap(Map parameterMap) {
		this.parameterMap = parameterMap;
	}

    /**
     * 得到参数
     * @return 参数
     */
    public Map<String, Object> getParameterMap() {
        return this.parameterMap;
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
    }    
}
