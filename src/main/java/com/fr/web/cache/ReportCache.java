/*
 * Caches one template execution for one parameter map. The parameters live in the
 * MatchMapContainer superclass, the executed ResultWorkBook is held only weakly and rebuilt on
 * demand, and each cache takes an id from ReportCacheIdGenerator. Loading the class runs the same
 * License check as the other classes here and fails initialization when it does not pass.
 */
package com.fr.web.cache;

import com.fr.main.TemplateWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.MatchMapContainer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * This class holds the parameters of a template and a weakly referenced result WorkBook.
 */
public class ReportCache extends MatchMapContainer implements Serializable {
    static {
        verifyLicense();
    }

    /**
     * 每一个ReportCache都有一个特定的ID
     */
    private String id;

    /**
     * Transient and weak, so the workbook is lost on serialization or to garbage collection, and
     * getResultWorkBook then re-executes the template.
     */
    private transient WeakReference<ResultWorkBook> reference;

    private ReportEntry reportEntry;
    /**
     * Stays -1 until the first execution and is set again each time the workbook has to be
     * rebuilt.
     */
    private long createTime = -1L;

    public ReportCache() {

    }

    public ReportCache(ReportEntry reportEntry, Map<String, Object> paraMap) {
        super(paraMap);
        this.reportEntry = reportEntry;
        // Each cache built here gets a fresh id; the no-argument constructor leaves id and
        // reportEntry null.
        this.id = ReportCacheIdGenerator.getId();
    }

    public long createTime() {
        return createTime;
    }

    /**
     * 这里的synchronized保证总是只有一个线程执行模板的execution..
     *
     * @return 执行后的WorkBook
     */
    public ResultWorkBook getResultWorkBook(TemplateWorkBook workBook) {
        synchronized (this) {
            ResultWorkBook temWorkBook;
            // Reading reference.get() once into temWorkBook keeps the workbook from being
            // collected between the null check and the return.
            if (reference == null || (temWorkBook = reference.get()) == null) {
                // Executes with the "page" actor and this cache's own paraMap; the workBook
                // argument is not stored, so callers must pass the template on every call.
                ResultWorkBook wb = workBook.execute(this.paraMap, ActorFactory.getActor("page"));
                reference = new WeakReference<ResultWorkBook>(wb);
                createTime = System.currentTimeMillis();
                return wb;
            }
            return temWorkBook;
        }
    }

    /**
     * 获取Id.
     *
     * @return 缓存的Id
     */
    public String getId() {
        return this.id;
    }
    
    
    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] allowedMethodNames = new String[] { "signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey" };
        /**
         * 以下情况为非法Object。
         * 
         *      1. 方法是以is, get或max开头且不是native的。
         *      2. 方法名是allowedMethodNames中的元素，且不是native的。
         * 
         */
        String methodName;
        for (Method method : methods) {
            methodName = method.getName();

            if(methodName.equals("getJSONObject")){
                continue;
            }
            
            if ((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || 
            		ArrayUtils.contains(allowedMethodNames, methodName)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
