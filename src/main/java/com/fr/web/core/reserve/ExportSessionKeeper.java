/*
 * Keeps report sessions from expiring during long exports. keepAlive schedules a task that calls
 * SessionPoolManager.updateSessionID for the session every 30 seconds, starting after a first
 * 30-second delay; close cancels that task and then closes the session. All tasks run on a shared
 * static executor that is created at class load, recreated when the servlet starts and shut down
 * when it stops. Callers reach the single instance through getInstance.
 */
package com.fr.web.core.reserve;

import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.ServletContext;
import com.fr.stable.web.ServletContextListener;
import com.fr.web.core.SessionPoolManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExportSessionKeeper {
	private static final long DEFAULT_WAKE_INTERVAL = 30 * 1000L;
    private static final long TIMER_DELAY = 30 * 1000L;
    /**
     * Keyed by session ID; a concurrent map because keepAlive and close can run on different
     * request threads.
     */
    private Map<String, ScheduledFuture> sessionKeepingTasks = new ConcurrentHashMap<String, ScheduledFuture>();
    /**
     * Shared by every instance; newExecutor replaces it after a shutdown.
     */
    private static ScheduledThreadPoolExecutor executor;

    static {
        checkLicense();
        // The executor is created only after the license check passes, so a failed check leaves no
        // pool running.
        initExecutor();
    }

    private static volatile ExportSessionKeeper instance;

    public static ExportSessionKeeper getInstance() {
        // Double-checked locking; instance is volatile, so other threads see a fully built keeper.
        if (instance == null) {
            synchronized (ExportSessionKeeper.class) {
                if (instance == null) {
                    instance = new ExportSessionKeeper();
                }
            }
        }
        return instance;
    }

    public void keepAlive(String sessionID) {
    	// A second call for the same ID overwrites the stored future, so close then cancels only
    	// the latest task.
    	ScheduledFuture future = executor.scheduleAtFixedRate(new SessionUpdateTask(sessionID), TIMER_DELAY, DEFAULT_WAKE_INTERVAL, TimeUnit.MILLISECONDS);
    	sessionKeepingTasks.put(sessionID, future);
    }

    public void close(String sessionID) {
    	if(this.sessionKeepingTasks.containsKey(sessionID)) {
    		// cancel(true) interrupts an update that is already running; with the remove-on-cancel
    		// policy the task also leaves the executor queue.
    		sessionKeepingTasks.remove(sessionID).cancel(true);
    	}
        // The session is closed even when no keep-alive task was registered for it.
        SessionPoolManager.closeSession(sessionID);
    }

    /**
     * Used only as a Runnable on the executor; the TimerTask scheduling methods are not used.
     */
    class SessionUpdateTask extends TimerTask {
        String sessionID;

        SessionUpdateTask(String sessionID) {
            this.sessionID = sessionID;
        }

        @Override
        public void run() {
            SessionPoolManager.updateSessionID(this.sessionID);
        }
    }

    private static void initExecutor() {
        newExecutor();
        ServletContext.addServletContextListener(new ServletContextListener() {
            @Override
            public void onServletStart() {
                newExecutor();
            }

            @Override
            public void onServletStop() {
                stopExecutor();
            }
        });
    }

    private static void newExecutor() {
        // Does nothing while a live executor exists, so a servlet start after class loading does
        // not create a second pool.
        if (executor != null && !executor.isShutdown()) {
            return;
        }
        // Pool size is the processor count plus one; for example, 4 cores give 5 threads.
        executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors() + 1);
        try {
            // If this policy cannot be set, cancelled tasks stay queued until their next due time,
            // which the log message reports.
            executor.setRemoveOnCancelPolicy(true);
        } catch (Throwable t) {
            FineLoggerFactory.getLogger().error("Set remove on cancel failed, cancel-only instead");
        }
    }

    private static void stopExecutor(){
        try {
            if (executor != null) {
                // shutdownNow drops queued updates and interrupts running ones; keepAlive calls
                // made before the next servlet start are rejected by the stopped executor with
                // RejectedExecutionException.
                executor.shutdownNow();
            }
        } catch (Throwable t) {
            FineLoggerFactory.getLogger().error("Failed to shutdown this executor");
        }
    }

    private static void checkLicense() {
        License license  = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods(); 
        String[] norms = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject") 
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(norms, name)) 
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
