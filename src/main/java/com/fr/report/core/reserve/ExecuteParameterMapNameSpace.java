/*
 * Resolves formula variable names to parameter values and never assigns them. Values come from a
 * CalculatorMap built from a Parameter array or a Map. getVariable strips a leading $ and looks
 * the name up. If the value is missing or empty, it tries the UTF-8 URL-encoded form of the name,
 * and it evaluates formula-valued entries with the calling calculator. Encoded names are cached
 * per instance in encodeTempMap.
 */
package com.fr.report.core.reserve;

import com.fr.base.Parameter;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.CalculatorMap;
import com.fr.stable.AbstractFormulaProvider;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.StringUtils;
import com.fr.stable.UtilEvalError;
import com.fr.stable.script.AbstractNameSpace;
import com.fr.stable.script.CalculatorProvider;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 执行用参数表. 
 * 只能取值,不能赋值.
 */
public class ExecuteParameterMapNameSpace extends AbstractNameSpace {
	
	/**
	 * Set once by the private constructor, which the two create factories call.
	 */
	private CalculatorMap paramterMap;
	
	/**
	 * Caches each name against its URL-encoded form. Reads are unsynchronized, while computing and
	 * storing an entry is synchronized on the map.
	 */
	private Map<String, String> encodeTempMap = new HashMap<String, String>();
	
	public static ExecuteParameterMapNameSpace create(Parameter[] parameters) {
        
        return new ExecuteParameterMapNameSpace(CalculatorMap.create(parameters));
    }
    
    public static ExecuteParameterMapNameSpace create(Map map) {
        
        return new ExecuteParameterMapNameSpace(CalculatorMap.create(map));
    }

	
	
    private ExecuteParameterMapNameSpace(CalculatorMap map) {
        
        this.paramterMap = map;
    }
	
    /**
     * For example, the key "a b" encodes to "a+b". UTF-8 support is required of every JVM, so the
     * catch is not expected to run.
     */
    private String getEncodeString(String key){
    	String encodeString = this.encodeTempMap.get(key);
    	if(encodeString == null){
    		synchronized (encodeTempMap) {
				try {
					encodeString = URLEncoder.encode(key, "UTF-8");
					encodeTempMap.put(key, encodeString);
				} catch (UnsupportedEncodingException e) {
					//不会抛错
				}
			}
    	}
    	
    	return encodeString;
    }
    
    @Override
    public Object getVariable(Object obj, CalculatorProvider cal) {
    	
    	// Cell references given as ColumnRow are never resolved as parameters.
    	if (obj == null || obj instanceof ColumnRow) {
    		return null;
    	}
    	
    	// The name comes from toString, so "$year" and "year" read the same entry.
    	String key = obj.toString();
    	//去掉$标记
    	if (key.startsWith("$")) {
    		key = key.substring(1);
    	}
    	
    	Object value = this.paramterMap.get(key);
    	// If the encoded lookup also finds nothing, value stays null and is returned as null.
    	if(value == null || StringUtils.isEmpty(value.toString())){
    		value = this.paramterMap.get(getEncodeString(key.toString()));
    	}
    	
    	if (value instanceof AbstractFormulaProvider){
    		try {
    			// If evaluation fails with UtilEvalError, the error is logged and the unevaluated
    			// formula object itself is returned.
    			value = cal.eval((AbstractFormulaProvider)value);
    		} catch (UtilEvalError e) {
    			FineLoggerFactory.getLogger().error(e.getMessage(), e);
    		}
    	}
    	
    	return value;
    }
    
    
    static {
    	
    	// The license check runs at class initialization, so no instance can be created if it
    	// throws.
    	checkLicense();
    }
    
    private static void checkLicense() {
        
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        
        Method[] methods = license.getClass().getMethods();

        // 除getJSONObject外, 以is/get/max开头或属于下列名称的方法必须是native方法
        String[] avilibleMethodNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String methodName = method.getName();

            boolean methodValid = methodName.equals("getJSONObject") || !(methodName.startsWith("is")
                    || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(avilibleMethodNames, methodName))
                    || Modifier.isNative(method.getModifiers());
            if (!methodValid) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
	
}
