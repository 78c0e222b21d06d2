/*
 * Static entry points for row insert and delete on a report session. Each creates a WriteHandler
 * from the matching creator using the session and request, runs it, and writes the JSON result to
 * the response. Undelete is not supported and always throws. A static license check runs when the
 * class is first initialised.
 */
package com.fr.web.core.action2;

import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.write.handle.HandlerException;
import com.fr.report.write.handle.creator.WriteHandlerCreators;
import com.fr.report.write.handle.handler.WriteHandler;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WriteOperationHelper {
    /**
     * The insert and delete helpers all follow the same pattern: build the handler, then let
     * writeHandlerResult execute it and write the response.
     */
    public static void smartInsert(ReportSessionIDInfor sessionIDInfo, HttpServletRequest req, HttpServletResponse res) throws Exception {
        WriteHandler handler = WriteHandlerCreators.SmartInsert.create(sessionIDInfo, req);
        writeHandlerResult(res, handler);
    }

    public static void simpleInsert(ReportSessionIDInfor sessionIDInfo, HttpServletRequest req, HttpServletResponse res) throws Exception {
        WriteHandler handler = WriteHandlerCreators.SimpleInsert.create(sessionIDInfo, req);
        writeHandlerResult(res, handler);
    }

    /**
     * smartDelete 为 true 时智能删除，否则撤销删除
     */
    @Deprecated
    public static void deleteRecord(ReportSessionIDInfor sessionIDInfo, HttpServletRequest req, HttpServletResponse res, boolean smartDelete) throws Exception {
        // Passing false always ends in UnsupportedOperationException, because undelete throws
        // unconditionally.
        if(smartDelete) {
            smartDelete(sessionIDInfo, req, res);
        } else {
            undelete(sessionIDInfo, req, res);
        }
    }

    public static void undelete(ReportSessionIDInfor sessionIDInfo, HttpServletRequest req, HttpServletResponse res) throws Exception {
        throw new UnsupportedOperationException("Undelete not support!");
    }

    public static void smartDelete(ReportSessionIDInfor sessionIDInfo, HttpServletRequest req, HttpServletResponse res) throws Exception {
        WriteHandler handler = WriteHandlerCreators.SmartDelete.create(sessionIDInfo, req);
        writeHandlerResult(res, handler);
    }

    public static void simpleDelete(ReportSessionIDInfor sessionIDInfo, HttpServletRequest req, HttpServletResponse res) throws Exception {
        WriteHandler handler = WriteHandlerCreators.SimpleDelete.create(sessionIDInfo, req);
        writeHandlerResult(res, handler);
    }

    private static void writeHandlerResult(HttpServletResponse res,  WriteHandler handler) throws IOException {
        JSONObject jo = new JSONObject();
        try {
            // On success the empty object is replaced by the handler's result JSON.
            jo = handler.execute().toJson();
        } catch (HandlerException e) {
            // A HandlerException is logged and the body becomes {"exception": message}. Other
            // exceptions propagate, and nothing is written.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            jo.put("exception", e.getMessage());
        }
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.write(jo.toString());
        writer.flush();
        writer.close();
    }


    static {
    	// Runs once at class initialisation; a throw here makes the class fail to load.
    	checkLicense();
    }

    /**
     * Throws unless every public is, get or max method on the license, or any method named in acc,
     * is native; getJSONObject is exempt.
     */
    private static void checkLicense() {
    	License coreLic = FRCoreContext.getLicense();
    	if(coreLic == null) {
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	}

    	Method[] milist = coreLic.getClass().getMethods(); 
    	String[] acc = new String[]{"signature","deadline","companyName","projectName","templateEncryptionKey"};

    	for (Method m : milist) {
    		String name = m.getName();
    		if (name.equals("getJSONObject")) { 
    			continue;
    		}
    		if (!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(acc, name)) {
    			continue;
    		}
    		if (Modifier.isNative(m.getModifiers())) { 
    			continue;
    		}
    		throw new RuntimeException("Illegal license object "+coreLic.getClass().getName()+".");
    	}
    }
}
