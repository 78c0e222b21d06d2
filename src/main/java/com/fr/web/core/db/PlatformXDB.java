/*
 * Caches the platform database connection: the connection from the configured provider when there
 * is one, else the embedded database from FineXDB. An environment change drops the cached
 * reference so the next getDB resolves it again, but nothing is shut down here. The license check
 * runs before the field and listener initializers.
 */
package com.fr.web.core.db;

import com.fr.base.ConfigManager;
import com.fr.data.impl.Connection;
import com.fr.general.GeneralContext;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.EnvChangedListener;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 获取平台库，可以配置。
 *
 */
public class PlatformXDB {

	static{
		checkPlatformXDBLicense();
	}

	private static Connection db = null;

	public static Connection getDB() {
		// The null check runs outside any lock, so two threads can both call refreshDB. Since
		// refreshDB is synchronized, they only reassign db one after the other.
		if (db == null) {
			PlatformXDB.refreshDB();
		}
		return db;
	}
	
	private static synchronized void refreshDB() {
		// 依赖注入
		db = ConfigManager.getProviderInstance().getPlatformConnection();
		//如果为空,报表内置库
		if(db == null){
			db = FineXDB.getDB();
		}
	}
    
    static{
        GeneralContext.addEnvChangedListener(new EnvChangedListener() {
            public void envChanged() {
                // Only the reference is cleared. If it held the embedded database, FineXDB's own
                // listener shuts that database down.
                db = null;
            }
        });
    }

	private static void checkPlatformXDBLicense(){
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
