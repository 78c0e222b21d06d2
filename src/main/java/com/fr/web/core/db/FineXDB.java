/*
 * Owns the single embedded database connection, which getDB builds lazily. shutdownDB sends a
 * shutdown statement and clears the reference. If a restore path was set, shutdownDB also passes
 * that directory and the workspace folder to moveDirectory, which copies between them and then
 * deletes the restore directory. shutdownDB is reached from a JVM shutdown hook, an
 * environment-change listener and a servlet-stop listener, and every read or write of db goes
 * through a method synchronized on the class. Static initializers run in textual order: license
 * check, field defaults, then listener registration, so a failed check registers no listeners.
 */
package com.fr.web.core.db;

import com.fr.data.core.db.DBUtils;
import com.fr.data.impl.Connection;
import com.fr.general.GeneralContext;
import com.fr.general.IOUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.EnvChangedListener;
import com.fr.stable.StringUtils;
import com.fr.stable.web.ServletContext;
import com.fr.stable.web.ServletContextAdapter;
import com.fr.workspace.WorkContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 内置嵌入式数据库finedb的访问入口。
 *
 */
public class FineXDB {

    static{
        checkFineXDBLicense();
    }

    /**
     * Null until getDB first runs and again after each shutdownDB, which is how a later getDB
     * knows to rebuild.
     */
    private static Connection db = null;

    /**
     * Empty means no restore at shutdown; the next shutdownDB consumes a non-empty value and
     * resets it.
     */
    private static String restoringFineDBFilePath = StringUtils.EMPTY;

    /**
     * Lazy init. The null check and the refresh run under the class lock.
     */
    public static synchronized Connection getDB() {
        if (db == null) {
            FineXDB.refreshDB();
        }
        return db;
    }

    private static synchronized void refreshDB() {
        // Each call registers another shutdown hook, so after rebuilds several hooks can exist.
        // The null check in shutdownDB turns every hook after the first one to run into a no-op.
        db = DBUtils.getEmbeddedDB("finedb", 2);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (FineXDB.class) {
                        shutdownDB();
                    }
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        });
    }

    private static synchronized void shutdownDB() throws Exception {
        if (db != null) {
            try {
                // The finally clears db even when the statement fails, so the next getDB rebuilds.
                // The exception still propagates and skips the restore below.
                db.createConnection().createStatement().execute("shutdown");
            } finally {
                db = null;
            }
            if (StringUtils.isNotEmpty(restoringFineDBFilePath)) {
                // The restore is reached only after the shutdown statement returned without error.
                restoreFineDBFiles();
                //还原成功后，将此字段置空
                setRestoringFineDBFilePath(StringUtils.EMPTY);
            }
        }
    }

    /**
     * 迭代删除目录
     * @param dir
     */
    private static void deleteDirectory(String dir) {
        try {
            File del = new File(dir);
            // Children are removed depth-first because File.delete does not remove a non-empty
            // directory.
            if (del.isDirectory()) {

                File[] files = del.listFiles();

                for (int j = 0; j < files.length; j++) {
                    deleteDirectory(files[j].toString());
                    files[j].delete();
                }
            } else {
                del.delete();
            }
            del.delete();
        } catch (Exception e) {
            // Errors are logged, not thrown, so a partial delete leaves the remaining files in
            // place without failing the caller.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * 文件或者文件（夹）拷贝
     * @param source 源路径，目标路径（A,B）把B目录下的文件（夹）全部拷贝到A目录下
     * @param target
     */
    private static void moveDirectory(String source, String target) {

        File source1 = new File(source);
        File target1 = new File(target);

        try {
            // The copy runs only when both paths exist and are directories. The target directory
            // is deleted whether or not the copy ran, unless the copy throws.
            if (source1.exists() && target1.exists() && source1.isDirectory() && target1.isDirectory()) {
                IOUtils.copy(target1, source1);
            }

            //删除临时文件目录
            deleteDirectory(target);
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    private static void restoreFineDBFiles() {
        //从临时目录直接拷贝
        moveDirectory(WorkContext.getCurrent().getPath(), restoringFineDBFilePath);
    }
    
	public static void setRestoringFineDBFilePath(
			String restoringFineDBFilePath) {
		// This setter takes no lock; shutdownDB reads the value while holding the class lock.
		FineXDB.restoringFineDBFilePath = restoringFineDBFilePath;
	}
    
    static{
        // Besides the shutdown, a pending restore path is applied here. Errors are logged so that
        // they do not reach the code firing the change.
        GeneralContext.addEnvChangedListener(new EnvChangedListener() {
            public void envChanged() {
                // On an environment change the old database is shut down. The next getDB rebuilds it.
                try {
                    FineXDB.shutdownDB();
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        });
        ServletContext.addServletContextListener(new ServletContextAdapter(){
            
            public void onServletStop() {
                try {
                    FineXDB.shutdownDB();
                } catch (Throwable e) {
                    // Throwable is caught here, and only its message is logged, without the stack
                    // trace.
                    FineLoggerFactory.getLogger().error("shutdown embdb failed" + e.getMessage());
                }
            }
            
        });
    }

    private static void checkFineXDBLicense(){
        License r = FRCoreContext.getLicense();
        if(r == null){
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        // The check requires every public method matching the name filter, other than
        // getJSONObject, to be native. Otherwise static initialization fails before any database
        // state or listener is set up.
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
