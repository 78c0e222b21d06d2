/*
 * Serves the "pt_open" command: it finds the session for the given ID and builds a map of
 * print-offset settings for that session's remote address and template title. It then renders the
 * map into an HTML dialog template. The map has a global entry and a template-specific entry. Each
 * entry is a stored offset formatted as "x,y", prefixed by a marker or a stored IP, plus a
 * "|"-separated list of IP,x,y records. One TypeIP object is reused across the lookups to carry
 * the IP and offset type each one finds. A static initializer checks the license when the class
 * loads.
 */
package com.fr.web.core.action2;

import com.fr.general.ComparatorUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ReportContext;
import com.fr.report.entity.PrintOffsetEntity;
import com.fr.report.print.PrintOffsetSign;
import com.fr.report.print.TypeIP;
import com.fr.stable.ArrayUtils;
import com.fr.stable.AssistUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrintOffsetAction2 extends ActionNoSessionCMD {
    static {
        // Runs once at class load; if the check throws, class initialization fails and this
        // command cannot be used.
        checkLicense();
    }

    @Override
    public String getCMD() {
        return "pt_open";
    }

    /**
     * 执行具体的CMD动作，由实现者实行.
     *
     * @param req  请求
     * @param res  返回
     * @param sessionID 会话ID
     * @throws Exception 异常
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID)
            throws Exception {
        ReportSessionIDInfor infor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (infor == null) {
            // When no session info exists for the ID, an error response is written instead of the
            // dialog.
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        String templateHtml = "/com/fr/web/core/dialog/SetPrinterOffset.html";
        // The session's remote address and web title become the ip and template name used by every
        // lookup below.
        WebUtils.writeOutTemplate(templateHtml, res, buildOffsetMap(infor.getRemoteAddress(), infor.getWebTitle()));
    }


    private Map buildOffsetMap(String ip, String cptName) {
        Map map = new HashMap();

        //先查询全局的打印配置
        TypeIP typeIp = new TypeIP();
        float[] allOffset = findGlobalOffset(ip, typeIp);
        String mapString = offsetsToString(allOffset);
        StringPair pair = new StringPair();
        fillOffsetState(pair, typeIp, ip, mapString, PrintOffsetSign.SIGN_ALL.getSign(), "");
        map.put("globeOffset", pair.value);
        map.put("IPListAll", pair.key);

        //再查询单块模板们打印配置
        typeIp.setIP("");
        pair.clear();
        float[] singleOffset = findSingleOffset(ip, cptName, typeIp);
        mapString = offsetsToString(singleOffset);
        fillOffsetState(pair, typeIp, ip, mapString, PrintOffsetSign.SIGN_SINGLE.getSign(), cptName);
        map.put("IPListSingle", pair.key);
        map.put("singleOffset", pair.value);

        //处理当前显示的打印偏移默认的类型。
        map.put("type", getOffsetType(ip, cptName));


        return map;
    }

    private static float[] findGlobalOffset(String ip, TypeIP typeIp) {
        return loadOffset(ip, StringUtils.EMPTY, PrintOffsetSign.SIGN_ALL.getSign(), typeIp);
    }

    private static float[] findSingleOffset(String ip, String cptName, TypeIP typeIp) {
        return loadOffset(ip, cptName, PrintOffsetSign.SIGN_SINGLE.getSign(), typeIp);
    }

    /**
     * Returns {0.0, 0.0} when no record matches ip, template name and type. Otherwise it stores
     * the record's IP in typeIp and parses the stored X and Y strings.
     */
    private static float[] loadOffset(String ip, String templateName, String type, TypeIP typeIp) {
        float[] offset = new float[2];
        offset[0] = (float) 0.0;
        offset[1] = (float) 0.0;
        PrintOffsetEntity entity = ReportContext.getInstance().getPrintOffsetController().findOne(ip, templateName, type);
        if (entity != null) {
            typeIp.setIP(entity.getIp());
            offset[0] = Float.parseFloat(entity.getOffsetX());
            offset[1] = Float.parseFloat(entity.getOffsetY());
        }

        return offset;
    }

    /**
     * Joins the values with commas, so {1.5, 0.0} gives "1.5,0.0" and an empty array gives "".
     */
    private String offsetsToString(float[] offset) {
        StringBuffer res = new StringBuffer();
        for (int i = 0; i < offset.length; i++) {
            res.append(String.valueOf(offset[i]));
            if (i != offset.length - 1) {
                res.append(",");
            }
        }

        return res.toString();
    }

    /**
     * The key gets the state text plus the IP list, and the value gets the state text alone. If tp
     * matches ip, both use "localOffset" with the loaded offsets. Otherwise the key starts from
     * "newOffset,0.0,0.0". The value is that same zero text when tp holds an empty IP, or the
     * stored IP followed by the offsets.
     */
    private void fillOffsetState(StringPair pair, TypeIP tp, String ip, String mapString, String type, String cptName) {
        if (tp.equalsTo(ip)) {
            pair.key = "localOffset," + mapString + buildIPList(ip, type, cptName);
            pair.value = "localOffset," + mapString;
        } else {
            pair.key = "newOffset,0.0,0.0" + buildIPList(ip, type, cptName);
            if (tp.equalsTo("")) {
                pair.value = "newOffset,0.0,0.0";
            } else {
                pair.value = tp.getIP() + (',') + mapString;
            }
        }
    }

    /**
     * 构建ip列表，但是打印偏移的行数应该不会太多。
     *
     * @param type 单块模板还是全局
     */
    private String buildIPList(String ip, String type, String cptName) {
        List list = ReportContext.getInstance().getPrintOffsetController().findByDistinctIP(ip, type);
        StringBuffer buffer = new StringBuffer();
        int count = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            PrintOffsetEntity entity = (PrintOffsetEntity) iterator.next();
            // Only records whose template name equals cptName are kept; the global lookup passes
            // an empty name.
            if (ComparatorUtils.equals(entity.getCptName(), cptName)) {
                count++;
                // The leading "|" separates the list from the state text it is appended to in
                // fillOffsetState.
                if (count == 1) {
                    buffer.append("|");
                }

                buffer.append(entity.getIp() + "," + entity.getOffsetX() + "," + entity.getOffsetY() + "|");
            }
        }

        // Drops the trailing "|": two records give "|a,1,2|b,3,4|", which becomes "|a,1,2|b,3,4".
        // No matching records give an empty string.
        return StringUtils.isEmpty(buffer.toString()) ? StringUtils.EMPTY : buffer.toString().substring(0, buffer.length() - 1);
    }

    /**
     * 获取偏移单元格的按钮项首先选中哪一个值。
     */
    private String getOffsetType(String ip, String cptName) {
        TypeIP typeIp = new TypeIP();
        float[] point = queryOffset(ip, cptName, typeIp);
        // An offset of zero on both axes is reported as no offset, overriding the type queryOffset
        // chose.
        if (AssistUtils.equals(point[0], 0.0F) && AssistUtils.equals(point[1], 0.0F)) {
            typeIp.setType(PrintOffsetSign.SIGN_NONE);
        }

        return typeIp.getType();
    }

    /**
     * 查询偏移。
     *
     * @param ip       远程ip
     * @param cptName  模板名称
     * @return 偏移值。
     */
    public static float[] queryOffset(String ip, String cptName, TypeIP tp) {
        // Starts from the global offset and switches to the template-specific one only when a
        // single-template record exists for this ip and name; the type on tp follows the choice.
        try {
            float[] semi = findGlobalOffset(ip, tp);
            tp.setType(PrintOffsetSign.SIGN_ALL);
            if (ReportContext.getInstance().getPrintOffsetController().findOne(ip, cptName, PrintOffsetSign.SIGN_SINGLE.getSign()) != null) {
                // Resets the IP from the global lookup so tp reflects only the single-template
                // record.
                tp.setIP("");
                semi = findSingleOffset(ip, cptName, tp);
                tp.setType(PrintOffsetSign.SIGN_SINGLE);
            }
            return semi;
        } catch (RuntimeException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } catch (Throwable t) {
        }

        // Reached only when a lookup throws; reports no offset type with a {0.0, 0.0} result.
        tp.setType(PrintOffsetSign.SIGN_NONE);
        return new float[2];
    }

    private static void checkLicense() {
        License aLicense = FRCoreContext.getLicense();
        if (aLicense == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // license对象的取值方法必须都是native的, 否则视为非法
        Method[] methods = aLicense.getClass().getMethods();
        // Public methods with these names are checked whatever their prefix.
        String[] excepts = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(Method method : methods) {
            String methodName = method.getName();
            // A public method fails the check when it is not getJSONObject, is either listed in
            // excepts or starts with is, get or max, and is not native.
            if(!methodName.equals("getJSONObject") && (ArrayUtils.contains(excepts, methodName) || (methodName.startsWith("is") ||  methodName.startsWith("get") || methodName.startsWith("max"))) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + aLicense.getClass().getName() + ".");
            }
        }
    }
}
