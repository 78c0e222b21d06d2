/*
 * Answers the "gs_tabledata_column" command with the column list of a named data set as a JSON
 * array. Each element pairs a column name with its zero-based index. An unknown name yields an
 * empty array. A license check runs once at class load.
 */
package com.fr.web.core.action2;

import com.fr.base.TableData;
import com.fr.file.DatasourceManager;
import com.fr.general.data.DataModel;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * tablData的字段
 */
public class TableDataColumnAction extends ActionNoSessionCMD {

	static {
        // Runs once at class initialization; if it throws, the class cannot be initialized.
        checkLicense();
	}

	/**
	 *  执行命令
	 *
	 *  @param request HttpServletRequest
	 *  @param response HttpServletResponse
	 *  @throws Exception
	 */
	public void actionCMD(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String name = WebUtils.getHTTPRequestParameter(request, "name");
		// The data set is looked up by the name request parameter; null means no data set has that
		// name.
		TableData tableData = DatasourceManager.getProviderInstance().getTableData(name);
		JSONArray jsonArray = new JSONArray();
		// The model is created with a null argument, and is only built when the data set exists.
		DataModel dataModel = tableData == null ? null : tableData.createDataModel(null);
		// A zero count skips the loop, so a missing data set produces "[]".
		int count = dataModel != null ? dataModel.getColumnCount() : 0;
		for(int i = 0; i < count; i++){
			String colName = dataModel.getColumnName(i);
			// For columns id and name the output is
			// [{"text":"id","value":0},{"text":"name","value":1}].
			jsonArray.put(new JSONObject().put("text", colName).put("value", i));
		}
		if(dataModel != null){
			// The model is released after its column names are read and before the response is
			// written.
			dataModel.release();
		}
		// The writer is flushed and then closed, which ends the response body.
		PrintWriter writer = WebUtils.createPrintWriter(response);
		writer.print(jsonArray.toString());
		writer.flush();
		writer.close();
	}

    public String getCMD() {
    	return "gs_tabledata_column";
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
        	// A method fails when it is not getJSONObject, matches is, get, max or a listed name,
        	// and is not native; the first such method throws.
        	boolean expired = !"getJSONObject".equals(methodName) && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(expiredKeys1, methodName)) && !Modifier.isNative(methods[i].getModifiers());
        	
        	
        	if(!expired){
        		continue;
        	}
        	throw new RuntimeException("Illegal license object "+license.getClass().getName()+"." );
        }
	}
}
