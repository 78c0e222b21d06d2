/*
 * Session parameter map that keeps two views. allPara is what every Map operation reads and
 * writes, while reqPara holds only the keys of the most recent request, so containReqKey can tell
 * request parameters from the rest. create(SessionParaMap) copies both views, and the static
 * license check must pass before any instance can be built.
 */
package com.fr.web.core;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.CalculatorMap;
import com.fr.stable.ArrayUtils;
import com.fr.third.javax.annotation.Nonnull;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *This class is for storing parameters in session, because we need to distinguish parameters submitted in HttpRequest
 *and the others, so you will find there are two map objects in this class: request parameters are placed in reqPara
 *as well as in allPara.
 */
public class SessionParaMap<V> extends AbstractMap<String, V> implements Map<String, V>, Cloneable, Serializable {
    private static final long serialVersionUID = -1947402024590338482L;
    /**
     * Replaced wholesale by each putReqPara call. No Map operation reads it; only containReqKey
     * and copying do.
     */
    private CalculatorMap<String, V> reqPara;
    /**
     * Backs every inherited Map operation. put, putAll and remove change only this map, so a key
     * removed here can still answer true from containReqKey.
     */
    private CalculatorMap<String, V> allPara;
    static {
        // Class initialization fails if the license check throws, so no SessionParaMap can be
        // created in that case.
        checkLicense();
    }

    public static <U> SessionParaMap<U> create(){
        return new SessionParaMap<U>();
    }

    /**
     * Builds a separate map from the source. The source's request keys go in through putReqPara
     * and land in both views, then the source's allPara is merged on top, setting equal keys to
     * the same values.
     */
    public static <U> SessionParaMap<U> create(SessionParaMap<U> sessionParaMap){
        SessionParaMap<U> sessionParaMap4Create = new SessionParaMap<U>();
        sessionParaMap4Create.putReqPara(sessionParaMap.reqPara);
        sessionParaMap4Create.putAll(sessionParaMap.allPara);
        return sessionParaMap4Create;
    }

    private SessionParaMap(){
        // Both views start empty, and each instance gets its own maps.
        reqPara = CalculatorMap.create(new HashMap<String, V>());
        allPara = CalculatorMap.create(new HashMap<String, V>());
    }

    @Override
    public void clear() {
        // clear is the only Map operation that touches both views.
        reqPara.clear();
        allPara.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return allPara.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return allPara.containsValue(value);
    }

    @Nonnull
    @Override
    public Set<Entry<String, V>> entrySet() {
        return allPara.entrySet();
    }

    @Override
    public V get(Object key) {
        return this.allPara.get(key);
    }

    @Override
    public boolean isEmpty() {
        return this.allPara.isEmpty();
    }

    @Override
    @Nonnull
    public Set<String> keySet() {
        return this.allPara.keySet();
    }

    @Override
    public V put(String key, V value) {
        return this.allPara.put(key, value);
    }

    @Override
    public void putAll(@Nonnull Map<? extends String, ? extends V> m) {
        this.allPara.putAll(m);
    }

    @Override
    public V remove(Object key) {
        return this.allPara.remove(key);
    }

    @Override
    public int size() {
        return this.allPara.size();
    }

    @Override
    @Nonnull
    public Collection<V> values() {
        return this.allPara.values();
    }

    public void putReqPara(@Nonnull Map<? extends String, ? extends V> reqParaMap){
        // Clearing first makes reqPara hold just this call's keys, while allPara keeps earlier
        // keys. Example: {a=1} then {b=2} leaves reqPara as {b=2} and allPara as {a=1, b=2}.
        this.reqPara.clear();
        this.reqPara.putAll(reqParaMap);
        // 保存一份该请求对象的参数
        this.allPara.putAll(reqParaMap);
    }

    public boolean containReqKey(Object key){
        // Looks up key.toString(), so a null key throws NullPointerException and a non-String key
        // matches by its string form.
        return this.reqPara.containsKey(key.toString());
    }

    /**
     * Same rule as the other static checks here. A missing license throws, and so does any
     * non-native public method that starts with is, get or max or is named in blackList, except
     * getJSONObject.
     */
    private static void checkLicense()
    {
        License license = FRCoreContext.getLicense();
        if(null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] blackList = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] allMethods = methods;
            int len = methods.length;
            for(int i = 0; i < len; i++)
            {
                Method method = allMethods[i];
                String name = method.getName();
                if(!"getJSONObject".equals(name))
                    if(name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(blackList, name))
                        if(!Modifier.isNative(method.getModifiers()))
                            throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }

        }
    }
}
