/*
 * Handles the "ecp_encode" command by taking a password from the "pwd" request parameter and
 * writing a plain-text reply. A password of 6 to 16 letters or digits becomes the XML encryption
 * key, and then every file under the reportlet folder is encoded. Any other value gets a localized
 * error text and changes nothing. The same license check as the other actions runs once when the
 * class is initialized.
 */
package com.fr.web.core.action2;

import com.fr.base.io.XMLEncryptUtils;
import com.fr.data.NetworkHelper;
import com.fr.general.Inter;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EcpEncodeAction extends ActionNoSessionCMD {
	
	static {
		checkLicense();
	}
	
	public String getCMD() {
		return "ecp_encode";
	}
	
	public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
		// If the parameter comes back null, Pattern.matcher throws a NullPointerException before
		// any reply is written.
		String input = NetworkHelper.getHTTPRequestParameter(req, "pwd");
		if(!isValidPassword(input)){
			writeResponse(Inter.getLocText("Fine-Engine_Report_ECP_Error_Input"), res);
		} else {
			// The key is set before encodeAllFile runs; swapping these two calls would encode the
			// folder before the new key is in place.
			XMLEncryptUtils.setKEY(input);
			encodeReportlets(res);
		}
	}
	
	//申明可输入的密码格式
	protected boolean isValidPassword(String input){
		// The pattern is compiled on every call and must match the whole input: "abc123" passes,
		// "abc12" is too short, and "abc_123" fails on the underscore.
		return Pattern.compile("[a-zA-Z0-9]{6,16}").matcher(input).matches();
	}
	
	protected void encodeReportlets(HttpServletResponse res){
		FineLoggerFactory.getLogger().info(Inter.getLocText("Fine-Engine_Report_ECP_Start_Encode"));
		// "success" is written only after encodeAllFile returns, so an exception thrown here
		// reaches the caller and no reply is written.
		XMLEncryptUtils.encodeAllFile(XMLEncryptUtils.getReportletFolder());
		try {
			PrintWriter writer = WebUtils.createPrintWriter(res);
			writer.write("success");
			writer.flush();
			writer.close();
		} catch (IOException e) {

		}
	}
	
	/**
	 * The writer is closed after the flush, so nothing more can be written to this response
	 * afterwards.
	 */
	protected void writeResponse(String type, HttpServletResponse res){
		try {
			PrintWriter writer = WebUtils.createPrintWriter(res);
			writer.write(type);
			writer.flush();
			writer.close();
		} catch (IOException e) {

		}
	}
	
	/**
	 * Throws when there is no license, or when any public method named in excepts or starting with
	 * is, get or max, apart from getJSONObject, is not native.
	 */
	private static void checkLicense() {
		License aLicense = FRCoreContext.getLicense();
		if (aLicense == null) {
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		} else {
			// license对象的取值方法必须都是native的, 否则视为非法
			Method[] methods = aLicense.getClass().getMethods();
			String[] excepts = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
			for(Method method : methods) {
				String methodName = method.getName();
				if(!methodName.equals("getJSONObject") && (ArrayUtils.contains(excepts, methodName) || (methodName.startsWith("is") ||  methodName.startsWith("get") || methodName.startsWith("max"))) && !Modifier.isNative(method.getModifiers())) {
					throw new RuntimeException("Illegal license object " + aLicense.getClass().getName() + ".");
				}
			}
		}
	}
}
