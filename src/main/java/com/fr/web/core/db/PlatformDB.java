/*
 * Deprecated facade whose getDB casts the connection from PlatformXDB to JDBCDatabaseConnection.
 * Its static initializer runs the license method check, so the class cannot be initialized without
 * a license object whose matching methods are all native.
 */
package com.fr.web.core.db;

import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 获取平台库，可以配置。
 * 仅仅用于兼容老版本接口。
 *
 */
@Deprecated
public class PlatformDB {

	public PlatformDB() {
		
	}
	
	public static JDBCDatabaseConnection getDB() {
		// Throws ClassCastException if the configured platform connection is not a
		// JDBCDatabaseConnection; the FineXDB fallback goes through the same cast.
		return (JDBCDatabaseConnection)PlatformXDB.getDB();
	}
	
	static{
		checkPlatformDBLicense();
	}
	
	private static void checkPlatformDBLicense(){
		License r = FRCoreContext.getLicense();
		if(r == null){
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		
		Method[] ms = r.getClass().getMethods();
		String[] keys = {"signature", "deadline", "companyName","projectName", "templateEncryptionKey"};
		for(Method m : ms){
			String name = m.getName();
			if (name.equals("getJSONObject")) {
				continue;
			}
			if ( !(name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name)) ){
				continue;
			}
			
			if(Modifier.isNative(m.getModifiers())){
				continue;
			}
			
			throw new RuntimeException("Illegal license object " + r.getClass().getName() + ".");

		}
	}
}
