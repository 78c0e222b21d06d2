/*
 * Handles the "customevent" operation for an existing report session named by the sessionID
 * parameter. It optionally applies submitted cell values from reportXML to the session. It then
 * rebuilds a ClassSubmitJob from the xmlconf parameter and runs it with a calculator that holds
 * the report chosen by reportIndex. An unknown session ends the request without writing any
 * output. Class initialization runs a license-object check and fails if that check does not pass.
 */
package com.fr.web.core.action2;

import com.fr.data.ClassSubmitJob;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.main.workbook.WriteWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.report.WriteECReport;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.impl.NoSessionIDOPService;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.data.WriteCalCell;
import com.fr.web.utils.WebUtils;
import com.fr.write.DMLReport;
import com.fr.write.cal.WBAssist;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CustomEventService extends NoSessionIDOPService {
    static {
        checkLicense();
    }

    public CustomEventService() {
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String sessionID = WebUtils.getHTTPRequestParameter(req, "sessionID");
        // A null result, meaning the session ID is unknown, returns early and leaves the response
        // untouched.
        ReportSessionIDInfor sessionIDInfo = (ReportSessionIDInfor)SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (sessionIDInfo == null) {
            return;
        }
        Calculator calculator = Calculator.createCalculator();
        String xmlContent = WebUtils.getHTTPRequestParameter(req, "reportXML");
        if (StringUtils.isNotEmpty(xmlContent)) {
            // The raw parameter is converted with WBAssist.parseStrToXml before it is used to
            // modify cell values.
            xmlContent = WBAssist.parseStrToXml(xmlContent);
            // Locking on the session object serializes these cell edits with any other code that
            // synchronizes on the same session.
            synchronized(sessionIDInfo) {
                WriteCalCell writeCalCell = new WriteCalCell();
                writeCalCell.modifyCellElementValue(sessionIDInfo, xmlContent);
            }
        }

        String indexPara = WebUtils.getHTTPRequestParameter(req, "reportIndex");
        // Integer.parseInt throws if reportIndex is missing or not numeric. The cast requires the
        // shown workbook to be a WriteWorkBook.
        WriteECReport report = ((WriteWorkBook)sessionIDInfo.getWorkBook2Show()).getWriteReport(Integer.parseInt(indexPara));
        // Puts the selected report in the calculator under DMLReport.KEY so it is already there
        // when doJob runs.
        calculator.setAttribute(DMLReport.KEY, report);
        String xml = WebUtils.getHTTPRequestParameter(req, "xmlconf");
        // The cast throws ClassCastException if the XML describes anything other than a
        // ClassSubmitJob.
        ClassSubmitJob job = (ClassSubmitJob)GeneralXMLTools.readStringAsXMLable(xml);
        job.doJob(calculator);
    }

    @Override
    public String actionOP() {
        return "customevent";
    }

    /**
     * Fails on a null license, or on any public method except getJSONObject that starts with is,
     * get or max, or is in whiteNames, and is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] whiteNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

            // 除getJSONObject外，is/get/max开头或列表中的方法都必须是native方法
            for (Method method : methods) {
                String name = method.getName();
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(whiteNames, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }

        }
    }
}
