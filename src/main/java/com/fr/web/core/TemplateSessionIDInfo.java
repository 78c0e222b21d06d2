/*
 * Per-session state for a rendered template: request and session parameters, cached table-data
 * models with their row counts, registered attachment IDs, free-form attributes and the report
 * status. Parameters enter a SessionParaMap through applySessionIDInfoParameter or putAllPara.
 * They leave as copies that seed a Calculator in createSessionCalculator. Methods that touch the
 * parameter map lock on the instance, the data caches use concurrent collections, and release
 * tears down page sets, attachments and thread-bound state. buildWebContext must run before
 * createJSONConfig, which reads the context.
 */
package com.fr.web.core;

import com.fr.base.ParameterMapNameSpace;
import com.fr.base.TableDataNameSpace;
import com.fr.base.chart.BaseChartCollection;
import com.fr.base.chart.BaseChartPainter;
import com.fr.base.chart.WebChartCacheSource;
import com.fr.base.chart.result.WebChartIDInfo;
import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.cache.type.AttachmentScope;
import com.fr.common.annotations.Negative;
import com.fr.data.TableDataSource;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.performance.status.ReportStatus;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.script.CalculatorMap;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ParameterProvider;
import com.fr.stable.fun.IOFileAttrMark;
import com.fr.stable.web.WebContextProvider;
import com.fr.web.AttachmentHelper;
import com.fr.web.session.SessionIDInfo;
import com.fr.web.session.SessionLocalManager;
import com.fr.web.utils.WebUtils;

