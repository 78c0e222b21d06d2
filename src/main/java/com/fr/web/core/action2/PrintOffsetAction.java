/*
 * Handles "pt_submit", which stores print offsets under the remote address of a report session.
 * actionCMD reads type, offset_x, offset_y and copy_IP from the request, and applyOffsetByType
 * picks a path: type 0 resets the per-report offset to zero, type 1 clears the per-report settings
 * and saves a global one, and type 2 saves a per-report one. Every path goes through
 * applyOffsetSetting, which finds an existing entity to reuse its id. It then goes through
 * saveOffsetSetting, which either saves the offset or, when copy_IP names another address, records
 * a link to that address. All storage goes through controllers obtained from ReportContext.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ReportContext;
import com.fr.report.controller.OffsetIPRelativeController;
import com.fr.report.controller.PrintOffsetController;
import com.fr.report.entity.OffsetIPRelativeEntity;
import com.fr.report.entity.PrintOffsetEntity;
import com.fr.report.print.PrintOffsetSign;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrintOffsetAction extends ActionNoSessionCMD {

    public PrintOffsetAction() {
    }

    public String getCMD() {
        return "pt_submit";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // type is parsed before the session is checked, so a missing or non-numeric type throws
        // even when the session is unknown.
        int type = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "type"));
        ReportSessionIDInfor se = this.findSessionInfor(req, res, sessionID);
        if (se == null) {
            return;
        }
        // The session's remote address is the key that offsets are stored under; without one
        // nothing is saved and the response stays empty.
        String macAddr = se.getRemoteAddress();
        if (StringUtils.isEmpty(macAddr)) {
            return;
        }

        // The zeros are overwritten at once. A missing or malformed offset_x or offset_y makes
        // Float.parseFloat throw before anything is stored.
        float[] print_offset = new float[]{0.0F, 0.0F};
        print_offset[0] = Float.parseFloat(WebUtils.getHTTPRequestParameter(req, "offset_x"));
        print_offset[1] = Float.parseFloat(WebUtils.getHTTPRequestParameter(req, "offset_y"));
        String copyIP = WebUtils.getHTTPRequestParameter(req, "copy_IP");

        this.applyOffsetByType(type, macAddr, print_offset, se.getWebTitle(), copyIP);
    }

    private ReportSessionIDInfor findSessionInfor(HttpServletRequest req, HttpServletResponse res, String sessionID) {
        ReportSessionIDInfor se = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (se == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return null;
        } else {
            return se;
        }
    }

    /**
     * A type other than 0, 1 or 2 matches no case, so nothing is stored and the result is false.
     */
    private boolean applyOffsetByType(int type, String macAddr, float[] print_offset, String reportName, String copyIP) {
        boolean success = false;
        switch(type) {
            case 0:
                // Type 0 ignores the submitted offset and copy_IP. It saves {0, 0} (new float[2])
                // for this report with "localOffset", so the lookup uses the client's own address.
                success = this.applySingleOffset(macAddr, new float[2], reportName, "localOffset");
                break;
            case 1:
                // Before the global value is saved, both the local and the link settings stored
                // for this report under the single sign are removed.
                this.clearOffsets(macAddr, reportName);
                success = this.applyGlobalOffset(macAddr, print_offset, copyIP);
                break;
            case 2:
                success = this.applySingleOffset(macAddr, print_offset, reportName, copyIP);
        }

        return success;
    }

    private boolean applyGlobalOffset(String macAddr, float[] print_offset, String copyIP) {
        // A global setting is stored with an empty report name and the SIGN_ALL sign.
        return this.applyOffsetSetting(macAddr, print_offset, "", PrintOffsetSign.SIGN_ALL.getSign(), copyIP);
    }

    private boolean applySingleOffset(String macAddr, float[] print_offset, String reportName, String copyIP) {
        return this.applyOffsetSetting(macAddr, print_offset, reportName, PrintOffsetSign.SIGN_SINGLE.getSign(), copyIP);
    }

    private boolean applyOffsetSetting(String macAddr, float[] offset, String reportletName, String sign, String copyIP) {
        // copy_IP is either one of the markers "newOffset" or "localOffset", which mean the
        // client's own address, or another address whose stored setting is looked up instead. For
        // example, with macAddr X, "localOffset" queries X, while "Y" queries Y.
        String queryMacAddr = copyIP;
        if ("newOffset".equals(copyIP) || "localOffset".equals(copyIP)) {
            queryMacAddr = macAddr;
        }

        PrintOffsetEntity entity = ReportContext.getInstance().getPrintOffsetController().findOne(queryMacAddr, reportletName, sign);
        // When nothing is found, a new entity supplies the id that is passed on.
        if (entity == null) {
            entity = new PrintOffsetEntity();
        }

        // The id of the found entity is what saveOffsetSetting receives in its childMacAddr
        // parameter.
        return this.saveOffsetSetting(entity.getId(), macAddr, copyIP, offset, reportletName, sign);
    }

    private void clearOffsets(String macAddr, String reportletName) {
        this.removeOffsetSetting(macAddr, reportletName, PrintOffsetSign.SIGN_SINGLE.getSign(), PrintOffsetSign.SIGN_NONE);
    }

    /**
     * modifyType selects what is removed: SIGN_NONE removes both the local and the link settings,
     * SIGN_ALL removes only the local setting, and SIGN_SINGLE removes only the link.
     */
    private void removeOffsetSetting(String macAddr, String reportletName, String sign, PrintOffsetSign modifyType) {
        PrintOffsetController printOffsetController = ReportContext.getInstance().getPrintOffsetController();
        switch(modifyType) {
            case SIGN_NONE:
                printOffsetController.removeLocalSetting(macAddr, reportletName, sign);
                printOffsetController.removeLinkSetting(macAddr, reportletName, sign);
                break;
            case SIGN_ALL:
                printOffsetController.removeLocalSetting(macAddr, reportletName, sign);
                break;
            case SIGN_SINGLE:
                printOffsetController.removeLinkSetting(macAddr, reportletName, sign);
        }

    }

    private boolean saveOffsetSetting(String childMacAddr, String macAddr, String copyIP, float[] offset, String reportletName, String sign) {
        PrintOffsetController printOffsetController = ReportContext.getInstance().getPrintOffsetController();
        OffsetIPRelativeController ipRelativeController = ReportContext.getInstance().getIpRelativeController();
        PrintOffsetEntity childEntity = new PrintOffsetEntity(childMacAddr, macAddr, offset, reportletName, sign);
        boolean success = false;
        // When copy_IP names another address, this client's local offset is dropped and a relation
        // between the id and macAddr is saved, reusing the id of the first matching relation when
        // one exists.
        if (!"newOffset".equals(copyIP) && !"localOffset".equals(copyIP)) {
            this.removeOffsetSetting(macAddr, reportletName, sign, PrintOffsetSign.SIGN_ALL);
            OffsetIPRelativeEntity ipRelativeEntity = new OffsetIPRelativeEntity();
            Iterator iterator = ipRelativeController.find(childMacAddr, macAddr).iterator();
            if (iterator.hasNext()) {
                OffsetIPRelativeEntity entity = (OffsetIPRelativeEntity)iterator.next();
                ipRelativeEntity = entity;
            }

            success = ipRelativeController.saveOrUpdate(new OffsetIPRelativeEntity(ipRelativeEntity.getId(), childMacAddr, macAddr));
        } else {
            // For the two markers, any link is removed and the offset itself is saved; "newOffset"
            // clears the id so the found record's id is not carried into the save.
            this.removeOffsetSetting(macAddr, reportletName, sign, PrintOffsetSign.SIGN_SINGLE);
            if ("newOffset".equals(copyIP)) {
                childEntity.setId(null);
            }

            success = printOffsetController.saveOrUpdate(childEntity);
        }

        return success;
    }

    static {
        verifyLicense();
    }

    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
        	throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String str[] = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            // Initialization is refused when a public is-, get- or max-prefixed method, or one of
            // the five listed names, is not native; getJSONObject is skipped.
            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(str, methodName)) && !Modifier.isNative(m.getModifiers())) {
            	throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
