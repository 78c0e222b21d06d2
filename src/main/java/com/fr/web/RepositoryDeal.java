/*
 * Builds the Repository view of one web request for a template session. It captures the request,
 * the session info, a servlet URL and the browser, and creates a Calculator whose locale and
 * session attribute are set once, at construction. checkoutObject turns objects into request URLs:
 * JSON objects go to a widget URL, viewlet strings go through encodeViewlet, and images go through
 * checkOutImage and buildImageResourceUrl, with an optional plugin ServletURLTransformer rewriting
 * the prefix first. i18n renders template text with that calculator. Loading the class runs a
 * static license check that throws when the check fails.
 */
package com.fr.web;

import com.fr.base.ImageProvider;
import com.fr.base.ServerConfig;
import com.fr.base.TemplateUtils;
import com.fr.data.NetworkHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.http.HttpToolbox;
import com.fr.json.JSONObject;
import com.fr.plugin.injectable.PluginModule;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.CheckOut;
import com.fr.stable.CodeUtils;
import com.fr.stable.CommonCodeUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.ServletURLTransformer;
import com.fr.stable.plugin.ExtraClassManagerProvider;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.web.BrowserProvider;
import com.fr.stable.web.Device;
import com.fr.stable.web.Repository;
import com.fr.stable.web.SessionProvider;
import com.fr.third.org.apache.http.NameValuePair;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.impl.FineImageResource;
import com.fr.web.impl.ImageResource;
import com.fr.web.utils.WebUtils;