import java.awt.Image;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class TemplateSessionIDInfo extends SessionIDInfo {
    protected String bookPath;
    /**
     * A plain HashMap with no locking, unlike the caches below. setAttribute, getAttribute and
     * removeAttribute go straight to it.
     */
    private Map<String, Object> attributeMap = new HashMap(2);
    private SessionParaMap<Object> sessionParaMap;
    private List<String> sessionAttachments;
    /**
     * Models keyed by data-source name. putDataModelToCache fills this map, and
     * clearDataModelCaches releases and empties it.
     */
    private Map<String, DataModel> cachedDataModels;
    /**
     * Row counts of cached models. An entry exists only when getRowCount succeeded at caching
     * time.
     */
    private Map<String, Integer> tableDataSizeMap;
    /**
     * Names of data sources being loaded. addProcessingDsName adds a name and putDataModelToCache
     * removes it.
     */
    private Set<String> processingDsNames;
    private ParameterProvider[] cachedTemplateParas;
    private ReportStatus status;

    static {
        checkLicense();
    }

    public TemplateSessionIDInfo() {
        this.sessionParaMap = SessionParaMap.create();
        this.sessionAttachments = new CopyOnWriteArrayList();
        this.cachedDataModels = new ConcurrentHashMap();
        this.tableDataSizeMap = new ConcurrentHashMap();
        this.processingDsNames = Collections.synchronizedSet(new HashSet());
        // Starts as INIT. In this class only setStatus changes it.
        this.status = ReportStatus.INIT;
    }

    /**
     * Stores the inherited context and points it back at this session. It returns this so the call
     * can be chained after other build steps.
     */
    public TemplateSessionIDInfo buildWebContext(WebContext context) {
        this.context = context;
        this.context.setSession(this);
        return this;
    }

    public ParameterProvider[] getCachedTemplateParas() {
        return this.cachedTemplateParas;
    }

    public void setCachedTemplateParas(ParameterProvider[] cachedTemplateParas) {
        this.cachedTemplateParas = cachedTemplateParas;
    }

    public void addProcessingDsName(String dsName) {
        this.processingDsNames.add(dsName);
    }

    public Set<String> getProcessingDsNames() {
        return this.processingDsNames;
    }

    public void putDataModelToCache(String dsName, DataModel dataModel) {
        this.cachedDataModels.put(dsName, dataModel);

        try {
            int tableDataSize = dataModel.getRowCount();
            this.tableDataSizeMap.put(dsName, tableDataSize);
        } catch (TableDataException ignored) {
            // row count unavailable: size stays unrecorded
        }

        // The name leaves the processing set only after the model is stored. A caller that sees
        // the name gone can therefore find the model in the cache.
        this.processingDsNames.remove(dsName);
    }

    public DataModel getCachedDataModel(String dsName) {
        return (DataModel)this.cachedDataModels.get(dsName);
    }

    /**
     * Releases every cached model, logs a failing release at info level and carries on, then
     * empties the cache. tableDataSizeMap is left as it is.
     */
    public void clearDataModelCaches() {
        Iterator ite = this.cachedDataModels.keySet().iterator();

        while(ite.hasNext()) {
            DataModel dataModel = (DataModel)this.cachedDataModels.get(ite.next());

            try {
                dataModel.release();
            } catch (Exception e) {
                FineLoggerFactory.getLogger().info(e.getMessage());
            }
        }

        this.cachedDataModels.clear();
    }

    public Calculator createSessionCalculator(HttpServletRequest request, HttpServletResponse res) {
        // Same as the three-argument form with no extra parameters.
        return this.createSessionCalculator(request, res, Collections.emptyMap());
    }

    public Calculator createSessionCalculator(HttpServletRequest request, HttpServletResponse res, Map<String, Object> parameterMap) {
        Calculator calculator = Calculator.createCalculator();
        // Works on a fresh copy of the session parameters, so the caller's entries override equal
        // keys without changing the session.
        Map parameterMap4Execute = this.getParameterMap4Execute();
        parameterMap4Execute.putAll(parameterMap);
        // The parameter namespace is pushed before the table-data namespace, and the session's
        // table data source is stored under TableDataSource.KEY.
        calculator.pushNameSpace(ParameterMapNameSpace.create(parameterMap4Execute));
        calculator.pushNameSpace(TableDataNameSpace.getInstance());
        calculator.setAttribute(TableDataSource.KEY, this.getTableDataSource());
        return calculator;
    }

    public abstract TableDataSource getTableDataSource();

    public void updateTableDataSource() {
    }

    /**
     * Copies each entry of the processed session map into a new CalculatorMap while holding the
     * instance lock. A null result gives an empty map, so callers may modify the returned map
     * freely.
     */
    public Map<String, Object> getParameterMap4Execute() {
        synchronized(this) {
            Map originalParameterMap = this.getParameterMap4Execute4Consisent();
            if (originalParameterMap == null) {
                return CalculatorMap.createEmptyMap();
            } else {
                Map parameterMap = CalculatorMap.createEmptyMap();
                Iterator entryIterator = originalParameterMap.entrySet().iterator();

                while(entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)entryIterator.next();
                    parameterMap.put(entry.getKey(), entry.getValue());
                }

                return parameterMap;
            }
        }
    }

    /** @deprecated */
    @Deprecated
    public Map<String, Object> getParameterMap4Execute4Consisent() {
        synchronized(this) {
            return WebUtils.dealWithExecuteParamMap(this.sessionParaMap);
        }
    }

    @Override
    public Map<String, Object> getOriginalParameterMap() {
        synchronized(this) {
            return WebUtils.dealWithExecuteParamMap(this.sessionParaMap);
        }
    }

    /** @deprecated */
    @Deprecated
    public void putParameterMap4ExecuteAll(Map<String, Object> map) {
        this.putAllPara(map);
    }

    /**
     * Goes through SessionParaMap.putAll, so these entries land only in the all-parameters view
     * and never count as request keys.
     */
    public void putAllPara(Map<String, Object> map) {
        synchronized(this) {
            // Recreates the map if it is null before merging.
            if (this.sessionParaMap == null) {
                this.sessionParaMap = SessionParaMap.create();
            }

            this.sessionParaMap.putAll(map);
        }
    }

    public Map<String, Object> getParameterMap4ExecuteAll() {
        return this.getAllPara();
    }

    public Map<String, Object> getAllPara() {
        synchronized(this) {
            // Wraps the session map with CalculatorMap.create. getAllSessionPara instead copies it
            // and keeps the request/all split.
            return CalculatorMap.create(this.sessionParaMap);
        }
    }

    public SessionParaMap<Object> getAllSessionPara() {
        synchronized(this) {
            return SessionParaMap.create(this.sessionParaMap);
        }
    }

    @Override
    public Object getParameterValue(String parameterName) {
        // Tries the exact name first, then its upper-case form. With only REGION stored, asking
        // for region returns that value. A null name or a null map gives null.
        if (this.sessionParaMap != null && parameterName != null) {
            Object value = this.sessionParaMap.get(parameterName);
            if (value == null) {
                value = this.sessionParaMap.get(parameterName.toUpperCase());
            }

            return value;
        } else {
            return null;
        }
    }

    @Override
    public void setAttribute(String key, Object value) {
        this.attributeMap.put(key, value);
    }

    @Override
    public Object getAttribute(String key) {
        return this.attributeMap.get(key);
    }

    public ReportStatus getStatus() {
        return this.status;
    }

    public void setStatus(ReportStatus status) {
        this.status = status;
    }

    @Override
    public String getRelativePath() {
        return this.bookPath;
    }

    public Object removeAttribute(String key) {
        return this.attributeMap.remove(key);
    }

    public String addImage(Image img, AttachmentScope scope) {
        Attachment attachment = AttachmentHelper.addAttachment(img, scope);
        // The ID is recorded so that release later removes the attachment.
        this.sessionAttachments.add(attachment.getID());
        return attachment.getID();
    }

    @Override
    public void registerAttachmentID(String attachmentID) {
        this.sessionAttachments.add(attachmentID);
    }

    /** @deprecated */
    @Deprecated
    @Negative(
            until = "2020-12-31"
    )
    public void addImageID(String attachmentID) {
        this.sessionAttachments.add(attachmentID);
    }

    private void clearAttachments() {
        // Removes every registered attachment from AttachmentSource, then forgets the IDs, so a
        // second call finds nothing to remove.
        AttachmentSource.removeAttachments(this.sessionAttachments);
        this.sessionAttachments.clear();
    }

    public void clearChartMap() {
        // Chart cache entries are keyed by this session's ID.
        WebChartCacheSource.clear(this.getSessionID());
    }

    @Override
    public WebContextProvider getWebContext() {
        return this.context;
    }

    /** @deprecated */
    @Deprecated
    public void applySessionIDInforParameters(HttpServletRequest request) {
        this.applySessionIDInfoParameter(request);
    }

    public void applySessionIDInfoParameter(HttpServletRequest request) {
        this.applySessionIDInfoParameter(WebUtils.parameters4SessionIDInfor(request));
    }

    /** @deprecated */
    @Deprecated
    public void applySessionIDInforParameters(Map<String, Object> parameterMap) {
        this.applySessionIDInfoParameter(parameterMap);
    }

    /**
     * Holding the instance lock, it replaces the request-parameter view, merges the map into all
     * parameters, and then calls applyParameter. This order lets subclass hooks see the updated
     * map.
     */
    public void applySessionIDInfoParameter(Map<String, Object> parameterMap) {
        synchronized(this) {
            this.sessionParaMap.putReqPara(parameterMap);
            this.applyParameter(parameterMap);
        }
    }

    public void applyParameter(Map<String, Object> parameterMap) {
    }

    public void clearPrintPreviewPageSet() {
    }

    public void clearPageSet() {
    }

    public void handleUnregister() {
    }

    public Map<String, Object> getParameterMap() {
        return this.getParameterMap4Execute();
    }

    public abstract IOFileAttrMark getIOFileAttrMark(String name);

    public Map<String, Integer> getTableDataSizeMap() {
        return this.tableDataSizeMap;
    }

    public JSONObject createJSONConfig(Locale locale) throws JSONException {
        JSONObject jo = JSONObject.create();
        // startTime is inherited. Date.toLocaleString uses the JVM default locale, not the locale
        // argument, which is passed only to the context.
        jo.put("startTime", (new Date(this.startTime)).toLocaleString()).put("path", this.bookPath);
        // Dereferences context, so buildWebContext must have run first.
        this.context.createJSONConfig(locale, jo);
        return jo;
    }

    /**
     * Clears page sets (a no-op unless overridden), then deletes registered attachments, then
     * drops the thread-bound session and the thread's saved calculator namespace.
     */
    public void release() {
        this.clearPageSet();
        this.clearAttachments();
        SessionLocalManager.releaseSession();
        Calculator.putThreadSavedNameSpace(null);
    }

    public abstract BaseChartCollection getChartCollection(WebChartIDInfo chartIDInfo);

    public abstract BaseChartPainter getChartPainter(WebChartIDInfo chartIDInfo);

    /**
     * Same license-integrity rule, run from the static block. A missing license aborts class
     * initialization, and so does any non-native public method named with is, get or max or listed
     * in blackList, except getJSONObject.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] blackList = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] allMethods = methods;
            int count = methods.length;

            for(int i = 0; i < count; ++i) {
                Method method = allMethods[i];
                String name = method.getName();
                if (!"getJSONObject".equals(name) && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(blackList, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }

        }
    }
}
