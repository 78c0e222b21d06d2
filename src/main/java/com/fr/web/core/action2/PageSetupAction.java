/*
 * Answers the read_page_setup_tpl command with a JSON object describing the page setup of one
 * report in an existing report session. actionCMD looks up the session and, when it is absent,
 * reports an error and writes nothing else. buildPageSetupMap reads the report's paper setting and
 * fills the orientation flags. putPaperSettings then adds the paper size and margins, converted to
 * units chosen by the current locale. Loading the class first runs the license check.
 */
package com.fr.web.core.action2;

import com.fr.base.Margin;
import com.fr.base.PaperSize;
import com.fr.base.Utils;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralContext;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.stable.ReportConstants;
import com.fr.report.stable.ReportSettings;
import com.fr.stable.ArrayUtils;
import com.fr.stable.unit.UNIT;
import com.fr.web.JSONReportUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Page_Setup 页面设置
 *
 */
public class PageSetupAction extends ActionNoSessionCMD {

	static {
		verifyLicense();
	}

    public String getCMD() {
        return "read_page_setup_tpl";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
		// The session must exist and be a ReportSessionIDInfor. A null result ends the command
		// once the error handler has written its message naming the command and session id.
		ReportSessionIDInfor sessionInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);

		if (sessionInfor == null) {
			ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
			return;
		}

		Map map = buildPageSetupMap(sessionInfor, req, res);

		PrintWriter pw = WebUtils.createPrintWriter(res);
		pw.print(JSONReportUtils.objToJSONString(map));
		pw.flush();
		pw.close();
	}

	//创建一个Map作为pagesetup的返回值
	private Map buildPageSetupMap(ReportSessionIDInfor sessionInfor, HttpServletRequest req, HttpServletResponse res) throws Exception{
		Map map = new HashMap();
		
        // reportIndex is a required request parameter. A missing or non-numeric value makes
        // Integer.parseInt throw out of actionCMD before anything is printed.
        int reportIndex = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "reportIndex"));
        ReportSettingsProvider settings = sessionInfor.getReport2Show(reportIndex).getReportSettings();
        // A report without its own settings falls back to ReportSettings.DEFAULTSETTINGS, so the
        // paper setting is read from the defaults.
        if(settings == null){
        	settings = ReportSettings.DEFAULTSETTINGS;
        }
        PaperSettingProvider paperSetting = settings.getPaperSetting();
        // Without a paper setting the map goes out empty, so the response is an object with no
        // keys, not even reportIndex.
        if(paperSetting == null){
        	return map;
		}
        map.put("reportIndex", new Integer(reportIndex));
        int orientation = paperSetting.getOrientation();
        // Orientation 0 counts as portrait and any other value as landscape, so exactly one of the
        // two flags is true.
        map.put("portrait", ComparatorUtils.equals(orientation, 0));
        map.put("landscape",  !ComparatorUtils.equals(orientation, 0));

        //纸张大小和页边距
        putPaperSettings(map, paperSetting);

        return map;
	}
	
	private void putPaperSettings(Map map, PaperSettingProvider paperSetting){
        Locale locale = GeneralContext.getLocale();
        PaperSize paperSize = paperSetting.getPaperSize();
        boolean predefined = false;
        int paperIndex = 0;
        // Scans the predefined paper table, where each row holds a name at index 0 and a size at
        // index 1. The first row whose size equals the report's puts that name under paperSize and
        // stops the scan. With no match, paperSize is left out and predefined stays false.
        for(int i = 0; i < ReportConstants.PaperSizeNameSizeArray.length; i++){
            Object rec[] = ReportConstants.PaperSizeNameSizeArray[i];
            if(ComparatorUtils.equals(paperSize, rec[1])){
                predefined = true;
                paperIndex = i;
                map.put("paperSize", (String) ReportConstants.PaperSizeNameSizeArray[paperIndex][0]);
                break;
            }
        }

        // For Locale.CHINA, width and height come from toMMValue4Scale2; for any other locale they
        // come from toINCHValue4Scale3. Both values pass through Float and
        // Utils.convertNumberStringToString before they go into the map.
        if(ComparatorUtils.equals(Locale.CHINA, locale)) {
            map.put("user_width", Utils.convertNumberStringToString(new Float(paperSize.getWidth().toMMValue4Scale2())));
            map.put("user_height", Utils.convertNumberStringToString(new Float(paperSize.getHeight().toMMValue4Scale2())));
        } else {
            map.put("user_width", Utils.convertNumberStringToString(new Float(paperSize.getWidth().toINCHValue4Scale3())));
            map.put("user_height", Utils.convertNumberStringToString(new Float(paperSize.getHeight().toINCHValue4Scale3())));
        }

        // predefined and customed are always opposites, and both come straight from the table scan
        // above.
        map.put("predefined", ComparatorUtils.equals(predefined, true));
        map.put("customed", ComparatorUtils.equals(predefined, false));

        Margin margin = paperSetting.getMargin();
		UNIT top = margin.getTop();
		UNIT left  = margin.getLeft() ;
		UNIT bottom = margin.getBottom();
		UNIT right = margin.getRight();

        // Margins follow the same locale rule as the paper size, so every length in one response
        // uses the same unit.
        if(ComparatorUtils.equals(Locale.CHINA, locale)) {
            map.put("margin_top", Utils.convertNumberStringToString(new Float(top.toMMValue4Scale2())));
            map.put("margin_left", Utils.convertNumberStringToString(new Float(left.toMMValue4Scale2())));
            map.put("margin_bottom", Utils.convertNumberStringToString(new Float(bottom.toMMValue4Scale2())));
            map.put("margin_right", Utils.convertNumberStringToString(new Float(right.toMMValue4Scale2())));
        } else {
            map.put("margin_top", Utils.convertNumberStringToString(new Float(top.toINCHValue4Scale3())));
            map.put("margin_left", Utils.convertNumberStringToString(new Float(left.toINCHValue4Scale3())));
            map.put("margin_bottom", Utils.convertNumberStringToString(new Float(bottom.toINCHValue4Scale3())));
            map.put("margin_right", Utils.convertNumberStringToString(new Float(right.toINCHValue4Scale3())));
        }
	}
	
	/**
	 * Throws if no license is registered. It also throws if any public method of the license class
	 * is not native and its name starts with is, get or max, or matches a listed name;
	 * getJSONObject is exempt. Because this runs in the static initializer, a throw stops the
	 * class from initializing.
	 */
	private static void verifyLicense() {
        License license = FRCoreContext.getLicense();

        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();

        String[] unExpected = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String methodName = method.getName();

            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(unExpected, methodName))) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