import java.awt.Image;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class RepositoryDeal implements Repository {
	private HttpServletRequest req;
	private String servletURL;
	protected TemplateSessionIDInfo sessionIDInfor;
	private Browser browser;
	private Calculator cal;
	/**
	 * Defaults to 96 but is always overwritten by the three-argument constructor.
	 */
	private int resolution = 96;
	private double fontScale = 1.0;

	public RepositoryDeal(HttpServletRequest req,
			TemplateSessionIDInfo sessionIDInfor) {
		// Delegates with a resolution of 96, matching the field's default.
		this(req, sessionIDInfor, 96);
	}

	/**
	 * 传入servletRequest的目的是为国际化提供locale信息。
	 * @param req
	 * @param sessionIDInfor
	 * @param resolution
	 */
	public RepositoryDeal(HttpServletRequest req,
			TemplateSessionIDInfo sessionIDInfor, int resolution) {
		this.req = req;
		this.sessionIDInfor = sessionIDInfor;

		// A servletURL held in the Calculator's saved variables takes precedence; only when none
		// is stored is the URL built from the request and the configured report servlet name.
		this.servletURL = (String) Calculator.getSavedVariables().get("servletURL");
		if (this.servletURL == null) {
			this.servletURL = NetworkHelper.createServletURL(req,
					ServerConfig.getInstance().getReportServletName());
		}
		// With no request a default Browser is used, though getDevice and checkOutImage still pass
		// req on.
		this.browser = req == null ? new Browser() : Browser.resolve(req);
		this.resolution = resolution;
		// Must run after req and sessionIDInfor are assigned, since the locale lookup reads both.
		initCalculator();
	}

	// 运行环境初始化cal对象
	private void initCalculator() {
		// The calculator is built only once; a repeated call keeps the existing one.
		if (cal == null) {
			cal = Calculator.createCalculator();

			Object obj = null;
		    // An fr_locale session parameter wins; with no session info or a blank value the
		    // locale comes from the request.
		    String preferedLocale = sessionIDInfor == null ? StringUtils.EMPTY : (String)sessionIDInfor.getParameterValue("fr_locale");
			if (StringUtils.isNotBlank(preferedLocale)) {
				obj = GeneralUtils.createLocale(preferedLocale);
			} else {
				obj = WebUtils.getLocale(req);
			}
			
			cal.set("__locale__", obj);
			// RepositoryHelper.getSessionIDInfor reads the session info back from this attribute.
			cal.setAttribute(SessionProvider.KEY, sessionIDInfor);
		}
	}
	
	public BrowserProvider getBrowser(){
		return browser;
	}
	
    public Device getDevice() {
		return WebUtils.getDevice(req);
	}
    
	public double getFontScale() {
		return fontScale;
	}
	
	public void setFontScale(double fontScale) {
		this.fontScale = fontScale;
	}

	/**
	 * 逻辑检出一个对象，这里是产生一个请求文本。
	 */
	public String checkoutObject(Object obj, String result) {
		// Local copy so a transformer can rewrite the prefix for this call without changing the
		// stored servletURL.
		String servletURL0 = servletURL;
		ExtraClassManagerProvider manager = ((ExtraClassManagerProvider) PluginModule.getAgent(PluginModule.ExtraCore));
		ServletURLTransformer transformer = null;
		// With no plugin manager the transformer stays null and the unmodified servlet URL is used
		// in every branch.
		if (manager != null) {
			transformer = (ServletURLTransformer) manager
					.getSingle("ServletURLTransformer");
		}

		// A null object asked for as "image" yields the URL of a fixed s.gif resource.
		if (obj == null && ComparatorUtils.equals("image", result)) {
			if (transformer != null) {
				servletURL0 = transformer.prefixForImage(servletURL, result);
			}
			return servletURL0
					+ "?op=resource&resource=/com/fr/web/images/s.gif";
		} else if (obj instanceof JSONObject) {
			if (transformer != null) {
				servletURL0 = transformer.prefixForWrite(servletURL, obj,
						result);
			}

			// 当返回的格式是json的时候，op加上widget
			JSONObject jsonObject = (JSONObject) obj;
			// For result "x" and JSON {"a":1} this gives servletURL0?op=widget&ftype=x&location=,
			// then the URI-encoded JSON text, then &sessionID=; a null result drops the ftype
			// part. Requires sessionIDInfor to be set.
			String urlString = servletURL0
					+ "?op=widget" 
					+ (result == null ? "" : "&ftype=" + result) 
					+ "&location="
					+ CodeUtils.encodeURIComponent(jsonObject.toString())
					+ "&sessionID=" + this.sessionIDInfor.getSessionID();
			return urlString;
		}

		// Every other case, including a null object with a result other than "image", is
		// dispatched on the CheckOut constant for result.
		CheckOut action = CheckOut.getByValue(result);

		if (transformer != null) {
			servletURL0 = transformer.prefixForResource(servletURL, action);
		}

		String url = "";
		switch (action) {
		// Form and report viewlets share one encoding of the object's string form; String.valueOf
		// turns a null object into "null".
		case CHECKOUTFORMLET:
			url = encodeViewlet(servletURL0, String.valueOf(obj));
			break;
		case CHECKOUTREPORTLET:
			url = encodeViewlet(servletURL0, String.valueOf(obj));
			break;
		case CHECKOUTWIDGET:
			url = servletURL0 + "?op=widget&widgetname=" + obj + "&sessionID=" + this.sessionIDInfor.getSessionID();
			break;
		case CHECKOUTIMAGE:
			url = checkOutImage(obj, servletURL0);
			break;
		// Unlisted actions return an empty URL.
		default:
			break;
		}
		return url;
	}
	
	/**
	 * Parses "viewlet=" + str with URLUtils.parse into name/value pairs, encodes each name and
	 * value twice with encodeURIComponent, and appends them to servletURL through
	 * HttpToolbox.appendQuery. Returns an empty string when either argument is null.
	 */
	protected String encodeViewlet(String servletURL, String str) {
		if (str == null || servletURL == null) {
			return "";
		}

		String viewlet = "viewlet=" + str;
		List<NameValuePair> queryPairs = URLUtils.parse(viewlet);
		List<String> keys = new ArrayList<String>();
		List<String> values = new ArrayList<String>();

		for (NameValuePair nvPair : queryPairs) {
			String name = nvPair.getName();
			// A null name or value becomes an empty string rather than being skipped, so keys and
			// values stay aligned by index for appendQuery.
			String encodedString = name == null ? StringUtils.EMPTY : CommonCodeUtils.encodeURIComponent(CommonCodeUtils.encodeURIComponent(name));
			String value = nvPair.getValue();
			value = value == null ? StringUtils.EMPTY : CommonCodeUtils.encodeURIComponent(CommonCodeUtils.encodeURIComponent(value));
			keys.add(encodedString);
			values.add(value);
		}

		return HttpToolbox.appendQuery(servletURL, keys.toArray(new String[keys.size()]), values.toArray(new String[values.size()]));
	}
	
    /**
     * 返回图片地址
     */
    private String checkOutImage(Object obj, String servletURL0) {
        ImageResourceProvider ir = null;
        // Image gets a session-bound ImageResource and ImageProvider a FineImageResource; an
        // object that is both ends with the FineImageResource, since that check runs second.
        if(obj instanceof Image) {
            ir = new ImageResource(Image.class.cast(obj), this.sessionIDInfor);
        }
        if(obj instanceof ImageProvider) {
            ir = new FineImageResource(ImageProvider.class.cast(obj));
        }
        
        //构造出错返回空
        if(ir == null) {
            return StringUtils.EMPTY;
        }
        
		// Mobile clients whose fine_api_v_json parameter is below 2 receive the image inlined as
		// Base64; all others receive a fr_attach URL.
		if (getDevice().isMobile() && 2 > WebUtils.getHTTPRequestIntParameter(getHttpServletRequest(), "fine_api_v_json")) {
			return ir.createBase64();
		} else {
			JSONObject json = ir.createAttachmentJSON();
			json.put("op", "fr_attach");
			json.put("cmd", "ah_image");
			return buildImageResourceUrl(servletURL0, json);
		}
    }
    
    /**
     * Appends each JSON key as key=value in the JSON's key iteration order, the first after ? and
     * the rest after &, with optString values added as they are. For example, keys op and cmd give
     * servletURL0?op=fr_attach&cmd=ah_image.
     */
    private String buildImageResourceUrl(String servletURL0, JSONObject json) {
        StringBuffer imageURL = new StringBuffer();
        imageURL.append(servletURL0);
        
        boolean firstParameter = true;
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            if (firstParameter) {
                imageURL.append("?");
                firstParameter = false;
            } else {
                imageURL.append("&");
            }
            String key = GeneralUtils.objectToString(keys.next());
            imageURL.append(key).append("=")
                    .append(json.optString(key));
        }
        return imageURL.toString();
    }

	public String getServletURL() {
		return servletURL;
	}

	public HttpServletRequest getHttpServletRequest() {
		return req;
	}

	public String getHTTPRequestParameter(String name) {
		return WebUtils.getHTTPRequestParameter(req, name);
	}
	
	/**
	 * Null passes through as null; other text is rendered with the calculator built at
	 * construction, so it uses the locale chosen there.
	 */
	public String i18n(String content) {
		if (content == null) {
			return null;
		}
		
		return TemplateUtils.renderTpl(cal, content);
	}	

	public CalculatorProvider getCalculator() {
		return cal;
	}
	
	public int getResolution(){
		return resolution;
	}

	//返回report对应的所有参数设置
	public Map<String,Object> getReportParameterMap(){
		// Reads through sessionIDInfor, so the repository must have been created with session
		// info.
		return this.sessionIDInfor.getParameterMap();
	}

	public String getSessionID() {
		return this.sessionIDInfor.getSessionID();
	}
	
	// 签名验证，验证失败直接报错
	static {
		// Runs once when the class is initialized; an exception here fails class loading, so no
		// instance can be created.
		verifyLicenseMethods();
	}
	
	/**
	 * Requires a license from FRCoreContext. It then rejects the license's class if any public
	 * method, other than getJSONObject, is not native and either starts with is, get or max or is
	 * named in black_list.
	 */
	private static void verifyLicenseMethods() {
		License trialLicense = FRCoreContext.getLicense();
		if (trialLicense == null) {
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		
		Method[] tMethods = trialLicense.getClass().getMethods();
		String[] black_list = new String[] {"signature", "deadline",
				"companyName", "projectName", "templateEncryptionKey"};
		for (Method m : tMethods) {
			String mName = m.getName();
			if (!mName.equals("getJSONObject")
					&& (mName.startsWith("is") || mName.startsWith("get")
							|| mName.startsWith("max") || ArrayUtils.contains(
							black_list, mName))
					&& !Modifier.isNative(m.getModifiers())) {
				throw new RuntimeException("Illegal license object "
						+ trialLicense.getClass().getName() + ".");
			}
		}
	}
	
}
